package com.ellafen.wuhuiliao.network;

import android.content.Context;

import com.ellafen.wuhuiliao.entity.BaseBean;
import com.ellafen.wuhuiliao.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * Request callback: every answer reaches getResult, with 200 and the body, or the failure's status
 * code (0 when nothing answered) and whatever body came.
 */
public abstract class ResponseUtils extends AsyncHttpResponseHandler {

	private Context context;

	public ResponseUtils(Context context) {
		this.context = context;
	}

	public abstract void getResult(int httpCode, String result);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		getResult(statusCode, text(responseBody));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		getResult(statusCode, text(responseBody));
	}

	private static String text(byte[] body) {
		return body == null ? "" : new String(body, StandardCharsets.UTF_8);
	}

	/** true = failure (no bean or Status not "1"), Msg shown as a toast */
	public boolean getData(BaseBean bean) {
		return getData(bean, bean == null ? null : bean.getMsg());
	}

	/** as getData, but shows msg instead of the answer's Msg */
	public boolean getData(BaseBean bean, String msg) {
		if (getData2(bean)) {
			ToastUtils.getStance(context).showShortToast(msg);
			return true;
		}
		return false;
	}

	/** as getData, without a toast */
	public boolean getData2(BaseBean bean) {
		return bean == null || !"1".equals(bean.getStatus());
	}
}
