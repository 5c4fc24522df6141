package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK: a listener for its sign-in screens.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
