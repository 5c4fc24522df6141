/*
 * Holds the folder that recordings are written to, on external storage.
 */
package com.example.soundtouchdemo;

import android.os.Environment;

public class Settings {

	/** 录音文件夹 */
	public static String recordingPath = Environment.getExternalStorageDirectory().getPath() + "/soundtouch/";
}
