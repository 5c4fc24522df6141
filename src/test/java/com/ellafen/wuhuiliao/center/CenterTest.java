/*
 * Drives the personal-centre screens under Robolectric against the server reached through the
 * inherited api helper, whose base address is the server.url system property. Each test creates
 * fresh users and seeds follows, questions, answers, likes and collections by direct server calls.
 * It then starts an activity, waits for its asynchronous load, and checks the rendered text,
 * toasts, started intents and the server state left behind. The static helpers token, uid, rows
 * and ask wrap those calls and are reused by SettingTest. Two tests clear HttpRestClient.TOKEN to
 * exercise logged-out paths, and one never logs in.
 */
package com.ellafen.wuhuiliao.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellafen.wuhuiliao.AppTest;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.center.setting.SettingActivity;
import com.ellafen.wuhuiliao.network.HttpRestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** My centre, edit profile, profile detail, another user's page, follow lists, my lists. */
public class CenterTest extends AppTest {

	/**
	 * Logs in with the convention used throughout these tests, password "pw" plus the user name,
	 * and returns the token from Data.
	 */
	static String token(String[] user) {
		return api("login.ashx", "username", user[0], "pwd", "pw" + user[0]).getJSONObject("Data").getString("token");
	}

	/**
	 * Reads the profile belonging to the token and returns its id.
	 */
	static String uid(String token) {
		return api("users.ashx", "Type", "1", "Token", token).getJSONObject("Data").getString("id");
	}

	/**
	 * Returns the Data array of a call, the shape the list endpoints answer with.
	 */
	static JSONArray rows(String path, String... keyValues) {
		return api(path, keyValues).getJSONArray("Data");
	}

