/*
 * Registers a new account in two stages: the phone is verified with an SMS code through SMSSDK,
 * and the account is posted to insertusers.ashx only after SMSSDK reports the code as correct. The
 * code button sends the SMS and starts a 60-second countdown run by mHandler. The complete button
 * validates the fields and submits the code. SMSSDK results reach handleMessage through the
 * EventHandler registered in init, and onDestroy unregisters it and clears pending countdown
 * messages.
 */
package com.ellafen.wuhuiliao.center.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.center.CenterActivity;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.util.HuanXinUtils;
import com.ellafen.wuhuiliao.util.Util;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseSecondActivity implements Handler.Callback {

    /**
     * Credentials passed to SMSSDK.initSDK in init.
     */
    private static String APPKEY = "YOUR_SMSSDK_APPKEY";
    private static String APPSECRET = "YOUR_SMSSDK_APPSECRET";

    private Button completeBt, codeBt;
    private EditText userphoneEt, userNameEt, userPasswordEt, codeEt;
    /**
     * Kept as a field so that onDestroy can unregister the same listener that init registered.
     */
    private EventHandler eh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_activity_register);
    }

    @Override
    protected void init() {
        this.setTitle(getString(R.string.index_center_register_str));
        setLeftBack();
        completeBt = (Button) findViewById(R.id.complete_bt);
        codeBt = (Button) findViewById(R.id.auth_code_bt);
        userphoneEt = (EditText) findViewById(R.id.phone_et);
        userNameEt = (EditText) findViewById(R.id.user_name_et);
        userPasswordEt = (EditText) findViewById(R.id.user_password_et);
        codeEt = (EditText) findViewById(R.id.auth_code_et);

        // Both buttons use RegistClick, which tells them apart by view id.
        codeBt.setOnClickListener(new RegistClick());
        completeBt.setOnClickListener(new RegistClick());

        // SMSSDK is initialised before the listener is registered and before any code can be
        // requested.
        SMSSDK.initSDK(this, APPKEY, APPSECRET);
        final Handler handler = new Handler(this);
        // Each SMSSDK result is copied into a Message, with the event in arg1, the result in arg2
        // and the payload in obj. It is then sent to a Handler whose callback is this activity, so
        // handleMessage runs on that handler's looper rather than inside the SDK callback.
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        // 注册监听器
        SMSSDK.registerEventHandler(eh);
    }

    private class RegistClick implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.auth_code_bt:
                    // An invalid phone stops here, before the countdown starts or any code is
                    // requested.
                    if (!Util.isPhone(userphoneEt.getText().toString().trim())) {
                        showShortToast("请输入正确的手机号码!");
                        return;
                    }
                    // "what" 1 starts the countdown in mHandler, which keeps the button disabled
                    // until the countdown ends.
                    mHandler.sendEmptyMessage(1);

                    // "86" is sent as the country code. The result of this request also reaches
                    // handleMessage, which acts only on code submission.
                    SMSSDK.getVerificationCode("86", userphoneEt.getText().toString().trim());
                    break;
                case R.id.complete_bt:
                    // The fields are checked in the order phone, code, user name, password, and
                    // only the first failure is shown. Nothing is posted here; registration waits
                    // for SMSSDK to confirm the submitted code in handleMessage.
                    if (!Util.isPhone(userphoneEt.getText().toString().trim())) {
                        showShortToast("请输入正确的手机号码!");
                        return;
                    }
                    if ("".equals(codeEt.getText().toString().trim())) {
                        showShortToast("请输入验证码!");
                        return;
                    }
                    if ("".equals(userNameEt.getText().toString().trim())) {
                        showShortToast("请输入用户名");
                        return;
                    }
                    if ("".equals(userPasswordEt.getText().toString().trim())) {
                        showShortToast("请输入密码!");
                        return;
                    }

                    // 提交验证码
                    SMSSDK.submitVerificationCode("86", userphoneEt.getText().toString().trim(), codeEt.getText().toString().trim());
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 获取验证码
     */
    public void HttpClientGetCode() {
        // Sends a GET to insertusers.ashx with type 1 and the trimmed phone. A 200 reply is parsed
        // and passed to getData, and any other status shows a network toast.
        RequestParams rp = new RequestParams();
        rp.put("type", "1");
        rp.put("phone", userphoneEt.getText().toString().trim());
        HttpRestClient.get("insertusers.ashx", rp, new ResponseUtils(RegisterActivity.this) {

            @Override
            public void getResult(int httpCode, String content) {

                if (httpCode == 200) {
                    DataBean data = JSON.parseObject(content, DataBean.class);
                    if (!getData(data)) {

                    }
                } else {
                    showNetShortToast(httpCode);
                }
            }
        }, false);
    }

    /**
     * 注册
     */
    public void HttpClientRegist() {
        // Sends all four trimmed fields to insertusers.ashx, with the SMS code as yzm.
        RequestParams rp = new RequestParams();
        rp.put("username", userNameEt.getText().toString().trim());
        rp.put("phone", userphoneEt.getText().toString().trim());
        rp.put("pwd", userPasswordEt.getText().toString().trim());
        rp.put("yzm", codeEt.getText().toString().trim());
        HttpRestClient.post("insertusers.ashx", rp, new ResponseUtils(RegisterActivity.this) {

            @Override
            public void getResult(int httpCode, String content) {
                dismissProgressDialog();
                if (httpCode == 200) {
                    DataBean data = JSON.parseObject(content, DataBean.class);
                    // Only when getData returns false is the account also registered with
                    // HuanXinUtils using the phone and password, the server's message shown and
                    // the personal center opened.
                    if (!getData(data)) {
                        HuanXinUtils.register(RegisterActivity.this, userphoneEt.getText().toString().trim(), userPasswordEt.getText()
                                .toString().trim());
                        showShortToast(data.getMsg());
                        Intent intent = new Intent(RegisterActivity.this, CenterActivity.class);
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
        // Unpacks the fields that the EventHandler in init packed into the message.
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        System.out.println("event--" + event);
        // Only the code-submission event is acted on. A complete result posts the registration and
        // clears the code field; any other result shows a wrong-code toast.
        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
            if (result == SMSSDK.RESULT_COMPLETE) {
                System.out.println("调用接口");
                HttpClientRegist();
                codeEt.setText("");
            } else {
                showShortToast("验证码错误");
            }
        }
        // Returning false also passes the message on to the Handler's own handleMessage.
        return false;
    }

    /**
     * Seconds left on the code button; reset to 60 when the countdown ends.
     */
    private int time = 60;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Countdown trace: a click shows 60 and schedules "what" 2 one second later. That
                // drops time to 59 and posts "what" 1 at once, and this repeats down to a label of
                // 0. Then time becomes -1, is reset to 60 and the button is enabled again, about
                // 61 seconds after the click.
                case 1:
                    codeBt.setEnabled(false);
                    codeBt.setText("发送激活码(" + time + ")");
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                    break;
                case 2:

                    time--;
                    if (time < 0) {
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

    @Override
    protected void onDestroy() {
        // The SMS listener and the countdown end with the screen.
        SMSSDK.unregisterEventHandler(eh);
        // Passing null removes every pending message, so a scheduled countdown step cannot update
        // codeBt after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
