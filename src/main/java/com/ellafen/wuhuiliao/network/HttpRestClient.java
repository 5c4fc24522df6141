package com.ellafen.wuhuiliao.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Network requests: all requests go through one shared client, relative to the server's base
 * address.
 */
public class HttpRestClient {

	/** Login token, "" when logged out. */
	public static String TOKEN = "";

	private static AsyncHttpClient client = new AsyncHttpClient() {
		/** Each request keeps its connection in its own context: in the shared one, parallel requests took each other's. */
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient http, HttpContext shared,
				HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
			return super.newAsyncHttpRequest(http, new BasicHttpContext(shared), request, contentType, handler, context);
		}
	};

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
