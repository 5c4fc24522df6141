package com.ellafen.wuhuiliao.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.ellafen.wuhuiliao.android.phone.R;

import java.util.HashMap;

/**
 * Waiting dialogs, one per screen.
 */
public class ProgressDialogUtils {

	private static HashMap<Context, ProgressDialog> dialogs = new HashMap<Context, ProgressDialog>();

	public static void showProgressDialog(Context context) {
		showProgressDialog(context, context.getString(R.string.please_wait_str));
	}

	public static void showProgressDialog(Context context, String msg) {
		ProgressDialog dialog = dialogs.get(context);
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialogs.put(context, dialog);
		}
		dialog.setMessage(msg);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void dismissProgressDialog(Context context) {
		ProgressDialog dialog = dialogs.remove(context);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
