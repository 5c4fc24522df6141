/*
 * Drives the question screens against the server that api() reaches. Each test first creates
 * users, questions, answers and follows through direct api calls, then starts the activities and
 * checks what they show and which screen they open. The static helpers ask, rows, item, tap, key
 * and opened wrap those server calls and the ListView bookkeeping, converting between adapter
 * indexes, list positions and child views across header and footer views. Titles carry
 * System.nanoTime(), so searches and list checks match only this run's data. waitUntil and settle
 * let asynchronous loads finish before assertions read the screen.
 */
package com.ellafen.wuhuiliao.qs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellafen.wuhuiliao.AppTest;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.ask.AskActivity;
import com.ellafen.wuhuiliao.center.CenterActivity;
import com.ellafen.wuhuiliao.center.HisInformationActivity;
import com.ellafen.wuhuiliao.center.login.LoginActivity;
import com.ellafen.wuhuiliao.entity.Question;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.launch.EmptyActivity;
import com.ellafen.wuhuiliao.message.MessageActivity;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.tag.TagActivity;
import com.ellafen.wuhuiliao.tag.TagDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Browse, switch sections / exit, search, question detail, follow a question. */
public class QuestionTest extends AppTest {

	/** Asks straight on the server; returns the question's id. */
	public static String ask(String token, String title, String open, String tags, String img) {
		// Posts the question, then searches by its title and takes the first hit's id. That hit is
		// this question only when the title is unique, which is why callers append
		// System.nanoTime().
		api("server.ashx", "Type", "1", "Token", token, "Wtitle", title, "Isopen", open, "Bqlist", tags, "Wimg", img);
		return api("server.ashx", "Type", "2", "Wtype", "2", "Search", title).getJSONArray("Data").getJSONObject(0).getString("id");
	}

	static void answer(String token, String qid) {
		// System.nanoTime() makes each answer body different, so repeated answers to one question
		// stay distinct posts.
		api("server.ashx", "Type", "6", "Token", token, "Wid", qid, "Content", "回答" + System.nanoTime(), "Wtype", "0");
	}

