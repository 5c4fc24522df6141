package com.ellafen.wuhuiliao.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求 all requests go through one shared client, relative to the server's base address.
 */
public class HttpRestClient {

	/** Login token, "" when logged out. */
	public static String TOKEN = "";

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, ResponseUtils handler, boolean token) {
		client.get(getAbsoluteUrl(url), addToken(params, token), handler);
	}

	public static void post(String url, RequestParams params, ResponseUtils handler, boolean token) {
		client.post(getAbsoluteUrl(url), addToken(params, token), handler);
	}

	/** The base is read on every call, so the system property server.url can point it elsewhere. */
	public static String getAbsoluteUrl(String relativeUrl) {
		return System.getProperty("server.url", "http://app.example/") + relativeUrl;
	}

	private static RequestParams addToken(RequestParams params, boolean token) {
		if (token) {
			params.put("Token", TOKEN);
		}
		return params;
	}
}
