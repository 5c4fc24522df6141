/*
 * Per-item action callbacks taking the item position; onMore also gets the tapped view.
 */
package com.ellafen.wuhuiliao.interfaces;

import android.view.View;

public interface ItemOnReplyClick {
	public void onComment(int position);
	public void onGood(int position);
	public void onBad(int position);
	public void onMore(View view,int position);
}
