/*
 * Single-method callback that reports the position of the tapped item.
 */
package com.ellafen.wuhuiliao.interfaces;

public interface ItemOnZanClick {
	public void onZan(int position);
}
