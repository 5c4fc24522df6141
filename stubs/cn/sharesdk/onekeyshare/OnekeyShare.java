package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ShareSDK one-key share screen: takes what it is given and shares nothing (there is
 * no share service here); show only logs that.
 */
public class OnekeyShare {

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String url) {
	}

	public void setText(String text) {
	}

	public void setImagePath(String path) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String url) {
	}

	public void show(Context context) {
		Log.i("OnekeyShare", "not shared");
	}
}
