/*
 * Holds the fixed settings for Sina Weibo sign-in: the app key, the redirect address and the
 * comma-separated list of requested permission scopes.
 */
package com.ellafen.wuhuiliao.util.sina;

public interface Constants {

	public static final String APP_KEY = "YOUR_SINA_APP_KEY";
	public static final String REDIRECT_URL = "http://www.sina.com";
	public static final String SCOPE = 
			"email,direct_messages_read,direct_messages_write,"+
	        "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"+
	        "follow_app_official_microblog," + "invitation_write";
}
