package com.ellafen.wuhuiliao.util;

public class Util {

	/** 11位手机号, 1开头 */
	public static boolean isPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}
}
