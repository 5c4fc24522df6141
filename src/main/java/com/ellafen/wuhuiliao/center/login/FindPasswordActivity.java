/*
 * Runs the SMS-code step of password recovery. The code button asks the SMS SDK to text a code to
 * the entered number under country code 86 and starts a countdown, and the confirm button submits
 * the entered code to the same SDK. SDK results arrive in the EventHandler registered in init,
 * which copies them into a Message for a Handler that calls this activity's handleMessage; a
 * completed submit opens ResetPasswordActivity with the phone. mHandler drives the button
 * countdown with two message codes. Two server helpers look up a phone by username and confirm a
 * code for a reset token.
 */
package com.ellafen.wuhuiliao.center.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.BaseBean;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.entity.UserInfoBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

public class FindPasswordActivity extends BaseSecondActivity implements Handler.Callback {
	/**
	 * Credentials read by SMSSDK.initSDK in init.
	 */
	private static String APPKEY = "YOUR_SMSSDK_APP_KEY";
	private static String APPSECRET = "YOUR_SMSSDK_APP_SECRET";
		
	private Button codeBt;
	private Button comfirmBt;
	private EditText codeEt, nameEt;
	private String phone = "";
	/**
	 * Seconds left on the resend countdown; it counts down and is reset to 60 when the button is
	 * enabled again.
	 */
	private int time = 60;
	private EventHandler eventHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_find_password);
	}

	@Override
	protected void init() {
		setTitle(getString(R.string.index_center_find_password_str));
		setLeftBack();

		codeBt = (Button) findViewById(R.id.auth_code_bt);
		comfirmBt = (Button) findViewById(R.id.comfirm_bt);
		codeEt = (EditText) findViewById(R.id.auth_code_et);
		nameEt = (EditText) findViewById(R.id.editText_name);

		codeBt.setOnClickListener(new FindPasswordClick());
		comfirmBt.setOnClickListener(new FindPasswordClick());
		
		// 初始化短信SDK
		SMSSDK.initSDK(this, APPKEY, APPSECRET);
		// The Handler is created on the thread running init, with this activity as its callback,
		// so SDK events are handled in handleMessage there rather than inside afterEvent.
		final Handler handler = new Handler(this);
				eventHandler = new EventHandler() {
				@Override
				public void afterEvent(int event, int result, Object data) {
				// The event type and result code go into arg1 and arg2 and the payload into obj,
				// which handleMessage reads back.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
				}
				};
		
				// 注册回调监听接口
				SMSSDK.registerEventHandler(eventHandler);
	}

	/**
	 * One listener class serves both buttons by view id, and each click reads the input fields
	 * again.
	 */
	private class FindPasswordClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.comfirm_bt:
				String name = nameEt.getText().toString().trim();
				if ("".equals(name)) {
					showShortToast("请输入手机号或者用户名");
				} else {
					String code = codeEt.getText().toString().trim();
					if ("".equals(code)) {
						showShortToast("请输入验证码!");
					} else {
						showProgressDialog();
						// phone is recorded here so handleMessage can pass it on once the SDK
						// reports success.
						phone = nameEt.getText().toString().trim();
						//手机号提交验证码，result为-1即成功
						SMSSDK.submitVerificationCode("86", nameEt.getText().toString().trim(), codeEt.getText().toString().trim());
					}
				}
				break;
			case R.id.auth_code_bt:
				if ("".equals(nameEt.getText().toString().trim())) {
					showShortToast("请输入手机号");
				} else {
					// The countdown starts before the SDK call and disables the button at once, so
					// repeated taps cannot request another code until it ends.
					mHandler.sendEmptyMessage(1);
					phone = nameEt.getText().toString().trim();
					SMSSDK.getVerificationCode("86", nameEt.getText().toString().trim());
				}
				break;

			default:
				break;
			}
		}

	}
	
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 重新计时，计时完取消
				codeBt.setEnabled(false);
				codeBt.setText("发送激活码(" + time + ")");
				// Each label update schedules one tick a second later, and that tick either goes
				// back to case 1 or ends the countdown, so only one chain of messages runs.
				mHandler.sendEmptyMessageDelayed(2, 1000);
				break;
			case 2:
				// Starting from 60, the labels show 60 down to 0; the next tick makes time -1,
				// which resets it to 60 and enables the button, about 61 seconds in all.
				time--;
				if (time < 0) {// 计时完成，恢复按钮
					time = 60;
					codeBt.setText("发送激活码");
					codeBt.setEnabled(true);
				} else {
					mHandler.sendEmptyMessage(1);
				}
				break;
			}
		}

	};

	/**
	 * Looks up the account by the entered username (type 3) and stores the phone from the
	 * response; it shows nothing on success and closes no progress dialog.
	 */
	public void HttpClientGetCode() {
		RequestParams params = new RequestParams();
		params.put("type", "3");
		params.put("username", nameEt.getText().toString().trim());
		HttpRestClient.get("users.ashx", params, new ResponseUtils(FindPasswordActivity.this) {
			@Override
			public void getResult(int httpCode, String result) {
				if (httpCode == 200) {
					BaseBean b = JSON.parseObject(result, BaseBean.class);
					if (!getData(b)) {
						UserInfoBean bean = JSON.parseObject(result, UserInfoBean.class);
						phone = bean.getData().getPhone();
					}
				} else {
					showNetShortToast(httpCode);
				}
			}
		}, false);
	}

	/**
	 * Confirms the phone and entered code with the server (type 4); on success the returned data
	 * goes to the reset screen as the token, along with the phone.
	 */
	public void HttpClientComfirm() {
		RequestParams params = new RequestParams();
		params.put("type", "4");
		params.put("phone", phone);
		params.put("yzm", codeEt.getText().toString().trim());
		HttpRestClient.get("users.ashx", params, new ResponseUtils(FindPasswordActivity.this) {
			@Override
			public void getResult(int httpCode, String result) {
				dismissProgressDialog();
				if (httpCode == 200) {
					DataBean bean = JSON.parseObject(result, DataBean.class);
					if (!getData(bean)) {
						showShortToast(bean.getMsg());
						Intent intent = new Intent(FindPasswordActivity.this, ResetPasswordActivity.class);
						intent.putExtra("phone", phone);
						intent.putExtra("token", bean.getData());
						startActivity(intent);
					}
				} else {
					showNetShortToast(httpCode);
				}
			}
		}, false);

	}

	@Override
	public boolean handleMessage(Message msg) {
		int event = msg.arg1;
		int result = msg.arg2;
		Object obj = msg.obj;
		System.out.println("event--" + event);
		
		// The progress dialog is closed for every SDK event, including the one from requesting a
		// code, before the event type is checked.
		this.dismissProgressDialog();
		if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 判断事件类型：提交验证码
			if (result == SMSSDK.RESULT_COMPLETE) {
				// phone is normally set on click, so the field is read again only when phone is
				// still empty.
				if(TextUtils.isEmpty(phone)){
					phone = nameEt.getText().toString().trim();
				}
				System.out.println("调用接口");
				codeEt.setText("");
				Intent intent = new Intent(FindPasswordActivity.this, ResetPasswordActivity.class);
				intent.putExtra("phone", phone);
				startActivity(intent);
			} else {
				codeEt.setText("");
				showShortToast("验证码错误");
			}
		}
		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}

	@Override
	protected void onDestroy() {
		// The SMS listener and the countdown end with the screen.
		SMSSDK.unregisterEventHandler(eventHandler);
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
