/*
 * Main settings screen, where each row opens a sub-screen or runs an action through one shared
 * click listener. Besides navigation, it checks for an app update by sending the installed version
 * code, clears cached app data after confirmation, and logs out. When no token is held, the
 * layout_1 group and the logout button are hidden.
 */
package com.ellafen.wuhuiliao.center.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.center.login.LoginActivity;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.util.DataCleanManager;
import com.ellafen.wuhuiliao.util.HuanXinUtils;
import com.ellafen.wuhuiliao.util.PreferencesUse;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

/**
 * @ClassName: SettingActivity 
 * @Description: 设置
 */
public class SettingActivity extends BaseSecondActivity {
    private RelativeLayout passwordRl;
    private RelativeLayout messageRl;
    private RelativeLayout heiRl;
    private RelativeLayout feedbackRl;
    private RelativeLayout newRl;
    private RelativeLayout cacheRl;
    private LinearLayout layout_1;
    private Button out_button;
	/**
	 * Dispatches by view id, so one class serves every row. Each row gets its own instance, and
	 * the instances hold no state.
	 */
	private class LoginClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.password_rl:
				startActivity(new Intent(SettingActivity.this, ChangePasswordActivity.class));
				break;
			case R.id.message_rl:
				startActivity(new Intent(SettingActivity.this, MessageSettingActivity.class));
				break;
			case R.id.hei_rl:
				startActivity(new Intent(SettingActivity.this, BlackListManageActivity.class));
				break;
			case R.id.feedback_rl:
				startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
				break;
			case R.id.new_rl:
				// HttpClientCheck throws if the package lookup fails. The catch then dismisses the
				// dialog shown just before, so it is not left on screen.
				try {
					showProgressDialog();
					HttpClientCheck();
				} catch (Exception e) {
					dismissProgressDialog();
					e.printStackTrace();
				}
				break;
			case R.id.cache_rl:
				showAkertDialog("确定要清除缓存吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataCleanManager.cleanApplicationData(SettingActivity.this);
                    }
                });
				break;
			case R.id.out_button:
                showAkertDialog("是否要退出？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout order: call HuanXinUtils.logout, then clear the token both in
                        // memory and in preferences so the saved token is empty too. Then open the
                        // login screen and finish this one so it is removed from the back stack.
                        HuanXinUtils.logout();

                        HttpRestClient.TOKEN = "";
                        PreferencesUse.saveToken(SettingActivity.this, HttpRestClient.TOKEN);
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        SettingActivity.this.finish();
                    }
                });
				
				
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_setting);
	}

	@Override
	protected void init() {
		setTitle(getString(R.string.index_center_setting_title_str));
		setLeftBack();
		
		layout_1 = (LinearLayout) findViewById(R.id.layout_1);
		passwordRl=(RelativeLayout) findViewById(R.id.password_rl);
		messageRl=(RelativeLayout) findViewById(R.id.message_rl);
		heiRl=(RelativeLayout) findViewById(R.id.hei_rl);
		feedbackRl=(RelativeLayout) findViewById(R.id.feedback_rl);
		newRl=(RelativeLayout) findViewById(R.id.new_rl);
		cacheRl=(RelativeLayout) findViewById(R.id.cache_rl);
        out_button = (Button) findViewById(R.id.out_button);
		
		passwordRl.setOnClickListener(new LoginClick());
		messageRl.setOnClickListener(new LoginClick());
		heiRl.setOnClickListener(new LoginClick());
		feedbackRl.setOnClickListener(new LoginClick());
		newRl.setOnClickListener(new LoginClick());
		cacheRl.setOnClickListener(new LoginClick());
        out_button.setOnClickListener(new LoginClick());

        // An empty token is treated as signed out. This check runs only once, in init, so signing
        // in while the screen is open does not reveal the hidden views.
        if ("".equals(HttpRestClient.TOKEN)){
            layout_1.setVisibility(View.GONE);
            out_button.setVisibility(View.GONE);
        }
	}
	/**版本更新*/
	public void HttpClientCheck() throws Exception{
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		
        RequestParams params =new RequestParams();
        params.put("Type", "13");
        params.put("Btype", "0");
        params.put("Id", packInfo.versionCode);
        HttpRestClient.get("server.ashx", params,new ResponseUtils(this) {
            @Override
            public void getResult(int httpCode, String result) {
                dismissProgressDialog();
                if (httpCode == 200){
                    Log.e("result->", result);
                    final DataBean bean = JSON.parseObject(result, DataBean.class);
                    if (!getData(bean)){
                        showShortToast(bean.getMsg());
                    }
                }else{
                    showNetShortToast(httpCode);
                }
            }
        },true);
    }
	
}
