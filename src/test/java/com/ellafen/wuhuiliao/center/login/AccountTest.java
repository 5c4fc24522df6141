/*
 * Drives the account screens under Robolectric and checks the toasts, the opened screens and the
 * server and chat state behind them. Each test makes fresh users with newUser, whose element 0
 * serves as the login name and element 1 as the phone and chat account, with "pw" plus the name as
 * the password. The helpers type into fields, click and then idle the main looper, so work the
 * click posted has run before anything is asserted. opened picks a screen out of the launched
 * intents, and logInOnTheScreen clears the token first so the login screen behaves as logged out.
 */
package com.ellafen.wuhuiliao.center.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.ellafen.wuhuiliao.AppTest;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.center.CenterActivity;
import com.ellafen.wuhuiliao.center.LetterActivity;
import com.ellafen.wuhuiliao.center.setting.ChangePasswordActivity;
import com.ellafen.wuhuiliao.center.setting.SettingActivity;
import com.ellafen.wuhuiliao.launch.LaunchActivity;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.util.PreferencesUse;
import com.ellafen.wuhuiliao.util.PushUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.smssdk.SMSSDK;

/** Log in, register, find password, change password, log out, chat sign-in. */
public class AccountTest extends AppTest {

	/**
	 * Application context used to read and write the stored token, phone, password and push
	 * settings.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Used for every button press in this file, so each check after a click sees the toasts and
	 * intents that handlers posted to the main looper.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the screen opens that class (the SMS stand-in also answers screens of earlier tests). */
	private static Intent opened(Activity a, Class<?> screen) {
		// A one-element array because the lambda cannot assign a local; intents for other screens
		// are pulled off and dropped while searching, so a later next call will not see them.
		Intent[] found = new Intent[1];
		waitUntil(() -> {
			for (Intent i = next(a); i != null && found[0] == null; i = next(a)) {
				if (i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * The flag is read as soon as login returns, so this answers true only when onSuccess ran
	 * before then; callers that can wait poll it through waitUntil instead.
	 */
	private static boolean chatLogin(String phone, String pwd) {
		boolean[] ok = new boolean[1];
		EMChatManager.getInstance().login(phone, pwd, new EMCallBack() {
			public void onSuccess() {
				ok[0] = true;
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		return ok[0];
	}

	/**
	 * Accounts are compared by the id in the user record rather than by token, since two logins of
	 * one user can hand out different tokens.
	 */
	private static String userId(String token) {
		return api("users.ashx", "Type", "1", "Token", token).getJSONObject("Data").getString("id");
	}

	/** Sends a letter to a new user from LetterActivity; answers the chat user it went out from. */
	private static String letterFromTheSignedInChat() {
		// The receiver logs in through the API only to get his uid for the extra; the sender of
		// the first message in his conversation is whichever chat account is signed in at that
		// moment.
		String[] other = newUser();
		LetterActivity letter = start(LetterActivity.class, new Intent().putExtra("phone", other[1])
				.putExtra("uid", userId(api("login.ashx", "username", other[0], "pwd", "pw" + other[0]).getJSONObject("Data").getString("token"))));
		type(letter, R.id.et_sendmessage, "你好");
		click(letter, R.id.btn_send);
		settle();
		return EMChatManager.getInstance().getConversation(other[1]).getMessage(0).getFrom();
	}

	/** Logs in on the login screen and opens the centre, which signs the chat in. */
	private static void logInOnTheScreen(String name, String pwd) {
		// Both the static token and the stored one are cleared, so the login screen starts as
		// logged out.
		HttpRestClient.TOKEN = "";
		PreferencesUse.saveToken(RuntimeEnvironment.getApplication(), "");
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.user_name_et, name);
		type(login, R.id.user_password_et, pwd);
		click(login, R.id.login_bt);
		// Starting the centre from the captured intent is the step that signs the chat in, which
		// is why the intent is replayed rather than just found.
		start(CenterActivity.class, opened(login, CenterActivity.class));
	}

	@Test
	public void logInWithNameAndPassword() {
		String[] user = newUser();
		api("xinxi.ashx", "Type", "10", "Token", logIn(user), "Xxtype", "3", "Status", "1"); // 反对 off
		HttpRestClient.TOKEN = "";
		PreferencesUse.saveToken(app, "");
		LoginActivity login = start(LoginActivity.class);

		// Empty fields are refused before any request, name first: with both empty only the name
		// message shows.
		click(login, R.id.login_bt);
		assertEquals("请输入用户名", toast());
		type(login, R.id.user_name_et, user[0]);
		click(login, R.id.login_bt);
		assertEquals("请输入密码", toast());
		type(login, R.id.user_password_et, "wrong");
		click(login, R.id.login_bt);
		// The wrong-password answer comes from the server, so the toast is polled; a failed login
		// opens nothing and stores no token.
		waitUntil(() -> "密码错误".equals(toast()));
		assertNull(next(login));
		assertEquals("", PreferencesUse.getToken(app));

		type(login, R.id.user_password_et, "pw" + user[0]);
		click(login, R.id.login_bt);
		opened(login, CenterActivity.class);
		assertEquals(HttpRestClient.TOKEN, PreferencesUse.getToken(app));
		assertEquals(userId(HttpRestClient.TOKEN), userId(logIn(user)));
		assertEquals(user[0], PreferencesUse.getPhone(app));
		assertEquals("pw" + user[0], PreferencesUse.getPassword(app));
		// The agree box stays on while the disagree box follows the setting sent to the server
		// before this login.
		assertTrue(PushUtils.getBox(app, login.getString(R.string.zantong_str)));
		assertFalse(PushUtils.getBox(app, login.getString(R.string.fandui_str)));
	}

	@Test
	public void qqAndSinaSignInThroughTheStandIn() {
		// With no id set the QQ sign-in is cancelled: a toast shows and no screen opens.
		Platform.setAccount(QZone.NAME, null, null, null);
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.tv_qq);
		assertEquals("授权已取消", toast());
		assertNull(next(login));

		// nanoTime gives an id not used by earlier runs, so the first sign-in makes a new user;
		// the server keeps it in lower case as the phone.
		String qq = "QQ" + System.nanoTime();
		Platform.setAccount(QZone.NAME, qq, "小企鹅", "qqtoken" + qq);
		click(login, R.id.tv_qq);
		Intent centre = opened(login, CenterActivity.class);
		String first = userId(HttpRestClient.TOKEN);
		assertTrue(PreferencesUse.getIs_Third(app));
		assertEquals(qq.toLowerCase(), PreferencesUse.getPhone(app));

		// the server made his chat account: the chat signs in and sends his letter
		start(CenterActivity.class, centre);
		assertEquals(qq.toLowerCase(), letterFromTheSignedInChat());
		// Signing in again with the same QQ id must land on the same user id and keep the
		// nickname.
		click(login, R.id.tv_qq);
		opened(login, CenterActivity.class);
		assertEquals(first, userId(HttpRestClient.TOKEN));
		assertEquals("小企鹅", api("users.ashx", "Type", "1", "Token", HttpRestClient.TOKEN).getJSONObject("Data").getString("nickname"));

		Platform.setAccount(SinaWeibo.NAME, "S" + qq, "微博用户", "sinatoken" + qq);
		PreferencesUse.saveToken(app, ""); // logged out: the login screen ends the QQ user's chat sign-in
		login = start(LoginActivity.class);
		click(login, R.id.tv_sina);
		start(CenterActivity.class, opened(login, CenterActivity.class));
		// A Sina sign-in with another id must make a different user from the QQ one.
		assertFalse(first.equals(userId(HttpRestClient.TOKEN)));
		JSONObject sina = api("users.ashx", "Type", "1", "Token", HttpRestClient.TOKEN).getJSONObject("Data");
		assertEquals("微博用户", sina.getString("nickname"));
		// the chat signs in as the Sina user id, the chat name his page hands to a letter
		assertEquals(("S" + qq).toLowerCase(), letterFromTheSignedInChat());
		assertEquals(("S" + qq).toLowerCase(), sina.getString("phone"));
	}

	@Test
	public void registerWithTheSmsCode() {
		// Builds an 11-digit number from the low nine digits of nanoTime, e.g. ...123456789 gives
		// 15123456789.
		String phone = "15" + String.format("%09d", System.nanoTime() % 1000000000L), name = "reg" + phone;
		RegisterActivity reg = start(RegisterActivity.class);
		Button codeBt = (Button) reg.findViewById(R.id.auth_code_bt);
		// Four digits are refused as a phone number and the code button stays enabled.
		type(reg, R.id.phone_et, "1234");
		click(reg, R.id.auth_code_bt);
		assertEquals("请输入正确的手机号码!", toast());
		assertTrue(codeBt.isEnabled());

		type(reg, R.id.phone_et, phone);
		click(reg, R.id.auth_code_bt);
		// A valid number starts the 60-second countdown shown on the disabled button.
		assertFalse(codeBt.isEnabled());
		assertEquals("发送激活码(60)", codeBt.getText().toString());
		String code = SMSSDK.getCode(phone);
		type(reg, R.id.user_name_et, name);
		type(reg, R.id.user_password_et, "secret");
		// Picks a code certain to differ from the real one: 1111 if the real code is 0000, else
		// 0000.
		type(reg, R.id.auth_code_et, code.equals("0000") ? "1111" : "0000");
		click(reg, R.id.complete_bt);
		waitUntil(() -> "验证码错误".equals(toast()));
		// A wrong code must leave no account behind on the server.
		assertEquals("用户不存在", api("login.ashx", "username", name, "pwd", "secret").getString("Msg"));

		type(reg, R.id.auth_code_et, code);
		click(reg, R.id.complete_bt);
		opened(reg, CenterActivity.class);
		assertEquals("登录成功", api("login.ashx", "username", phone, "pwd", "secret").getString("Msg"));
		// Registering also creates the chat account, which may appear only after a delay, hence
		// the polling.
		waitUntil(() -> chatLogin(phone, "secret"));

		// The countdown frees the button again; the same phone is refused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		assertTrue(codeBt.isEnabled());
		assertEquals("发送激活码", codeBt.getText().toString());
		// Same phone under another name: the server refuses and no screen opens.
		type(reg, R.id.user_name_et, "other" + phone);
		click(reg, R.id.auth_code_bt);
		type(reg, R.id.auth_code_et, SMSSDK.getCode(phone));
		click(reg, R.id.complete_bt);
		waitUntil(() -> "该手机号已注册".equals(toast()));
		assertNull(next(reg));
	}

	@Test
	public void findPasswordThenLogInWithTheNewOne() throws Exception {
		String[] user = newUser();
		EMChatManager.getInstance().createAccountOnServer(user[1], "pw" + user[0]);
		ActivityController<FindPasswordActivity> left = Robolectric.buildActivity(FindPasswordActivity.class).setup();
		type(left.get(), R.id.auth_code_et, "1234"); // typed, then the screen closed: the SMS answers leave it be
		left.pause().stop().destroy();
		FindPasswordActivity find = start(FindPasswordActivity.class);
		type(find, R.id.editText_name, user[1]);
		click(find, R.id.auth_code_bt);
		String code = SMSSDK.getCode(user[1]);
		// after the countdown a code for another number; the user goes back to his own and its code
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		// A code is then asked for another number; the user's first code must still be accepted
		// after he switches back.
		type(find, R.id.editText_name, "13900000000");
		click(find, R.id.auth_code_bt);
		type(find, R.id.editText_name, user[1]);
		type(find, R.id.auth_code_et, code.equals("0000") ? "1111" : "0000");
		click(find, R.id.comfirm_bt);
		waitUntil(() -> "验证码错误".equals(toast()));
		type(find, R.id.auth_code_et, code);
		click(find, R.id.comfirm_bt);
		Intent resetIntent = opened(find, ResetPasswordActivity.class);
		settle();
		// The reset screen receives the phone the code was checked for.
		assertEquals(user[1], resetIntent.getStringExtra("phone"));
		assertEquals("1234", ((EditText) left.get().findViewById(R.id.auth_code_et)).getText().toString());

		ResetPasswordActivity reset = start(ResetPasswordActivity.class, resetIntent);
		click(reset, R.id.comfirm_bt);
		assertEquals("请输入密码!", toast());
		type(reset, R.id.editText_newPassword, "newsecret");
		click(reset, R.id.comfirm_bt);
		opened(reset, CenterActivity.class);
		// After the reset the old password is refused, and the new one signs both the app and the
		// chat in.
		assertEquals("密码错误", api("login.ashx", "username", user[0], "pwd", "pw" + user[0]).getString("Msg"));

		logInOnTheScreen(user[1], "newsecret");
		assertEquals(user[1], PreferencesUse.getPhone(app));
		assertTrue(EMChatManager.getInstance().isConnected());
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		String[] user = newUser();
		EMChatManager.getInstance().createAccountOnServer(user[1], "pw" + user[0]);
		logIn(user);
		SettingActivity settings = start(SettingActivity.class);
		click(settings, R.id.password_rl);
		ChangePasswordActivity change = start(ChangePasswordActivity.class, opened(settings, ChangePasswordActivity.class));
		// Each row holds old, new and confirm inputs and the expected toast; the order shows the
		// fields are checked old, new, confirm, then equality.
		String[][] steps = { { "", "", "", "请输入原密码!" }, { "x", "", "", "请输入新密码!" }, { "x", "n1", "", "请再次新输入密码!" },
				{ "x", "n1", "n2", "两次输的密码不一致!" } };
		for (String[] s : steps) {
			type(change, R.id.editText_oldPassword, s[0]);
			type(change, R.id.editText_newPassword, s[1]);
			type(change, R.id.editText_surePassword, s[2]);
			click(change, R.id.comfirm_bt);
			assertEquals(s[3], toast());
		}
		// Only the confirm field changes, so the old password "x" reaches the server, is refused
		// there and the screen stays open.
		type(change, R.id.editText_surePassword, "n1");
		click(change, R.id.comfirm_bt);
		waitUntil(() -> "原密码错误".equals(toast()));
		assertFalse(change.isFinishing());

		type(change, R.id.editText_oldPassword, "pw" + user[0]);
		click(change, R.id.comfirm_bt);
		waitUntil(() -> "密码修改成功".equals(toast()));
		assertTrue(change.isFinishing());
		// Status 1 for the new password and 0 for the old one show the change took effect on the
		// server.
		assertEquals("1", api("login.ashx", "username", user[0], "pwd", "n1").getString("Status"));
		assertEquals("0", api("login.ashx", "username", user[0], "pwd", "pw" + user[0]).getString("Status"));
		logInOnTheScreen(user[1], "n1");
		assertTrue(EMChatManager.getInstance().isConnected());
	}

	@Test
	public void logOutFromSettings() throws Exception {
		String[] user = newUser();
		logIn(user);
		EMChatManager.getInstance().createAccountOnServer(user[1], "pw" + user[0]);
		assertTrue(chatLogin(user[1], "pw" + user[0]));
		SettingActivity settings = start(SettingActivity.class);
		click(settings, R.id.out_button);
		// Logging out asks for confirmation; pressing the positive button opens the login screen
		// and clears the token in memory and storage and the chat connection.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否要退出？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
		assertTrue(settings.isFinishing());
		assertEquals("", HttpRestClient.TOKEN);
		assertEquals("", PreferencesUse.getToken(app));
		assertFalse(EMChatManager.getInstance().isConnected());

		// A later launch must not bring a token back.
		start(LaunchActivity.class);
		assertEquals("", HttpRestClient.TOKEN);
	}

	@Test
	public void chatSignsInWithTheStoredAccountAndOutWithoutToken() throws Exception {
		String[] user = newUser();
		EMChatManager.getInstance().createAccountOnServer(user[1], "pw" + user[0]);
		logInOnTheScreen(user[1], "pw" + user[0]);
		assertTrue(EMChatManager.getInstance().isConnected());

		// With the stored token empty, the launch screen signs the chat out.
		PreferencesUse.saveToken(app, "");
		start(LaunchActivity.class);
		assertFalse(EMChatManager.getInstance().isConnected());
	}
}
