package com.easemob;

/**
 * Stand-in for the Easemob chat SDK: the callback of EMChatManager.login.
 */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
