package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ShareSDK one-key share screen: keeps what it is given; show shares nothing (there
 * is no share service here) and only logs it.
 */
public class OnekeyShare {
	private final Map<String, Object> params = new HashMap<String, Object>();

	public void disableSSOWhenAuthorize() {
		params.put("disableSSO", true);
	}

	public void setNotification(int icon, String title) {
		params.put("notificationIcon", icon);
		params.put("notificationTitle", title);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String url) {
		params.put("titleUrl", url);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String path) {
		params.put("imagePath", path);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String url) {
		params.put("siteUrl", url);
	}

	public void show(Context context) {
		Log.i("OnekeyShare", "not shared: " + params);
	}
}
