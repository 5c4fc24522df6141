package com.ellafen.wuhuiliao.util;

import android.content.Context;

import java.io.File;

/**
 * Clears the cache: empties the app's internal and external cache folders.
 */
public class DataCleanManager {

	public static void cleanApplicationData(Context context) {
		deleteChildren(context.getCacheDir());
		deleteChildren(context.getExternalCacheDir());
	}

	private static void deleteChildren(File dir) {
		if (dir != null && dir.isDirectory()) {
			for (File f : dir.listFiles()) {
				deleteChildren(f);
				f.delete();
			}
		}
	}
}
