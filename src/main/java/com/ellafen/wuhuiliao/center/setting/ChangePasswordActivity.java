/*
 * Lets the user change the password. onClick checks the three fields locally and, only if all
 * pass, posts them to the users endpoint; the screen closes when the server accepts the change.
 */
package com.ellafen.wuhuiliao.center.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

/**
 * @ClassName: ChangePasswordActivity
 * @Description: 修改密码
 */

public class ChangePasswordActivity extends BaseSecondActivity {

	private EditText oldPasswordEt;
	private EditText newPasswordEt;
	private EditText surePasswordEt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_change_password);
	}

	@Override
	protected void init() {
		setLeftBack();
		setTitle("修改密码");
		
		oldPasswordEt=(EditText) findViewById(R.id.editText_oldPassword);
		newPasswordEt=(EditText) findViewById(R.id.editText_newPassword);
		surePasswordEt=(EditText) findViewById(R.id.editText_surePassword);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		// Checks run in order and stop at the first failure, so only one toast shows. Values are
		// trimmed, so a field of only spaces counts as empty: "  " fails the first check.
		case R.id.comfirm_bt:
			if ("".equals(oldPasswordEt.getText().toString().trim())) {
				showShortToast("请输入原密码!");
				return ;
			}
			if ("".equals(newPasswordEt.getText().toString().trim())) {
				showShortToast("请输入新密码!");
				return ;
			}
			if ("".equals(surePasswordEt.getText().toString().trim())) {
				showShortToast("请再次新输入密码!");
				return ;
			}
			// The confirmation must equal the new password after trimming, so "abc " and "abc"
			// match.
			if (!newPasswordEt.getText().toString().trim().equals(surePasswordEt.getText().toString().trim())) {
				showShortToast("两次输的密码不一致!");
				return ;
			}
			showProgressDialog();
			HttpClientResetPassword();
			break;
		default:
			break;
		}
	}
	/**
	 * Posts type 11 with the old, new and confirmed passwords, trimmed the same way as in
	 * validation. The callback always dismisses the progress dialog and finishes the activity only
	 * when getData returns false.
	 */
	public void HttpClientResetPassword(){
        RequestParams params =new RequestParams();
        params.put("type", "11");
        params.put("yspwd", oldPasswordEt.getText().toString().trim());
        params.put("pwd", newPasswordEt.getText().toString().trim());
        params.put("qrpwd", surePasswordEt.getText().toString().trim());
        HttpRestClient.post("users.ashx", params,new ResponseUtils(this) {
            @Override
            public void getResult(int httpCode, String result) {
                dismissProgressDialog();
                if (httpCode == 200){
                    final DataBean bean = JSON.parseObject(result, DataBean.class);
                    if (!getData(bean)){
                    	showShortToast(bean.getMsg());
                    	ChangePasswordActivity.this.finish();
                    }
                }else{
                    showNetShortToast(httpCode);
                }
            }
        },true);
    }
}
