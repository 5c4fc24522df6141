package com.ellafen.wuhuiliao.util;

import android.content.Context;

/**
 * Other saved strings ("" when unset).
 */
public class PreferencesUtils {

	private static final String NAME = "config";

	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}
