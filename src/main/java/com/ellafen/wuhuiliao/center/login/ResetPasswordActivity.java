/*
 * Sets a new password for the phone handed in through the "phone" intent extra. onClick rejects an
 * empty trimmed password, shows a progress dialog and calls HttpClientResetPassword, which posts
 * type 5 with the phone and password to users.ashx. The reply closes the dialog, and an accepted
 * reply shows the server's message and opens the personal center.
 */
package com.ellafen.wuhuiliao.center.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.center.CenterActivity;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseSecondActivity {

    private EditText newPasswordEt;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_activity_reset_password);
    }

    @Override
    protected void init() {
        setLeftBack();
        setTitle(getString(R.string.center_setting_reset_password));
        newPasswordEt = (EditText) findViewById(R.id.editText_newPassword);
        // Read once in init, and sent unchanged with every reset request.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.tv_left:
                finish();
                break;
            // 确认重置
            case R.id.comfirm_bt:
                if ("".equals(newPasswordEt.getText().toString().trim())) {
                    showShortToast("请输入密码!");
                } else {
                    showProgressDialog();
                    HttpClientResetPassword();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 重置密码
     */
    public void HttpClientResetPassword() {
        RequestParams rp = new RequestParams();
        rp.put("type", "5");
        rp.put("phone", phone);
        rp.put("pwd", newPasswordEt.getText().toString().trim());
        HttpRestClient.post("users.ashx", rp, new ResponseUtils(ResetPasswordActivity.this) {

            @Override
            public void getResult(int httpCode, String content) {
                dismissProgressDialog();
                if (httpCode == 200) {
                    DataBean data = JSON.parseObject(content, DataBean.class);
                    // The message is shown and the personal center opened only when getData
                    // returns false.
                    if (!getData(data)) {
                        showShortToast(data.getMsg());
                        Intent intent = new Intent(ResetPasswordActivity.this, CenterActivity.class);
                        startActivity(intent);
                    }
                } else {
                    showNetShortToast(httpCode);
                }
            }
        }, false);
    }

}
