/*
 * Signs a user in either with a typed name and password or through QQ Zone or Sina Weibo via
 * ShareSDK, then posts the credentials to login.ashx and opens the personal center. A typed login
 * goes straight from onClick to HttpClientLogin. A third-party login passes through authorize,
 * which either reuses a still-valid platform session or asks the platform for user info. The
 * platform callbacks are forwarded through mHandler before HttpClientLoginSina builds the request.
 * Both paths meet in login, which keeps the returned token, saves the account and a third-party
 * flag in preferences and applies the server's push settings.
 */
package com.ellafen.wuhuiliao.center.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseIndexActivity;
import com.ellafen.wuhuiliao.center.CenterActivity;
import com.ellafen.wuhuiliao.center.setting.SettingActivity;
import com.ellafen.wuhuiliao.entity.LoginInfoBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.util.PreferencesUse;
import com.ellafen.wuhuiliao.util.PushUtils;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginActivity extends BaseIndexActivity implements View.OnClickListener, PlatformActionListener {
    /**
     * Message codes that onComplete, onError and onCancel post to mHandler; the only thing that
     * matters is that they differ.
     */
    private static final int MSG_AUTH_CANCEL = 21;
    private static final int MSG_AUTH_ERROR = 31;
    private static final int MSG_AUTH_COMPLETE = 41;
    // 登录账号密码
    private EditText user_name_et, user_password_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_activity_login);
    }

    @Override
    protected void init() {
        // ShareSDK is initialised here so that the getPlatform lookups made later from onClick and
        // mHandler find a ready SDK.
        ShareSDK.initSDK(this);
        setTitle(getString(R.string.index_center_title_str));
        // The right title button reports to this activity's onClick, where tv_right opens the
        // settings screen.
        setRightBtn(this);
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        user_password_et = (EditText) findViewById(R.id.user_password_et);

        // 是否第三方登录
        boolean isThird = PreferencesUse.getIs_Third(this);
        // Only a password login leaves values worth prefilling. A third-party login saves the
        // lowercased platform user id and a fixed password with the flag set to true, so those
        // values are kept out of the fields.
        if (!isThird) {
            user_name_et.setText(PreferencesUse.getPhone(this));
            user_password_et.setText(PreferencesUse.getPassword(this));
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // 设置
            case R.id.tv_right:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            // 注册
            case R.id.register_bt: {
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
            }
            break;
            // 忘记密码
            case R.id.forget_password_bt: {
                Intent intent = new Intent(this, FindPasswordActivity.class);
                startActivity(intent);
            }
            break;
            // 登录
            case R.id.login_bt:
                // Both fields are trimmed, so input made only of spaces counts as empty and is
                // rejected below. The same trimmed text is read again and saved in login's success
                // callback.
                String name = user_name_et.getText().toString().trim();
                String password = user_password_et.getText().toString().trim();
                if ("".equals(name)) {
                    showShortToast("请输入用户名");
                } else if ("".equals(password)) {
                    showShortToast("请输入密码");
                } else {
                    // The dialog stays up until login's callback dismisses it, whatever the
                    // outcome.
                    showProgressDialog();
                    HttpClientLogin(name, password);
                }
                break;
            // qq登录
            case R.id.tv_qq:
                // This dialog is dismissed later by mHandler on cancel or error, or else by
                // login's callback.
                showProgressDialog();
                Platform qzone=ShareSDK.getPlatform (QZone.NAME);
                // removeAccount(true) clears the platform's stored authorization before authorize
                // checks isValid.
                qzone.removeAccount(true);
                authorize(qzone);
                break;
            // 新浪登录
            case R.id.tv_sina:
                showProgressDialog();
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                sina.removeAccount(true);
                authorize(sina);
                break;
            default:
                break;
        }
    }

    /**
     * 授权操作，如果平台没有授权则调用showUser手动授权，否则直接在cookie中读取数据
     *
     * @param plat 指定的分享平台
     */
    private void authorize(Platform plat) {
        // A null platform opens the dialog of other platforms instead of authorizing.
        if (plat == null) {
            popupOthers();
            return;
        }
        //判断指定平台是否已经完成授权
        if (plat.isValid()) {
            // When the platform still holds a valid session with a user id, the stored token, user
            // id and name are sent to the server directly, and no user-info request is made.
            String userId = plat.getDb().getUserId();
            // 判断此用户资料是否已授权，如果没有后台调授权
            if (userId != null) {
                showProgressDialog();
                HttpClientLoginSina(plat.getDb().getPlatformNname(), plat.getDb().getToken(), plat.getDb().getUserId(), plat.getDb()
                        .getUserName());
                return;
            }
        }
        //设置分享事件回调
        plat.setPlatformActionListener(LoginActivity.this);
        // 获取用户资料
        plat.SSOSetting(true);
        // showUser(null) requests the signed-in account's own profile, which also triggers
        // authorization when the platform has none.
        plat.showUser(null);
    }

    private void popupOthers() {
        // Each option view carries the dialog as its tag and reports its clicks to this activity's
        // onClick.
        final Dialog dlg = new Dialog(LoginActivity.this, R.style.WhiteDialog);
        View dlgView = View.inflate(LoginActivity.this, R.layout.tpl_other_plat_dialog, null);
        View tvFacebook = dlgView.findViewById(R.id.tvFacebook);
        tvFacebook.setTag(dlg);
        tvFacebook.setOnClickListener(this);
        View tvTwitter = dlgView.findViewById(R.id.tvTwitter);
        tvTwitter.setTag(dlg);
        tvTwitter.setOnClickListener(this);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(dlgView);
        dlg.show();
    }

    /**
     * 普通登录请求
     *
     * @param name     用户名
     * @param password 密码
     */
    private void HttpClientLogin(String name, String password) {
        // The empty type and createid tell login's callback that this is a password login.
        RequestParams rp = new RequestParams();
        rp.put("username", name);
        rp.put("pwd", password);
        login(rp, "", "");
    }

    /**
     * 第三方（sina/qq）登录
     *
     * @param tp
     * @param openid
     * @param createid
     * @param nc
     */
    private void HttpClientLoginSina(String tp, String openid, String createid, String nc) {
        RequestParams rp = new RequestParams();
        System.out.println(tp);
        // The platform name picks the request. For example, "SinaWeibo" lowercases to "sinaweibo"
        // and gives type 2, with the access token as both mac and Username. "QZone" gives "qzone",
        // which contains "q", and so type 1, with the lowercased platform user id instead. A name
        // matching neither check still posts, but with no parameters.
        if (tp.toLowerCase().contains("sina")) {
            rp.put("type", "2");
            rp.put("mac", openid);
            rp.put("Username", openid);
            rp.put("Nickname", nc);
        } else if (tp.toLowerCase().contains("q")) {
            rp.put("type", "1");
            rp.put("mac", createid.toLowerCase());
            rp.put("Username", createid.toLowerCase());
            rp.put("Nickname", nc);
        }
        // The "third" type sends login's callback down the third-party branch, where createid is
        // saved as the phone.
        login(rp, "third", createid);
    }

    /**
     * 登录
     *
     * @param rp RequestParams
     */
    private void login(RequestParams rp, final String type, final String createid) {
        HttpRestClient.post("login.ashx", rp, new ResponseUtils(LoginActivity.this) {

            @Override
            public void getResult(int httpCode, String content) {
                // The dialog is dismissed first, so every outcome closes it, including a non-200
                // status.
                dismissProgressDialog();
                if (httpCode == 200) {
                    LoginInfoBean data = JSON.parseObject(content, LoginInfoBean.class);
                    // The account is stored only when getData returns false; otherwise nothing is
                    // saved and the screen stays as it is.
                    if (!getData(data)) {
                        // The token is kept both in the static HttpRestClient.TOKEN and, in either
                        // branch below, in preferences.
                        HttpRestClient.TOKEN = data.getData().getToken();
                        // An empty type marks a password login: the current field text is saved
                        // with the third-party flag false, which lets init prefill the fields next
                        // time.
                        if ("".equals(type)) {
                            PreferencesUse.savePhone(LoginActivity.this, user_name_et.getText().toString().trim());
                            PreferencesUse.savePassword(LoginActivity.this, user_password_et.getText().toString().trim());
                            PreferencesUse.saveToken(LoginActivity.this, HttpRestClient.TOKEN);
                            PreferencesUse.saveIs_Third(LoginActivity.this, false);
                        } else {
                            // In the third-party branch, the lowercased platform user id is saved
                            // as the phone along with a fixed password, and the flag true stops
                            // init from prefilling them.
                            PreferencesUse.savePhone(LoginActivity.this, createid.toLowerCase());
                            PreferencesUse.savePassword(LoginActivity.this, "111111");
                            PreferencesUse.saveToken(LoginActivity.this, HttpRestClient.TOKEN);
                            PreferencesUse.saveIs_Third(LoginActivity.this, true);
                        }
                        // 点赞、反对、关注、私信、邀请的消息推送设置
                        PushUtils.setBox(LoginActivity.this.getApplicationContext(), getString(R.string.zantong_str), "0".equals(data.getData().getShezhi().getZan()));
                        // Each switch is turned on exactly when the server's value for that kind
                        // is "0". For example, a fandui value of "1" turns the opposition switch
                        // off. Note that the guanzhu value drives the daan switch.
                        PushUtils.setBox(LoginActivity.this.getApplicationContext(), getString(R.string.fandui_str), "0".equals(data.getData().getShezhi().getFandui()));
                        PushUtils.setBox(LoginActivity.this.getApplicationContext(), getString(R.string.daan_str), "0".equals(data.getData().getShezhi().getGuanzhu()));
                        PushUtils.setBox(LoginActivity.this.getApplicationContext(), getString(R.string.sixin_str), "0".equals(data.getData().getShezhi().getSixin()));
                        PushUtils.setBox(LoginActivity.this.getApplicationContext(), getString(R.string.yaoqing_str), "0".equals(data.getData().getShezhi().getYaoqing()));
                        toCenterActivity();
                    }
                } else {
                    // A non-200 status only produces a network toast; nothing is saved.
                    showNetShortToast(httpCode);
                }
            }
        }, false);
    }

    /**
     * 登录成功，跳转个人中心页面
     */
    private void toCenterActivity() {
        Intent intent = new Intent(LoginActivity.this, CenterActivity.class);
        startActivity(intent);
    }

    /**
     * Tencent SDK listener whose onComplete hands the response to doComplete, which does nothing
     * here and can be overridden by a subclass; errors and cancels are only printed.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete(response);
        }

        protected void doComplete(Object values) {

        }

        @Override
        public void onError(UiError e) {
            System.out.println("onError:" + ", code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            System.out.println("onCancel");
        }
    }

    /**
     * Created while the activity is constructed, so its messages run on the main thread's looper.
     * The ShareSDK callbacks below post here so that toasts, dialogs and the login request start
     * from that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Cancel and error close the progress dialog shown in onClick, because no login
                // request follows them.
                case MSG_AUTH_CANCEL: {//取消授权
                    dismissProgressDialog();
                    Toast.makeText(LoginActivity.this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                }
                break;
                case MSG_AUTH_ERROR: {//授权失败
                    dismissProgressDialog();
                    Toast.makeText(LoginActivity.this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                }
                break;
                case MSG_AUTH_COMPLETE: {//授权成功
                    Toast.makeText(LoginActivity.this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                    // obj is the array built in onComplete. Its element 0 holds the platform name,
                    // which is used to fetch the platform again and read its stored token, user id
                    // and name.
                    Object[] objs = (Object[]) msg.obj;
                    String platform = (String) objs[0];
                    Log.e("0000", platform);
                    Platform plat = ShareSDK.getPlatform(platform);
                    System.out.println("userid-" + plat.getDb().getUserId());
                    System.out.println("username-" + plat.getDb().getUserName());
                    // The dialog is shown again here and is dismissed by login's callback.
                    showProgressDialog();
                    HttpClientLoginSina(plat.getDb().getPlatformNname(), plat.getDb().getToken(), plat.getDb().getUserId(), plat.getDb()
                            .getUserName());
                }
                break;
            }
        }
    };

    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Only the user-info action started by showUser is forwarded; every other action is
        // ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), hashMap};
            mHandler.sendMessage(msg);
        }
    }

    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        // The stack trace is printed for every action, although only user-info failures reach the
        // UI.
        t.printStackTrace();
    }

    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_USER_INFOR) {
            mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }
}