	/** The rows of a list's own adapter. */
	@SuppressWarnings("unchecked")
	public static <T> List<T> rows(ListView list) {
		List<T> out = new ArrayList<T>();
		// Walks only data positions. With one header, ten items and one footer, getCount() is 12
		// and i runs from 1 to 10, giving ten rows. The cast to T is unchecked, so a wrong element
		// type fails only where the caller uses an element.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			out.add((T) list.getItemAtPosition(i));
		}
		return out;
	}

	static String titles(ListView list) {
		StringBuilder b = new StringBuilder();
		for (Object q : rows(list)) {
			// Every title is followed by " | ", so a whole title can be matched. For example, t +
			// "1 | " never matches the row t + "10".
			b.append(((Question) q).getWtitle()).append(" | ");
		}
		return b.toString();
	}

	/** A row (adapter index) as it is on the screen. */
	public static View item(ListView list, int index) {
		// Children start at the first visible position. With one header and the list scrolled to
		// position 2, index 3 maps to child 3 + 1 - 2 = 2. getChildAt gives null for a row that is
		// not laid out.
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	public static void tap(ListView list, int index) {
		// performItemClick takes a list position, which counts header views, unlike the adapter
		// index that item() takes.
		list.performItemClick(item(list, index), index + list.getHeaderViewsCount(), 0);
	}

	public static void key(Activity activity, int code) {
		// Both a down and an up event are sent, so a handler listening for either one sees the
		// key.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** Checks which screen an activity opened; returns the intent. */
	public static Intent opened(Activity from, Class<?> screen) {
		Intent intent = next(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void loadMore(ListView list) {
		// Exactly one footer must exist, which guarantees that the last position used below is
		// that footer and not a data row.
		assertEquals("footer", 1, list.getFooterViewsCount());
		// getAdapter() includes header and footer views, so position getCount() - 1 is the footer.
		// Its view is built and clicked directly, without scrolling to it.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
	}

	/** Drags the list down past its header and lets go. */
	static void pull(ListView list) {
		// All events share one down time. Twelve moves go from y = 60 to y = 610 in steps of 50,
		// each timed y ms after the down, and the up comes at 700 ms, for a drag of 600 pixels.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 60; y <= 610; y += 50) {
			list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 10, 610, 0));
	}

	static QuestionAnswerDetailActivity detail(String qid) {
		return start(QuestionAnswerDetailActivity.class, new Intent().putExtra("qid", qid));
	}

	/**
	 * Covers hot, followed and newest tabs, paging with a failed page, pull to refresh, the unread
	 * badge and opening a row.
	 */
	@Test
	public void browseTabsPagesRefreshBadgeAndRows() {
		String[] asker = newUser();
		String a = logIn(asker), r = logIn(newUser()), r2 = logIn(newUser()), t = "浏览" + System.nanoTime() + "-";
		// Eleven plain questions, t + 0 to t + 10, fill more than one ten-row page in the newest
		// tab.
		for (int i = 0; i < 11; i++) {
			ask(a, t + i, "0", "1", "");
		}
		// Isopen "1" makes this question anonymous, and its row is later expected to show 匿名用户.
		String anon = ask(a, t + "匿名", "1", "1", "");
		answer(r, anon);
		// Two readers act on the anonymous question and one acts on the 关注 question. The followed
		// tab's order check below expects the anonymous question first.
		api("server.ashx", "Type", "8", "Wtype", "1", "ID", anon, "Token", r);
		api("server.ashx", "Type", "8", "Wtype", "1", "ID", anon, "Token", r2);
		api("server.ashx", "Type", "8", "Wtype", "1", "ID", ask(a, t + "关注", "0", "1", ""), "Token", r);
		logIn(asker); // unread: the welcome notice and the answer

		QuestionAnswerActivity qa = start(QuestionAnswerActivity.class);
		ListView list = (ListView) qa.findViewById(R.id.listview_qs);
		TextView badge = (TextView) qa.findViewById(R.id.tv_num);
		// Waits until both the rows and the badge are present before reading either.
		waitUntil(() -> rows(list).size() > 0 && badge.isShown());
		assertEquals("2", badge.getText().toString());
		List<Question> hot = rows(list); // most replies first
		// hfnum is a numeric string, and each row's value must be at least the next row's.
		for (int i = 1; i < hot.size(); i++) {
			assertTrue(Integer.parseInt(hot.get(i - 1).getHfnum()) >= Integer.parseInt(hot.get(i).getHfnum()));
		}
		qa.findViewById(R.id.radio1).performClick(); // followed only, most followed first
		// The trailing space matches only the separator after t + "10", so the wait ends once
		// unfollowed questions are gone.
		waitUntil(() -> titles(list).contains(t + "关注") && !titles(list).contains(t + "10 "));
		assertTrue(titles(list).indexOf(t + "匿名") < titles(list).indexOf(t + "关注"));
		qa.findViewById(R.id.radio2).performClick(); // newest first, ten a page
		// The 关注 question was asked last and the anonymous one just before it, so both come ahead
		// of t + 10. The page stops at ten rows, t + 10 down to t + 3.
		waitUntil(() -> titles(list).startsWith(t + "关注 | " + t + "匿名 | " + t + "10 | "));
		assertEquals(10, rows(list).size());
		assertTrue(screen(qa).contains("匿名用户"));
		// With the server answering 404, the first load-more fails. The second, made after 404s
		// stop, must still fetch the page.
		serverAnswers404(true); // a page that fails is asked for again
		loadMore(list);
		settle();
		serverAnswers404(false);
		loadMore(list);
		waitUntil(() -> rows(list).size() > 10);
		// The second page continues right after t + 3, with no gap or repeat.
		assertTrue(titles(list).contains(t + "3 | " + t + "2 | " + t + "1 | " + t + "0 | "));
		ask(a, t + "新", "0", "1", "");
		// A refresh reloads from the first page, so the new question is on top and the count falls
		// back to ten.
		pull(list);
		waitUntil(() -> titles(list).startsWith(t + "新 | "));
		assertEquals(10, rows(list).size());

		// After the refresh the rows are 新, 关注, 匿名, so adapter index 2 is the anonymous question.
		tap(list, 2);
		assertEquals(anon, opened(qa, QuestionAnswerDetailActivity.class).getStringExtra("qid"));
	}

	/**
	 * Tab 0 is this screen, so it starts checked and opens nothing.
	 */
	@Test
	public void bottomTabsOpenTheSectionsAndBackExitsThroughEmptyActivity() {
		QuestionAnswerActivity qa = start(QuestionAnswerActivity.class);
		View bar = qa.findViewById(R.id.base_ragroup_bottom);
		assertTrue(((RadioButton) bar.findViewById(R.id.radio0)).isChecked());
		assertNull(next(qa));
		// radio0 comes last and reopens the question screen even from itself. radio4 goes to login
		// while nobody is logged in, and to the center after logIn.
		int[] tabs = { R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio0 };
		Class<?>[] screens = { TagActivity.class, AskActivity.class, MessageActivity.class, LoginActivity.class,
				QuestionAnswerActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			bar.findViewById(tabs[i]).performClick();
			opened(qa, screens[i]);
		}
		logIn(newUser());
		bar.findViewById(R.id.radio4).performClick();
		opened(qa, CenterActivity.class);

		// a tab screen checks its own tab without opening itself; back asks first
		TagActivity tags = start(TagActivity.class);
		assertTrue(((RadioButton) tags.findViewById(R.id.base_ragroup_bottom).findViewById(R.id.radio1)).isChecked());
		assertNull(next(tags));
		key(tags, KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出？", shadowOf(dialog).getMessage().toString());
		// The back key alone only shows the dialog. The activity finishes after the positive
		// button is clicked and the main looper has run.
		assertFalse(tags.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tags.isFinishing());
		Intent exit = opened(tags, EmptyActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP makes this intent drop the activities above EmptyActivity in the
		// task.
		assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Started with that intent, EmptyActivity finishes at once and opens nothing.
		Activity empty = start(EmptyActivity.class, exit);
		assertTrue(empty.isFinishing());
		assertNull(next(empty));
		settle(); // the lists' answers
	}

	/**
	 * Searches questions and users, pages the results, and opens a question and a user profile
	 * from them.
	 */
	@Test
	public void searchFindsQuestionsOrUsersByTheCheckedTab() {
		String[] asker = newUser();
		// Twelve questions match word: one titled 关于 + word + 的问题 and eleven numbered ones, enough
		// for a second page.
		String word = "搜索" + System.nanoTime(), token = logIn(asker), qid = ask(token, "关于" + word + "的问题", "0", "1", "");
		for (int i = 0; i < 11; i++) {
			ask(token, word + "-" + i, "0", "1", "");
		}
		// An empty token runs the search logged out.
		HttpRestClient.TOKEN = "";
		QuestionAnswerActivity qa = start(QuestionAnswerActivity.class);
		qa.findViewById(R.id.tv_right).performClick();
		SearchActivity search = start(SearchActivity.class, opened(qa, SearchActivity.class));
		ListView list = (ListView) search.findViewById(R.id.listview_qs_search);
		EditText text = (EditText) search.findViewById(R.id.editText_search);
		text.setText(word);
		key(search, KeyEvent.KEYCODE_ENTER);
		waitUntil(() -> rows(list).size() > 0);
		// The first page holds ten rows, and load-more then adds the other two.
		assertEquals(10, rows(list).size());
		loadMore(list);
		waitUntil(() -> rows(list).size() == 12);
		// The longer query matches only the one question whose row shows 0关注 and 0回复.
		text.setText("关于" + word);
		key(search, KeyEvent.KEYCODE_ENTER);
		settle();
		assertEquals(1, rows(list).size());
		assertTrue(screen(search).contains("Q: 关于" + word + "的问题 | 0关注 | 0回复"));
		item(list, 0).findViewById(R.id.linearLayout_search_ask).performClick();
		assertEquals(qid, opened(search, QuestionAnswerDetailActivity.class).getStringExtra("qid"));

		search.findViewById(R.id.radio_user).performClick();
		// Joining the row count and the field text checks both at once: switching to the user tab
		// empties the list and the search box.
		assertEquals("0", rows(list).size() + text.getText().toString());
		text.setText(asker[0]);
		key(search, KeyEvent.KEYCODE_ENTER);
		waitUntil(() -> rows(list).size() > 0);
		// In the user tab the rows are UserInfo, not Question.
		UserInfo user = (UserInfo) rows(list).get(0);
		assertEquals(asker[0], user.getNickname());
		assertTrue(screen(search).contains(asker[0]));
		item(list, 0).findViewById(R.id.relativeLayout_user).performClick();
		assertEquals(user.getId(), opened(search, HisInformationActivity.class).getStringExtra("uid"));
		search.findViewById(R.id.radio_ask).performClick();
		// Switching back to questions drops the user results instead of showing them.
		assertEquals(0, rows(list).size());
	}

	/**
	 * Checks the detail header, tags, picture, paging of eleven replies, and a start without a
	 * qid.
	 */
	@Test
	public void detailShowsTheQuestionTagsPictureAndRepliesPageByPage() {
		String[] asker = newUser();
		String a = logIn(asker), r = logIn(newUser());
		String title = "详情" + System.nanoTime(), img = "http://images.example/" + title + ".jpg";
		String qid = ask(a, title, "0", "1,2,3,4", img);
		for (int i = 0; i < 11; i++) {
			answer(r, qid);
		}
		// An empty token makes the detail screen load logged out.
		HttpRestClient.TOKEN = "";
		QuestionAnswerDetailActivity d = detail(qid);
		ListView replies = (ListView) d.findViewById(R.id.qs_detail_lv);
		LinearLayout tags = (LinearLayout) d.findViewById(R.id.linearLayout_tag);
		waitUntil(() -> rows(replies).size() > 0 && tags.getChildCount() > 0);
		assertTrue(screen(d).contains(asker[0] + "的提问 | "));
		String time = ((TextView) d.findViewById(R.id.textView_qs_detail_time)).getText().toString();
		// The time label is relative and ends with 前, so its text is read back and reused to check
		// the header line.
		assertTrue(time.endsWith("前") && screen(d).contains(" | " + asker[0] + " | " + time + " | 加关注 | Q: " + title + " | 0关注 | 11回复"));
		assertEquals(3, tags.getChildCount());
		tags.getChildAt(1).performClick();
		Intent tag = opened(d, TagDetailActivity.class);
		assertEquals("2 学习", tag.getStringExtra("tagid") + " " + tag.getStringExtra("tagname"));
		View picture = d.findViewById(R.id.iv_content);
		assertTrue(picture.isShown());
		picture.performClick();
		assertEquals(img, opened(d, ImageDetailActivity.class).getStringExtra("url"));
		// Ten of the eleven replies fill the first page. Load-more brings the eleventh and removes
		// the footer when nothing is left.
		assertEquals(10, rows(replies).size());
		loadMore(replies);
		waitUntil(() -> rows(replies).size() == 11);
		assertEquals(0, replies.getFooterViewsCount());

		// Without a qid extra, the screen shows 该问题不存在 and finishes.
		QuestionAnswerDetailActivity none = start(QuestionAnswerDetailActivity.class);
		assertEquals("该问题不存在", toast());
		assertTrue(none.isFinishing());
	}

	static String gzopen(String qid, String token) {
		// Reads gzopen as seen with the given token. The follow test expects "1" after that user
		// follows and "0" after unfollowing.
		return api("server.ashx", "Type", "3", "Wid", qid, "Token", token).getJSONObject("Data").getString("gzopen");
	}

	/**
	 * The reader logs in last and makes the follow clicks, and the server state is read back with
	 * the reader's token.
	 */
	@Test
	public void followAndUnfollowAQuestion() {
		String qid = ask(logIn(newUser()), "关注" + System.nanoTime(), "0", "1", "");
		String reader = logIn(newUser());
		QuestionAnswerDetailActivity d = detail(qid);
		View follow = d.findViewById(R.id.btn_attention);
		waitUntil(() -> screen(d).contains("加关注 | Q: "));
		follow.performClick();
		waitUntil(() -> screen(d).contains("取消关注 | Q: "));
		assertEquals("关注成功", toast());
		// The follower count on screen goes up with the follow and back to 0 after the unfollow.
		assertTrue(screen(d).contains("1关注"));
		assertEquals("1", gzopen(qid, reader));
		follow.performClick();
		waitUntil(() -> screen(d).contains("加关注 | Q: "));
		assertEquals("取消关注成功", toast());
		assertTrue(screen(d).contains("0关注"));
		assertEquals("0", gzopen(qid, reader));
	}

	/**
	 * With the welcome notice read, the badge stays hidden. A hundred unread items later show as
	 * 99+.
	 */
	@Test
	public void badgeStaysHiddenAtZeroAndShowsAtMost99Plus() {
		String me = logIn(newUser()), id = api("users.ashx", "Type", "1", "Token", me).getJSONObject("Data").getString("id");
		api("xinxi.ashx", "Type", "3", "Token", me); // reads the welcome notice
		QuestionAnswerActivity none = start(QuestionAnswerActivity.class);
		settle();
		assertFalse(none.findViewById(R.id.tv_num).isShown());
		String other = logIn(newUser()), qid = ask(other, "角标" + System.nanoTime(), "0", "1", "");
		// The same user id is joined 100 times with | and sent for this question, pushing the
		// first user's unread count past 99.
		api("server.ashx", "Type", "12", "Token", other, "Wid", qid, "Userlist", String.join("|", java.util.Collections.nCopies(100, id)));
		// Switches back to the first user, whose badge is read next.
		HttpRestClient.TOKEN = me;
		TextView badge = (TextView) start(QuestionAnswerActivity.class).findViewById(R.id.tv_num);
		waitUntil(badge::isShown);
		assertEquals("99+", badge.getText().toString());
		settle();
	}

	@Test
	public void anAnonymousAskerStaysHiddenAndFollowingNeedsALogin() {
		String qid = ask(logIn(newUser()), "匿名" + System.nanoTime(), "1", "1", "");
		HttpRestClient.TOKEN = "";
		QuestionAnswerDetailActivity d = detail(qid);
		waitUntil(() -> screen(d).contains("加关注 | Q: "));
		// The first argument is the whole screen text, shown if the check fails.
		assertTrue(screen(d), screen(d).startsWith("匿名用户的提问 | ") && screen(d).contains(" | 匿名用户 | "));
		d.findViewById(R.id.iv_head).performClick();
		// Clicking the anonymous asker's head opens no profile.
		assertNull(next(d));
		d.findViewById(R.id.btn_attention).performClick();
		waitUntil(() -> "请先登录".equals(toast()));
		// After the refused follow, the button still offers 加关注.
		assertTrue(screen(d).contains("加关注 | Q: "));
	}
}
