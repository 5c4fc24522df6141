/*
 * Base for the app's activities. On every creation it compares the chat SDK's connection with the
 * saved credentials: it logs out when the SDK is connected but no token is stored, and logs back
 * in when a token, phone and password are all stored but the SDK is not connected. It also wraps
 * progress dialogs, toasts and a yes/no alert for subclasses, and tells the chat manager on each
 * resume.
 */
package com.ellafen.wuhuiliao.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ellafen.wuhuiliao.util.HuanXinUtils;
import com.ellafen.wuhuiliao.util.PreferencesUse;
import com.ellafen.wuhuiliao.util.ProgressDialogUtils;
import com.ellafen.wuhuiliao.util.ToastUtils;
import com.easemob.chat.EMChatManager;

/**
 * 通用业务Activity
 *
 */
public abstract class BaseActivity extends Activity {

	protected int page = 1;
	protected int row = 10;

	protected abstract void init();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// 如果 被挤下线 或者不小心退出了 即：环信没登录
		// 则自动登录
		System.out.println("--"+EMChatManager.getInstance().isConnected());
		System.out.println("--"+"".equals(PreferencesUse.getPhone(this)));
		System.out.println("--"+"".equals(PreferencesUse.getPassword(this)));
		System.out.println("--"+"".equals(PreferencesUse.getToken(this)));
		// This runs before the login branch so that a connection left without a saved token is
		// closed. One condition needs an empty token and the other a non-empty one, so at most one
		// branch runs.
		if(EMChatManager.getInstance().isConnected() && "".equals(PreferencesUse.getToken(this))){
			HuanXinUtils.logout();
		}
		if(!"".equals(PreferencesUse.getToken(this)) && !EMChatManager.getInstance().isConnected() 
				&& !"".equals(PreferencesUse.getPhone(this)) && !"".equals(PreferencesUse.getPassword(this))){
			HuanXinUtils.login(this,  PreferencesUse.getPhone(this),PreferencesUse.getPassword(this));
		}
	}

	/** 显示等待框 */
	public void showProgressDialog() {
		ProgressDialogUtils.showProgressDialog(this);
	}

	/** 显示等待框，可以自定义展示语句（String类型） */
	public void showProgressDialog(String msg) {
		ProgressDialogUtils.showProgressDialog(this, msg);
	}

	/** 让等待框消失 */
	public void dismissProgressDialog() {
		ProgressDialogUtils.dismissProgressDialog(this);
	}

	/** 发送一条短时间的toast消息 */
	public void showShortToast(String msg) {
		ToastUtils.getStance(this).showShortToast(msg);
	}

	/** 发送一条短时间的toast消息 */
	public void showNetShortToast(int statusCode) {
		ToastUtils.getStance(this).showNetShortToast(statusCode);
	}

	/**
	 * The positive button runs the given listener. The negative button has none, so it only closes
	 * the dialog.
	 */
	public void showAkertDialog(String message, android.content.DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this)  
			.setTitle("提示")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setMessage(message)
			.setPositiveButton("是", listener)
			.setNegativeButton("否", null)
			.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
	}
}
