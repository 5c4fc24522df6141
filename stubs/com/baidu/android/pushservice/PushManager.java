package com.baidu.android.pushservice;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Baidu push service: keeps the phone's tags in memory; nothing is pushed.
 */
public class PushManager {
	private static final Set<String> tags = new LinkedHashSet<String>();

	public static synchronized void setTags(Context context, List<String> list) {
		tags.addAll(list);
	}

	public static synchronized void delTags(Context context, List<String> list) {
		tags.removeAll(list);
	}
}
