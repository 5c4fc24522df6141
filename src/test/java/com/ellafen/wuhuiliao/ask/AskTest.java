/*
 * Drives the ask flow against the test server. Each test registers fresh users through api, logs
 * one in, opens screens with start, and checks both what the screens show and what the server
 * stored, read back through direct api calls. A child screen is started by hand from the intent
 * its parent opened, and its result is handed back with receiveResult, because Robolectric does
 * not run the activity stack itself. Titles carry System.nanoTime, so a search by title finds this
 * test's question even when the server holds others.
 */
package com.ellafen.wuhuiliao.ask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ellafen.wuhuiliao.qs.QuestionTest.item;
import static com.ellafen.wuhuiliao.qs.QuestionTest.key;
import static com.ellafen.wuhuiliao.qs.QuestionTest.opened;
import static com.ellafen.wuhuiliao.qs.QuestionTest.rows;
import static com.ellafen.wuhuiliao.qs.QuestionTest.tap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ellafen.wuhuiliao.AppTest;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.center.login.LoginActivity;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.qs.QuestionAnswerActivity;
import com.ellafen.wuhuiliao.qs.QuestionAnswerDetailActivity;
import com.ellafen.wuhuiliao.qs.QuestionTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Invite answerers, ask a question, drafts. */
public class AskTest extends AppTest {

	/**
	 * The server's id for the token's own user, read from Data.id.
	 */
	static String uid(String token) {
		return api("users.ashx", "Type", "1", "Token", token).getJSONObject("Data").getString("id");
	}

	/** Who invited the user to answer the question (tab 3), or null. */
	static String inviter(String token, String qid) {
		// Scans the user's tab-3 messages for the question's wid and returns the first match's
		// uid.
		for (Object m : api("xinxi.ashx", "Type", "3", "Token", token).getJSONArray("Data")) {
			if (qid.equals(((JSONObject) m).getString("wid"))) return ((JSONObject) m).getString("uid");
		}
		return null;
	}

