package com.ellafen.wuhuiliao.util;

import android.content.Context;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * HuanXin (Easemob) chat account: its name is the user's phone.
 */
public class HuanXinUtils {

	public static void login(Context context, String phone, String password) {
		EMChatManager.getInstance().login(phone, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				Log.e("huanxin", "login ok");
			}

			@Override
			public void onError(int code, String message) {
				Log.e("huanxin", "login failed " + code + " " + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	public static void logout() {
		EMChatManager.getInstance().logout();
	}

	/** Registers the chat account, off the main thread, as it talks to the chat server. */
	public static void register(Context context, final String phone, final String password) {
		new Thread() {
			@Override
			public void run() {
				try {
					EMChatManager.getInstance().createAccountOnServer(phone, password);
				} catch (Exception e) {
					Log.e("huanxin", "register failed " + e.getMessage());
				}
			}
		}.start();
	}

	/** 删除和该用户的本地会话 */
	public static void delmessage(Context context, String phone) {
		EMChatManager.getInstance().deleteConversation(phone);
	}
}
