/*
 * Checks the settings screens against the same server. The settings rows open their screens, and
 * clearing the cache waits for a confirmation. The message switches are kept on the phone through
 * PushUtils and also sent to the server. Blacklist entries can be removed, and feedback is sent
 * only with text. Each test logs in a fresh user; the settings test then clears
 * HttpRestClient.TOKEN to check the logged-out screen.
 */
package com.ellafen.wuhuiliao.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ellafen.wuhuiliao.AppTest;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.center.setting.BlackListManageActivity;
import com.ellafen.wuhuiliao.center.setting.ChangePasswordActivity;
import com.ellafen.wuhuiliao.center.setting.FeedBackActivity;
import com.ellafen.wuhuiliao.center.setting.MessageSettingActivity;
import com.ellafen.wuhuiliao.center.setting.SettingActivity;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.util.PushUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Settings, message settings, blacklist, feedback. */
public class SettingTest extends AppTest {

	/**
	 * Presses the positive button of the most recent alert dialog, then calls settle, so callers
	 * can check the effect right after.
	 */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void settingsOpenTheirScreensCheckTheVersionAndClearTheCache() throws Exception {
		logIn(newUser());
		SettingActivity settings = start(SettingActivity.class);
		System.out.println("SettingActivity: " + screen(settings));
		Object[][] rows = { { R.id.password_rl, ChangePasswordActivity.class }, { R.id.message_rl, MessageSettingActivity.class },
				{ R.id.hei_rl, BlackListManageActivity.class }, { R.id.feedback_rl, FeedBackActivity.class } };
		for (Object[] row : rows) {
			settings.findViewById((Integer) row[0]).performClick();
			assertEquals(((Class<?>) row[1]).getName(), next(settings).getComponent().getClassName());
		}
		// The file sits in an img folder under the cache directory; tapping the cache row alone
		// must leave it, and only the confirmation deletes it.
		File cached = new File(settings.getCacheDir(), "img/head.jpg");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.cache_rl).performClick();
		assertTrue(cached.exists());
		confirm();
		assertFalse(cached.exists());

		// logged out: only the version check and the cache rows are left, and the check still answers
		HttpRestClient.TOKEN = "";
		SettingActivity out = start(SettingActivity.class);
		// Logged out, layout_1 and the logout button are hidden.
		assertEquals(View.GONE, out.findViewById(R.id.layout_1).getVisibility());
		assertEquals(View.GONE, out.findViewById(R.id.out_button).getVisibility());
		out.findViewById(R.id.new_rl).performClick();
		waitUntil(() -> "当前已是最新版本".equals(toast()));
	}

	/**
	 * Logs in again and joins the five server switches into one string in the order zan, fandui,
	 * guanzhu, sixin, yaoqing, matching the order of the boxes below.
	 */
	static String shezhi(String[] user) {
		JSONObject s = api("login.ashx", "username", user[0], "pwd", "pw" + user[0]).getJSONObject("Data").getJSONObject("shezhi");
		return s.getString("zan") + s.getString("fandui") + s.getString("guanzhu") + s.getString("sixin") + s.getString("yaoqing");
	}

	@Test
	public void messageSwitchesAreKeptOnThePhoneAndSentToTheServer() {
		String[] me = newUser();
		logIn(me);
		Context app = RuntimeEnvironment.getApplication();
		String[] tags = { app.getString(R.string.zantong_str), app.getString(R.string.fandui_str), app.getString(R.string.daan_str),
				app.getString(R.string.sixin_str), app.getString(R.string.yaoqing_str) };
		int[] boxes = { R.id.cb_zantong, R.id.cb_fandui, R.id.cb_daan, R.id.cb_sixin, R.id.cb_yaoqing };
		// The fifth switch is turned off on the phone only, so its box starts unchecked while the
		// server keeps 0 for it.
		PushUtils.setBox(app, tags[4], false);
		MessageSettingActivity settings = start(MessageSettingActivity.class);
		assertEquals("true true true true false", checked(settings, boxes));
		// Each click turns one more box off, and the server string gains a 1 at that position,
		// e.g. 11000 after the second click. The fifth position stays 0 because it is never
		// clicked.
		String[] server = { "10000", "11000", "11100", "11110" };
		for (int i = 0; i < 4; i++) {
			settings.findViewById(boxes[i]).performClick();
			assertFalse(PushUtils.getBox(app, tags[i]));
			// The lambda needs an effectively final copy of server[i].
			String expected = server[i];
			waitUntil(() -> expected.equals(shezhi(me)));
		}
	}

	/**
	 * Joins each box's checked state with single spaces, e.g. "true true true true false".
	 */
	static String checked(MessageSettingActivity settings, int[] boxes) {
		StringBuilder out = new StringBuilder();
		for (int id : boxes) out.append(out.length() > 0 ? " " : "").append(((CheckBox) settings.findViewById(id)).isChecked());
		return out.toString();
	}

	@Test
	public void blacklistListsWhomIBlacklistedAndRemovesOne() {
		String[] a = newUser(), b = newUser(), me = newUser();
		String mine = logIn(me);
		String aId = CenterTest.uid(CenterTest.token(a)), bId = CenterTest.uid(CenterTest.token(b));
		// Both users are blacklisted, a first.
		api("fssixin.ashx", "Type", "3", "Token", mine, "Uid", aId);
		api("fssixin.ashx", "Type", "3", "Token", mine, "Uid", bId);
		BlackListManageActivity blacklist = start(BlackListManageActivity.class);
		// The screen lists b before a, with each row's remove label between the names.
		waitUntil(() -> screen(blacklist).contains(b[0] + " | 移除 | " + a[0]));
		System.out.println("BlackListManageActivity: " + screen(blacklist));
		ListView list = blacklist.findViewById(R.id.blacklistLv);
		// Row 1 is a's row, given the order above; a fresh view is taken from the adapter and its
		// delete label clicked, which opens a confirmation.
		list.getAdapter().getView(1, null, list).findViewById(R.id.delete_tv).performClick();
		confirm();
		waitUntil(() -> !screen(blacklist).contains(a[0]));
		assertEquals("已移出黑名单", toast());
		assertTrue(screen(blacklist).contains(b[0]));
		// The server's blacklist keeps only b.
		assertEquals(bId, CenterTest.rows("users.ashx", "Type", "2", "Token", mine).getJSONObject(0).getString("buid"));
		assertEquals(1, CenterTest.rows("users.ashx", "Type", "2", "Token", mine).size());
	}

	@Test
	public void feedbackNeedsTextAndClosesWithTheServersAnswer() {
		logIn(newUser());
		FeedBackActivity feedback = start(FeedBackActivity.class);
		View send = feedback.findViewById(R.id.tv_right);
		// An empty send only shows a toast and leaves the screen open.
		send.performClick();
		assertEquals("请输入内容", toast());
		assertFalse(feedback.isFinishing());
		((EditText) feedback.findViewById(R.id.editText_content)).setText("希望能加夜间模式");
		send.performClick();
		// With text, the screen closes once the server answers and shows the thank-you toast.
		waitUntil(feedback::isFinishing);
		assertEquals("感谢您的反馈", toast());
	}
}