	@Test
	public void inviteUpToThreeFollowedUsersToAnswer() {
		List<String> ids = new ArrayList<String>(), tokens = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			tokens.add(logIn(newUser()));
			ids.add(uid(tokens.get(i)));
		}
		String title = "邀请" + System.nanoTime(), qid = QuestionTest.ask(logIn(newUser()), title, "0", "1", "");
		String me = logIn(newUser());
		for (String id : ids) {
			// Each call makes me follow one of the four, which is what fills the invitation list
			// with exactly four rows.
			api("fssixin.ashx", "Type", "2", "Uid", id, "Token", me);
		}
		QuestionAnswerDetailActivity detail = start(QuestionAnswerDetailActivity.class, new Intent().putExtra("qid", qid));
		// The invite link is clicked only after the detail has loaded the question.
		waitUntil(() -> screen(detail).contains(title));
		detail.findViewById(R.id.textview_invitation).performClick();
		InvitationActivity invite = start(InvitationActivity.class, opened(detail, InvitationActivity.class));
		ListView list = (ListView) invite.findViewById(R.id.listView_invitation);
		waitUntil(() -> rows(list).size() == 4);
		View confirm = invite.findViewById(R.id.tv_right);
		// Confirm with nothing selected only toasts; the screen stays open.
		confirm.performClick();
		assertEquals("请选择邀请人", toast());
		EditText search = (EditText) invite.findViewById(R.id.et_search);
		// Searching row 1's nickname and pressing Enter narrows the list to that one user.
		String name = ((UserInfo) rows(list).get(1)).getNickname();
		search.setText(name);
		key(invite, KeyEvent.KEYCODE_ENTER);
		waitUntil(() -> rows(list).size() == 1);
		assertEquals(name, ((UserInfo) rows(list).get(0)).getNickname());
		search.setText("");
		key(invite, KeyEvent.KEYCODE_ENTER);
		waitUntil(() -> rows(list).size() == 4);
		// Rows are captured after the reload, so the indexes tapped below match these users.
		List<UserInfo> users = rows(list);
		for (int i = 0; i < 4; i++) {
			// The fourth tap goes over the limit of three, so rows 0, 1 and 2 stay selected;
			// tapping row 1 again leaves 0 and 2, shown as chips before the pull-to-refresh text.
			tap(list, i);
		}
		assertEquals("最多只能选择3个", toast());
		tap(list, 1);
		assertTrue(screen(invite).contains("@ " + users.get(0).getNickname() + " | @ " + users.get(2).getNickname() + " | 下拉刷新"));
		confirm.performClick();
		// The screen finishes only after the server answers, so the test waits for it.
		waitUntil(invite::isFinishing);
		assertEquals("邀请成功", toast());
		for (int i = 0; i < 4; i++) {
			// buid maps each row back to its user's token: rows 0 and 2 must show me as inviter,
			// rows 1 and 3 no one.
			assertEquals(i == 0 || i == 2 ? uid(me) : null, inviter(tokens.get(ids.indexOf(users.get(i).getBuid())), qid));
		}
	}

	/** Checks the first and third tag on the tag screen and goes back. */
	static void chooseTags(AskActivity ask) {
		ask.findViewById(R.id.relativeLayout_tags).performClick();
		Intent tagsIntent = opened(ask, TagChoseActivity.class);
		TagChoseActivity chose = start(TagChoseActivity.class, tagsIntent);
		ListView tags = (ListView) chose.findViewById(R.id.listview_tags);
		// Tags load from the server, so rows are tapped only once they are there.
		waitUntil(() -> rows(tags).size() > 0);
		// Rows 0 and 2 end up as tag ids 1 and 3 and as the text 生活;工作, as the ask test checks.
		tap(tags, 0);
		tap(tags, 2);
		key(chose, KeyEvent.KEYCODE_BACK);
		assertTrue(chose.isFinishing());
		// Hands the tag screen's result to the ask screen, as the framework would after back.
		shadowOf(ask).receiveResult(tagsIntent, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
	}

	/** Picks a picture (a real file) from the gallery. */
	static void pickPhoto(AskActivity ask) throws Exception {
		ask.findViewById(R.id.textView_photo).performClick();
		// Item 1 of the photo dialog is the choice that starts ACTION_PICK, as asserted below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = next(ask);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = File.createTempFile("gallery", ".png");
		// A real 1200×900 PNG, so the screen has an actual file to decode and show.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1200, 900, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
		shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertTrue(ask.findViewById(R.id.photo_layout).isShown());
	}

	static JSONObject asked(AskActivity ask, String title) {
		ask.findViewById(R.id.tv_right).performClick();
		// The next screen is started only after the server has accepted the question, so the
		// search below finds it.
		waitUntil(() -> shadowOf(ask).peekNextStartedActivity() != null);
		return api("server.ashx", "Type", "2", "Wtype", "2", "Search", title).getJSONArray("Data").getJSONObject(0);
	}

	@Test
	public void askWithTagsInviteeAnonymityAndAGalleryPhoto() throws Exception {
		// without a token the ask tab sends the user to log in (finished in onCreate, so never resumed)
		AskActivity out = Robolectric.buildActivity(AskActivity.class).create().get();
		opened(out, LoginActivity.class);
		assertTrue(out.isFinishing());

		String[] friend = newUser();
		String friendToken = logIn(friend), me = logIn(newUser()), title = "提问" + System.nanoTime();
		// Following the friend gives the invitation list its single row.
		api("fssixin.ashx", "Type", "2", "Uid", uid(friendToken), "Token", me);
		AskActivity ask = start(AskActivity.class);
		View submit = ask.findViewById(R.id.tv_right);
		// Validation order: content is checked first, then tags.
		submit.performClick();
		assertEquals("请输入提问内容", toast());
		((EditText) ask.findViewById(R.id.et_content)).setText(title);
		submit.performClick();
		assertEquals("请选择标签", toast());

		chooseTags(ask);
		assertEquals("生活;工作", ((TextView) ask.findViewById(R.id.textView_tag)).getText().toString());

		// an invited user from the users I follow
		ask.findViewById(R.id.textView_invitation).performClick();
		Intent inviteIntent = opened(ask, InvitationActivity.class);
		// -1 stands for the question id, since the question does not exist yet.
		assertEquals("-1", inviteIntent.getStringExtra("qid"));
		InvitationActivity invite = start(InvitationActivity.class, inviteIntent);
		ListView users = (ListView) invite.findViewById(R.id.listView_invitation);
		waitUntil(() -> rows(users).size() == 1);
		tap(users, 0);
		invite.findViewById(R.id.tv_right).performClick();
		assertTrue(invite.isFinishing());
		shadowOf(ask).receiveResult(inviteIntent, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
		assertTrue(screen(ask).contains("@ " + friend[0]));

		ask.findViewById(R.id.cb_isopen).performClick();

		pickPhoto(ask);

		JSONObject q = asked(ask, title);
		Intent listIntent = opened(ask, QuestionAnswerActivity.class);
		// isopen 1 comes from the checkbox click; 1,3 are the tags from rows 0 and 2.
		assertEquals("1|1,3", q.getString("isopen") + "|" + q.getString("bqid"));
		String wimg = q.getString("wimg"), prefix = "http://images.example/";
		assertTrue(wimg, wimg.startsWith(prefix) && wimg.endsWith(".jpg"));
		// The server holds byte for byte the photo.jpg the screen wrote to its cache; the image
		// URL's prefix is swapped for the test server's address.
		assertArrayEquals(Files.readAllBytes(new File(ask.getCacheDir(), "photo.jpg").toPath()),
				new URL(System.getProperty("server.url") + wimg.substring(prefix.length())).openStream().readAllBytes());
		assertEquals(uid(me), inviter(friendToken, q.getString("id")));

		// the question list shows it first in the newest tab
		QuestionAnswerActivity list = start(QuestionAnswerActivity.class, listIntent);
		list.findViewById(R.id.radio2).performClick();
		ListView questions = (ListView) list.findViewById(R.id.listview_qs);
		// Other tests' questions may also be listed, so the wait is for this title to be in the
		// first row.
		waitUntil(() -> rows(questions).size() > 0
				&& title.equals(((com.ellafen.wuhuiliao.entity.Question) rows(questions).get(0)).getWtitle()));
		assertTrue(screen(list).contains("匿名用户"));

		// its detail shows the photo
		tap(questions, 0);
		ImageView photo = start(QuestionAnswerDetailActivity.class, opened(list, QuestionAnswerDetailActivity.class)).findViewById(R.id.iv_content);
		// The photo loads asynchronously; a BitmapDrawable means it has arrived.
		waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
	}

	/**
	 * Titles in the server's order; the tests below expect the newest first.
	 */
	static List<String> drafts(String token) {
		return api("server.ashx", "Type", "19", "Token", token).getJSONArray("Data").toJavaList(JSONObject.class).stream()
				.map(d -> d.getString("wtitle")).collect(Collectors.toList());
	}

	/** Swipes a row to the left, as a finger would, and returns the row. */
	static View swipe(ListView list, int index) {
		// The finger goes down at x 300, then moves left in 40-pixel steps from 260 to 60, with
		// event times t + 40 through t + 240, and lifts at t + 300, a 240-pixel swipe fed straight
		// to the list.
		View row = item(list, index);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		for (int x = 260; x >= 60; x -= 40) {
			list.onTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 60, y, 0));
		return row;
	}

	@Test
	public void backSavesADraftAndTheDraftsScreenLoadsAndDeletesThem() {
		String me = logIn(newUser()), d = "草稿" + System.nanoTime();
		api("server.ashx", "Type", "18", "Token", me, "Content", d + "一");
		api("server.ashx", "Type", "18", "Token", me, "Content", d + "二");
		// The controller is kept so the ask screen can be paused and resumed by hand around the
		// drafts screen.
		ActivityController<AskActivity> controller = Robolectric.buildActivity(AskActivity.class).setup();
		AskActivity ask = controller.get();
		TextView count = (TextView) ask.findViewById(R.id.textView_number);
		waitUntil(() -> "2".equals(count.getText().toString()));

		ask.findViewById(R.id.relativeLayout_drafts).performClick();
		Intent draftsIntent = opened(ask, DraftsActivity.class);
		controller.pause();
		DraftsActivity drafts = start(DraftsActivity.class, draftsIntent);
		ListView list = (ListView) drafts.findViewById(R.id.drafts_lv);
		// Newest draft first, each row with its delete label.
		assertTrue(screen(drafts).contains(d + "二 | 删除 | " + d + "一 | 删除 | "));
		View row = swipe(list, 0);
		// A positive scroll shows that the row slid aside to reveal its menu.
		assertTrue(row.getScrollX() > 0);
		TextView delete = (TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0); // the swipe menu
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		waitUntil(() -> list.getCount() == 1);
		// The server kept only the draft that was not deleted.
		assertEquals(List.of(d + "一"), drafts(me));
		// Tapping a draft finishes the screen with that draft as its result.
		tap(list, 0);
		assertTrue(drafts.isFinishing());
		shadowOf(ask).receiveResult(draftsIntent, shadowOf(drafts).getResultCode(), shadowOf(drafts).getResultIntent());
		controller.resume();
		EditText text = (EditText) ask.findViewById(R.id.et_content);
		assertEquals(d + "一", text.getText().toString());
		// After resume the count is reloaded from the server and drops to 1.
		waitUntil(() -> "1".equals(count.getText().toString()));

		// back with text keeps it as a draft and closes; with the server unreachable the wait ends
		text.setText(d + "三");
		// With every request answering 404, the first back neither closes the screen nor leaves
		// the dialog up, as asserted after the server is pointed back.
		serverAnswers404(true);
		key(ask, KeyEvent.KEYCODE_BACK);
		settle();
		serverAnswers404(false);
		assertFalse(ShadowDialog.getLatestDialog().isShowing() || ask.isFinishing());
		key(ask, KeyEvent.KEYCODE_BACK);
		waitUntil(ask::isFinishing);
		assertEquals("提问已存入草稿箱", toast());
		// The new draft is listed before the older one.
		assertEquals(List.of(d + "三", d + "一"), drafts(me));
	}

	@Test
	public void aRemovedPhotoIsNotUploaded() throws Exception {
		logIn(newUser());
		String title = "无图" + System.nanoTime();
		AskActivity ask = start(AskActivity.class);
		((EditText) ask.findViewById(R.id.et_content)).setText(title);
		chooseTags(ask);
		pickPhoto(ask);
		ask.findViewById(R.id.photo_delete_iv).performClick();
		// Picking a photo and then deleting it sends the question with an empty wimg.
		assertEquals("", asked(ask, title).getString("wimg"));
	}
}
