package com.qiniu;

import com.qiniu.common.Config;
import com.qiniu.common.Zone;

/**
 * Stand-in for the storage account's settings: the upload token (the server replacement takes any),
 * and, when this class loads, the storage SDK's upload host pointed at the server replacement
 * (Java system property server.url, else the app host).
 */
public class TestConfig {
	public static String token = "upload-token";

	static {
		String base = System.getProperty("server.url", "http://app.example/");
		Config.zone = new Zone(base, base);
	}
}
