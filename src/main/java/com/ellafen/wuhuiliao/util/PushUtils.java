package com.ellafen.wuhuiliao.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Push settings: each notification switch is kept on the phone under its tag, on until switched
 * off.
 */
public class PushUtils {

	private static final String NAME = "push";

	public static void setBox(Context context, String tag, boolean isChecked) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(tag, isChecked).commit();
	}

	public static boolean getBox(Context context, String tag) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(tag, true);
	}

	/** "a,b" -> [a, b] for the push service */
	public static List<String> getTagsList(String tags) {
		List<String> list = new ArrayList<String>();
		if (tags != null) {
			for (String tag : tags.split(",")) {
				if (tag.trim().length() > 0) {
					list.add(tag.trim());
				}
			}
		}
		return list;
	}
}