	/** Asks a question and returns its id. */
	static String ask(String token, String title) {
		// Posts the question, then finds its id by searching for the title. getJSONObject(0) only
		// picks this question if the title is unique, which is why callers append a user id or
		// user name.
		api("server.ashx", "Type", "1", "Token", token, "Wtitle", title, "Bqlist", "1");
		return rows("server.ashx", "Type", "2", "Wtype", "2", "Search", title).getJSONObject(0).getString("id");
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void centreShowsMyProfileAndCountsAndOpensEachRow() {
		// Only me goes through logIn, so the app's session is mine; a and b only get tokens for
		// seeding.
		String[] a = newUser(), b = newUser(), me = newUser();
		String ta = token(a), tb = token(b), mine = logIn(me), myId = uid(mine);
		// following 2, fans 1, answers 3, likes 6, questions 5, collections 4
		api("fssixin.ashx", "Type", "2", "Token", mine, "Uid", uid(ta));
		api("fssixin.ashx", "Type", "2", "Token", mine, "Uid", uid(tb));
		// a following me gives the single fan, while my two follows above give the following count
		// of 2.
		api("fssixin.ashx", "Type", "2", "Token", ta, "Uid", myId);
		// The question is asked by a, so my answers and collections land on someone else's
		// question.
		String qa = ask(ta, "别人的问题" + myId);
		// One collection of the question itself; the three answer collections in the loop below
		// bring the total to 4.
		api("server.ashx", "Type", "11", "Token", mine, "Wid", qa);
		for (int i = 0; i < 5; i++) ask(mine, "我的问题" + i);
		for (int i = 0; i < 3; i++) api("server.ashx", "Type", "6", "Token", mine, "Wid", qa, "Content", "回答" + i);
		// Each of my three answers is liked by both a and b, giving 3 × 2 = 6 likes, and collected
		// once by me.
		for (Object r : rows("server.ashx", "Type", "4", "Wid", qa)) {
			String rid = ((JSONObject) r).getString("id");
			api("server.ashx", "Type", "8", "Wtype", "3", "Token", ta, "ID", rid);
			api("server.ashx", "Type", "8", "Wtype", "3", "Token", tb, "ID", rid);
			api("server.ashx", "Type", "11", "Token", mine, "Wid", qa, "Hid", rid);
		}

		CenterActivity centre = start(CenterActivity.class);
		// The centre fills its views asynchronously, so the test waits for my user name before
		// reading any count.
		waitUntil(() -> screen(centre).contains(me[0]));
		System.out.println("CenterActivity: " + screen(centre));
		// A new user has no intro, so the placeholder is shown.
		assertEquals("暂无简介", text(centre, R.id.tv_jianjie));
		int[] counts = { R.id.tv_guanzhu, R.id.tv_fensi, R.id.tv_answer, R.id.tv_zan, R.id.tv_question, R.id.tv_collect };
		String[] expected = { "2", "1", "3", "6", "5", "4" };
		// Counts are compared in the order of the comment above, e.g. tv_zan must read 6 and
		// tv_collect 4.
		for (int i = 0; i < counts.length; i++) assertEquals(expected[i], text(centre, counts[i]));

		// Each row holds a view id, the activity it must start and the expected title extra. My
		// own lists carry no uid, so opens is given null and expects the extra to be absent.
		Object[][] rowsOpen = { { R.id.tv_right, SettingActivity.class, null },
				{ R.id.button_edit, EditInformationActivity.class, null },
				{ R.id.layout_detail_information, DetailInformationActivity.class, null },
				{ R.id.linearLayout_attention, AttentionActivity.class, "我关注的人" },
				{ R.id.linearLayout_fanns, AttentionActivity.class, "我的粉丝" },
				{ R.id.linearLayout_zan, AttentionActivity.class, "赞我的人" },
				{ R.id.linearLayout_all, MyQuestion4ListActivity.class, "全部动态" },
				{ R.id.relativeLayout_myanswer, MyQuestion4ListActivity.class, "我的回答" },
				{ R.id.relativeLayout_myask, MyQuestion4ListActivity.class, "我的提问" },
				{ R.id.relativeLayout_mycollection, MyQuestion4ListActivity.class, "我的收藏" } };
		for (Object[] row : rowsOpen) opens(centre, (Integer) row[0], (Class<?>) row[1], (String) row[2], null);
	}

	/** A real picture in the gallery, as the picker hands it back. */
	static Intent galleryPicture(android.app.Activity activity) throws Exception {
		// Encodes a blank 600 by 400 RGB image as PNG in memory and registers it with the shadow
		// content resolver under a media URI, so the activity can open that URI. The supplier
		// builds a new stream on each request, so the picture can be read more than once. The
		// returned intent carries only the URI, like a picker result.
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(600, 400, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/7");
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(png.toByteArray()));
		return new Intent().setData(uri);
	}

	@Test
	public void editProfileChecksFieldsUploadsANewHeadAndSaves() throws Exception {
		String[] me = newUser();
		String mine = logIn(me);
		// A controller is kept here so the same centre can be paused and resumed after the edit.
		ActivityController<CenterActivity> centre = Robolectric.buildActivity(CenterActivity.class).setup();
		waitUntil(() -> screen(centre.get()).contains(me[0]));
		centre.get().findViewById(R.id.button_edit).performClick();
		// The edit screen is started with the intent the centre's button produced, so it receives
		// whatever extras the centre passes.
		EditInformationActivity edit = start(EditInformationActivity.class, next(centre.get()));
		EditText name = edit.findViewById(R.id.editText_name), age = edit.findViewById(R.id.edittext_age),
				intro = edit.findViewById(R.id.editText_content);
		assertEquals(me[0], name.getText().toString());
		View submit = edit.findViewById(R.id.tv_right);
		// Validation runs intro, then age, then nickname. A single-space intro is refused first;
		// with the intro filled, the empty age is refused; with the age set, the cleared name is
		// refused. Each refusal leaves only a toast.
		intro.setText(" ");
		submit.performClick();
		assertEquals("请输入简介", toast());
		intro.setText("喜欢回答问题");
		submit.performClick();
		assertEquals("请输入年龄", toast());
		age.setText("23");
		name.setText("");
		submit.performClick();
		assertEquals("请输人昵称", toast());
		name.setText("新昵称");
		((RadioButton) edit.findViewById(R.id.radio_woman)).performClick();

		// Tapping the head opens a dialog whose item 1 must start an ACTION_PICK; its result is
		// fed back with the in-memory PNG.
		edit.findViewById(R.id.imageView_head).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(edit).receiveResult(pick.intent, android.app.Activity.RESULT_OK, galleryPicture(edit));
		// With the server answering 404 the upload fails. The screen must stay open with no dialog
		// left showing, so the user can submit again.
		serverAnswers404(true); // the upload finds no server
		submit.performClick();
		waitUntil(() -> "头像上传失败".equals(toast()));
		serverAnswers404(false);
		assertFalse(edit.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
		// The second submit, with the server back, uploads the head, saves the profile and closes
		// the screen.
		submit.performClick();
		waitUntil(edit::isFinishing);
		assertEquals("修改成功", toast());

		// The server must hold every edited field, joined in order: nickname, sex, age, intro.
		JSONObject saved = api("users.ashx", "Type", "1", "Token", mine).getJSONObject("Data");
		assertEquals("新昵称|女|23|喜欢回答问题", saved.getString("nickname") + "|" + saved.getString("sex") + "|"
				+ saved.getString("nianling") + "|" + saved.getString("jianjie"));
		// The new head must be stored under the server's files path and be downloadable with a
		// non-empty body.
		String head = saved.getString("tximg");
		assertTrue(head, head.startsWith(System.getProperty("server.url") + "files/"));
		try (java.io.InputStream in = new java.net.URL(head).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}

		// The same centre, without a restart, must show the new nickname and intro after a pause
		// and resume.
		centre.pause().resume();
		assertTrue(screen(centre.get()), screen(centre.get()).contains("新昵称 | 喜欢回答问题"));
	}

	@Test
	public void detailShowsMyProfileOrHisReadOnly() {
		String[] him = newUser(), me = newUser();
		String his = token(him);
		api("users.ashx", "type", "9", "Token", his, "Nickname", "老王", "sex", "女", "nianling", "40", "jianjie", "隔壁", "Tximg", "");
		logIn(me);
		CenterActivity centre = start(CenterActivity.class);
		waitUntil(() -> screen(centre).contains(me[0]));
		centre.findViewById(R.id.layout_detail_information).performClick();
		DetailInformationActivity mine = start(DetailInformationActivity.class, next(centre));
		assertEquals(me[0], text(mine, R.id.editText_name));
		// My own detail screen is read-only too: the name field is disabled.
		assertFalse(mine.findViewById(R.id.editText_name).isEnabled());

		HisInformationActivity page = start(HisInformationActivity.class,
				new Intent(centre, HisInformationActivity.class).putExtra("uid", uid(his)));
		waitUntil(() -> screen(page).contains("老王的主页"));
		// An unknown uid loads no profile, so tapping its detail row must start nothing and next
		// returns null.
		HisInformationActivity nobody = start(HisInformationActivity.class, new Intent().putExtra("uid", "none"));
		nobody.findViewById(R.id.layout_his_detail).performClick();
		assertNull(next(nobody)); // no profile loaded, no detail
		// A page for me is started before the first page's detail row is tapped. The detail must
		// still show his values, so each page keeps the profile it loaded.
		start(HisInformationActivity.class, new Intent().putExtra("uid", uid(token(me)))); // opened from his, left again
		page.findViewById(R.id.layout_his_detail).performClick();
		DetailInformationActivity detail = start(DetailInformationActivity.class, next(page));
		System.out.println("DetailInformationActivity: " + screen(detail));
		assertEquals("老王|40|隔壁", text(detail, R.id.editText_name) + "|" + text(detail, R.id.edittext_age) + "|"
				+ text(detail, R.id.editText_content));
		assertTrue(((RadioButton) detail.findViewById(R.id.radio_woman)).isChecked());
		// Every field and both sex buttons must be disabled on someone else's detail.
		for (int id : new int[] { R.id.editText_name, R.id.edittext_age, R.id.editText_content, R.id.radio_man, R.id.radio_woman })
			assertFalse(detail.findViewById(id).isEnabled());
	}

	/**
	 * Clicks the view and checks the intent it started: the target class, the title extra and the
	 * uid extra. A null title or uid expects that extra to be absent, since getStringExtra returns
	 * null for a missing key.
	 */
	static void opens(android.app.Activity from, int view, Class<?> screen, String title, String uid) {
		from.findViewById(view).performClick();
		Intent opened = next(from);
		assertEquals(screen.getName(), opened.getComponent().getClassName());
		assertEquals(title, opened.getStringExtra("title"));
		assertEquals(uid, opened.getStringExtra("uid"));
	}

	@Test
	public void hisPageFollowsUnfollowsBlacklistsReportsAndOpensHisLists() {
		String[] him = newUser(), me = newUser();
		String hisId = uid(token(him)), mine = logIn(me);
		HisInformationActivity page = start(HisInformationActivity.class,
				new Intent().putExtra("uid", hisId));
		// He set no nickname, so his page title is built from his user name.
		waitUntil(() -> screen(page).contains(him[0] + "的主页"));
		System.out.println("HisInformationActivity: " + screen(page));
		Button follow = page.findViewById(R.id.btn_attention);
		assertEquals("加关注", follow.getText().toString());
		follow.performClick();
		// The button text changes only after the server answers, so the test waits on it before
		// reading the toast.
		waitUntil(() -> "取消关注".equals(follow.getText().toString()));
		assertEquals("关注成功", toast());
		// His fan count becomes 1, and my follow list, read back from the server, has him as its
		// first row.
		assertEquals("1", text(page, R.id.tv_fensi));
		assertEquals(hisId, rows("users.ashx", "Type", "6", "Token", mine).getJSONObject(0).getString("buid"));
		// A second click unfollows, leaving my follow list empty.
		follow.performClick();
		waitUntil(() -> "加关注".equals(follow.getText().toString()));
		assertEquals("取消关注成功", toast());
		assertEquals(0, rows("users.ashx", "Type", "6", "Token", mine).size());

		// Blacklisting puts him first on my blacklist as the server reports it; reporting is
		// checked only by its toast.
		page.findViewById(R.id.layout_black).performClick();
		waitUntil(() -> "已加入黑名单".equals(toast()));
		assertEquals(hisId, rows("users.ashx", "Type", "2", "Token", mine).getJSONObject(0).getString("buid"));
		page.findViewById(R.id.layout_report).performClick();
		waitUntil(() -> "举报成功，我们会尽快处理".equals(toast()));

		page.findViewById(R.id.button_letter).performClick();
		Intent letter = next(page);
		assertEquals(LetterActivity.class.getName(), letter.getComponent().getClassName());
		// The letter screen receives his id and, as phone, the second value of his user array.
		assertEquals(hisId + "|" + him[1], letter.getStringExtra("uid") + "|" + letter.getStringExtra("phone"));
		// Each of his rows opens a list titled from his user name and carrying his uid.
		opens(page, R.id.linearLayout_attention, AttentionActivity.class, him[0] + "关注的人", hisId);
		opens(page, R.id.linearLayout_fanns, AttentionActivity.class, him[0] + "的粉丝", hisId);
		opens(page, R.id.linearLayout_zan, AttentionActivity.class, "赞" + him[0] + "的人", hisId);
		opens(page, R.id.linearLayout_his_all, MyQuestion4ListActivity.class, him[0] + "的动态", hisId);
		opens(page, R.id.relativeLayout_his_answer, MyQuestion4ListActivity.class, him[0] + "的回答", hisId);
		opens(page, R.id.relativeLayout_his_ask, MyQuestion4ListActivity.class, him[0] + "的提问", hisId);
	}

	@Test
	public void followListsShowWhomIFollowFilterByEnterAndOpenAPage() {
		String[] a = newUser(), b = newUser(), me = newUser();
		String ta = token(a), tb = token(b), mine = logIn(me), aId = uid(ta), bId = uid(tb);
		// Both followed users get nicknames so their rows can be told apart.
		api("users.ashx", "type", "9", "Token", ta, "Nickname", "甲君", "Tximg", "");
		api("users.ashx", "type", "9", "Token", tb, "Nickname", "乙君", "Tximg", "");
		api("fssixin.ashx", "Type", "2", "Token", mine, "Uid", aId);
		api("fssixin.ashx", "Type", "2", "Token", mine, "Uid", bId);
		AttentionActivity list = start(AttentionActivity.class,
				new Intent().putExtra("title", "我关注的人").putExtra("search", "搜索关注的人"));
		// 乙君, followed second, is listed before 甲君; neither has an intro, so the placeholder shows
		// between them.
		waitUntil(() -> screen(list).contains("乙君 | 暂无简介 | 甲君"));
		EditText search = list.findViewById(R.id.et_search);
		assertEquals("搜索关注的人", search.getHint().toString());
		search.setText("甲");
		// Pressing Enter runs the search with the typed text.
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitUntil(() -> !screen(list).contains("乙君"));
		System.out.println("AttentionActivity: " + screen(list));
		ListView rows = list.findViewById(R.id.listView_attention);
		assertEquals(2, rows.getCount()); // refresh header + 甲君
		// Position 1 is the first row after the header and must open 甲君's page by his uid.
		rows.performItemClick(null, 1, 0);
		Intent page = next(list);
		assertEquals(HisInformationActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(aId, page.getStringExtra("uid"));

		// his fans and the people who liked him, read without my token
		HttpRestClient.TOKEN = "";
		// With the app's token cleared, b follows a, so a's fans are b and me. a answers his own
		// question and b likes that answer, so only b is among a's likers.
		api("fssixin.ashx", "Type", "2", "Token", tb, "Uid", aId);
		String qa = ask(ta, "甲的问题" + aId);
		api("server.ashx", "Type", "6", "Token", ta, "Wid", qa, "Content", "甲的回答");
		api("server.ashx", "Type", "8", "Wtype", "3", "Token", tb, "ID", rows("server.ashx", "Type", "4", "Wid", qa).getJSONObject(0).getString("id"));
		AttentionActivity fans = start(AttentionActivity.class, new Intent().putExtra("title", "甲君的粉丝").putExtra("uid", aId));
		waitUntil(() -> screen(fans).contains("乙君 | 暂无简介 | " + me[0]));
		AttentionActivity likers = start(AttentionActivity.class, new Intent().putExtra("title", "赞甲君的人").putExtra("uid", aId));
		waitUntil(() -> screen(likers).contains("乙君"));
		assertFalse(screen(likers).contains(me[0]));
	}

	@Test
	public void myListsShowActivityAnswersQuestionsAndDeleteACollection() {
		String[] a = newUser(), me = newUser();
		String ta = token(a), mine = logIn(me);
		ask(mine, "我问的" + me[0]);
		String qa = ask(ta, "我答的" + me[0]);
		api("server.ashx", "Type", "6", "Token", mine, "Wid", qa, "Content", "我的答案");
		api("server.ashx", "Type", "11", "Token", mine, "Wid", qa);
		// Each entry holds a list title, a question the list must show, and a question that must
		// appear only on 全部动态, which mixes my questions and answers.
		String[][] lists = { { "全部动态", "我答的", "我问的" }, { "我的回答", "我答的", "我问的" }, { "我的提问", "我问的", "我答的" } };
		for (String[] l : lists) {
			MyQuestion4ListActivity screen = start(MyQuestion4ListActivity.class, new Intent().putExtra("title", l[0]));
			waitUntil(() -> screen(screen).contains(l[1]));
			// The title is the failure message; the other question is expected only when the title
			// is 全部动态.
			assertEquals(l[0], "全部动态".equals(l[0]), screen(screen).contains(l[2]));
		}
		// Given a uid, the same screen lists that user's questions: a asked 我答的 but not 我问的.
		MyQuestion4ListActivity his = start(MyQuestion4ListActivity.class,
				new Intent().putExtra("title", a[0] + "的提问").putExtra("uid", uid(ta)));
		waitUntil(() -> screen(his).contains("我答的"));
		assertFalse(screen(his).contains("我问的"));

		MyQuestion4ListActivity collections = start(MyQuestion4ListActivity.class, new Intent().putExtra("title", "我的收藏"));
		waitUntil(() -> screen(collections).contains("我答的"));
		System.out.println("MyQuestion4ListActivity: " + screen(collections));
		ListView rows = collections.findViewById(R.id.listView_mycollection);
		// A long-press on position 1 opens a confirmation dialog, and its positive button removes
		// the collection.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !screen(collections).contains("我答的"));
		assertEquals("已取消收藏", toast());
		// The question was my only collection, so the server list is empty afterwards.
		assertEquals(0, rows("users.ashx", "Type", "7", "Token", mine).size());
	}

	@Test
	public void editWithoutANewPictureKeepsTheHead() {
		String[] me = newUser();
		String mine = logIn(me);
		// The head is stored as a relative path. After a save without a new picture, reading the
		// profile back must give server.url followed by files/old.jpg.
		api("users.ashx", "type", "9", "Token", mine, "Nickname", me[0], "Tximg", "/files/old.jpg", "jianjie", "旧", "nianling", "30");
		CenterActivity centre = start(CenterActivity.class);
		// The test waits for the stored intro, so the profile has loaded before the edit screen
		// opens with no extras.
		waitUntil(() -> screen(centre).contains("旧"));
		EditInformationActivity edit = start(EditInformationActivity.class);
		// The stored age and intro let this unchanged submit pass validation.
		edit.findViewById(R.id.tv_right).performClick();
		waitUntil(edit::isFinishing);
		assertEquals(System.getProperty("server.url") + "files/old.jpg",
				api("users.ashx", "Type", "1", "Token", mine).getJSONObject("Data").getString("tximg"));
	}

	@Test
	public void hisPageLoggedOutShowsHimButFollowingAsksToLogIn() {
		String[] him = newUser();
		// No one logs in here, so his page loads for a logged-out app.
		HisInformationActivity page = start(HisInformationActivity.class, new Intent().putExtra("uid", uid(token(him))));
		waitUntil(() -> screen(page).contains(him[0] + "的主页"));
		page.findViewById(R.id.btn_attention).performClick();
		// Following asks for a login instead, and leaves the button text and his fan count of 0
		// unchanged.
		waitUntil(() -> "请先登录".equals(toast()));
		assertEquals("加关注", ((Button) page.findViewById(R.id.btn_attention)).getText().toString());
		assertEquals("0", text(page, R.id.tv_fensi));
	}
}
