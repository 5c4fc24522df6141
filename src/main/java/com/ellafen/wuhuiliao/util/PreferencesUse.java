package com.ellafen.wuhuiliao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved login information: phone, password and token ("" when unset), plus the guide-seen and
 * third-party login flags.
 */
public class PreferencesUse {

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	private static void put(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static String getPhone(Context context) {
		return sp(context).getString("phone", "");
	}

	public static void savePhone(Context context, String phone) {
		put(context, "phone", phone);
	}

	public static String getPassword(Context context) {
		return sp(context).getString("password", "");
	}

	public static void savePassword(Context context, String password) {
		put(context, "password", password);
	}

	public static String getToken(Context context) {
		return sp(context).getString("token", "");
	}

	public static void saveToken(Context context, String token) {
		put(context, "token", token);
	}

	/** 引导页是否看过 */
	public static boolean getIs_Login(Context context) {
		return sp(context).getBoolean("is_login", false);
	}

	public static void saveIs_Login(Context context, boolean isLogin) {
		put(context, "is_login", isLogin);
	}

	/** 是否第三方登录 */
	public static boolean getIs_Third(Context context) {
		return sp(context).getBoolean("is_third", false);
	}

	public static void saveIs_Third(Context context, boolean isThird) {
		put(context, "is_third", isThird);
	}
}
