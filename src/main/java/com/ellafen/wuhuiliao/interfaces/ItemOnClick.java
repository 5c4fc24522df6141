/*
 * Callback that receives the position of a clicked list item.
 */
package com.ellafen.wuhuiliao.interfaces;

public interface ItemOnClick {
	public void onClick(int position);
}
