package com.ellafen.wuhuiliao.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

	private static ToastUtils stance = new ToastUtils();

	private Context context;

	public static ToastUtils getStance(Context context) {
		stance.context = context.getApplicationContext();
		return stance;
	}

	public void showShortToast(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/** Network error toast; statusCode 0 means no answer. */
	public void showNetShortToast(int statusCode) {
		if (statusCode == 0) {
			showShortToast("网络连接失败，请检查网络");
		} else if (statusCode >= 500) {
			showShortToast("服务器出错了(" + statusCode + ")");
		} else {
			showShortToast("请求失败(" + statusCode + ")");
		}
	}
}
