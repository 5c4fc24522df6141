/*
 * Checks the message screen's three tabs: their rows, the badge counts, where a pressed row leads,
 * voice rows and deletion by long press. messagesForMe builds the same data for each test through
 * the API and fills the fields, ending logged in as me so the screens show my messages. The
 * helpers read badges, check the intent a row opened and confirm the delete dialog, and
 * playThenPause checks a voice row's countdown and its reset when the screen pauses.
 */
package com.ellafen.wuhuiliao.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ellafen.wuhuiliao.AppTest;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.center.LetterActivity;
import com.ellafen.wuhuiliao.qs.CommentActivity;
import com.ellafen.wuhuiliao.qs.QuestionAnswerDetailActivity;
import com.ellafen.wuhuiliao.util.HuanXinUtils;
import com.ellafen.wuhuiliao.util.PreferencesUse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The three message tabs, their badges, where a row leads, voice rows, long press deletes. */
public class MessageTest extends AppTest {

	/**
	 * Set by messagesForMe for the test that calls it; later helpers and assertions read the
	 * users, tokens, his id, his question title and my answer id from here.
	 */
	private String[] me, other;
	private String myToken, otherToken, otherId, question, answer;

	/** What the server writes to me: tab 1 one row, tab 2 three (comment, like, voice answer), tab 3 a letter and the notice. */
	private void messagesForMe() {
		me = newUser();
		other = newUser();
		myToken = logInWithChat(me);
		otherToken = logInWithChat(other);
		otherId = id(otherToken);
		api("fssixin.ashx", "Type", "2", "Token", myToken, "Uid", otherId);
		question = "他的问题" + other[0];
		api("server.ashx", "Type", "1", "Token", otherToken, "Wtitle", question, "Bqlist", "1", "Isopen", "0");
		api("server.ashx", "Type", "1", "Token", myToken, "Wtitle", "我的问题" + me[0], "Bqlist", "1", "Isopen", "0");
		api("server.ashx", "Type", "6", "Token", otherToken, "Wid", questionId("我的问题" + me[0]),
				"Content", "http://media.example/v.amr", "Wtype", "1", "YuYinNum", "8");
		api("server.ashx", "Type", "6", "Token", myToken, "Wid", questionId(question), "Content", "我的回答", "Wtype", "0");
		// His question has only my answer, so the first row is the answer the like and the comment
		// below refer to.
		answer = api("server.ashx", "Type", "4", "Wid", questionId(question), "Page", "1", "Row", "10")
				.getJSONArray("Data").getJSONObject(0).getString("id");
		api("server.ashx", "Type", "8", "Token", otherToken, "Wtype", "3", "ID", answer);
		api("server.ashx", "Type", "7", "Token", otherToken, "Hid", answer, "Content", "说得好", "Wtype", "0");
		api("fssixin.ashx", "Type", "1", "Token", otherToken, "Uid", id(myToken), "Contents", "你好呀");
		// Logging me in again last makes the app act as me; the token is taken from this login.
		myToken = logInWithChat(me);
	}

	@Test
	public void tabsBadgesRowsAndVoice() {
		messagesForMe();
		MessageActivity messages = start(MessageActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.listview_message);
		// The badges, 3 and 2, match the three rows written to tab 2 and the two to tab 3.
		waitUntil(() -> screen(messages).contains(question) && badge(messages, R.id.tv_qnum).equals("3")
				&& badge(messages, R.id.tv_mnum).equals("2"));
		System.out.println("MessageActivity tab 1: " + screen(messages));
		assertTrue(screen(messages).contains(other[0] + " | 提出了问题 | "));
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertOpens(messages, QuestionAnswerDetailActivity.class, "qid", questionId(question));

		messages.findViewById(R.id.radio1).performClick();
		waitUntil(() -> screen(messages).contains("回答了你的问题"));
		System.out.println("MessageActivity tab 2: " + screen(messages));
		assertTrue(screen(messages).contains("评论了你的回答") && screen(messages).contains("说得好"));
		assertTrue(screen(messages).contains("赞同了你的回答"));
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertOpens(messages, CommentActivity.class, "rid", answer);
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertOpens(messages, QuestionAnswerDetailActivity.class, "qid", questionId(question));
		// A 5000 ms clip is registered so that after pressing, the row's server count of 8 gives
		// way to the clip's own 5 seconds.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/v.amr"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		settle(); // badge answers still coming redraw the screen, and a frame moves the clock the clip's position is read from
		TextView voice = (TextView) list.getChildAt(3).findViewById(R.id.tv_voice);
		assertEquals("8\"", voice.getText().toString());
		voice.performClick();
		settle();
		assertEquals("5\"", voice.getText().toString());

		messages.findViewById(R.id.radio2).performClick();
		waitUntil(() -> screen(messages).contains("私信来自 " + other[0]) && screen(messages).contains("你好呀"));
		System.out.println("MessageActivity tab 3: " + screen(messages));
		assertTrue(screen(messages).contains("来自 示例团队"));
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent letter = assertOpens(messages, LetterActivity.class, "uid", otherId);
		assertEquals(other[1], letter.getStringExtra("phone"));

		// listed tabs are read: a new visit shows no badge on them
		MessageActivity again = start(MessageActivity.class);
		settle();
		assertFalse(again.findViewById(R.id.tv_qnum).isShown());
		assertFalse(again.findViewById(R.id.tv_mnum).isShown());
	}

	@Test
	public void voiceRowsLoadWithoutHoldingTheScreenAndStopWithIt() {
		messagesForMe();
		api("server.ashx", "Type", "8", "Token", myToken, "Wtype", "1", "ID", questionId(question));
		api("server.ashx", "Type", "6", "Token", otherToken, "Wid", questionId(question),
				"Content", "http://media.example/v.amr", "Wtype", "1", "YuYinNum", "8");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/v.amr"), new ShadowMediaPlayer.MediaInfo(5000, 2000));
		ActivityController<MessageActivity> shown = Robolectric.buildActivity(MessageActivity.class).setup();
		waitUntil(() -> screen(shown.get()).contains("8\""));
		playThenPause(shown);
		shown.get().findViewById(R.id.radio1).performClick();
		waitUntil(() -> screen(shown.get()).contains("回答了你的问题"));
		playThenPause(shown);
	}

	/** The tab's voice row loads its clip (2 s) with the clock standing, counts down, and is reset when the screen pauses. */
	private static void playThenPause(ActivityController<MessageActivity> shown) {
		ListView list = (ListView) shown.get().findViewById(R.id.listview_message);
		// Keeps the last shown voice view among the visible rows, so voice stays null if none is
		// shown.
		TextView voice = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(R.id.tv_voice);
			voice = v != null && v.isShown() ? (TextView) v : voice;
		}
		// The clip takes 2000 ms to prepare, yet the click must return in under that, so loading
		// does not block the main thread.
		long now = SystemClock.uptimeMillis();
		voice.performClick();
		assertTrue(SystemClock.uptimeMillis() - now < 2000);
		// 2.5 s passes the preparation, and the row then shows the clip's 5 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals("5\"", voice.getText().toString());
		// Pausing resets the row to the server's 8, and 3 more seconds leave it there, so playback
		// stopped with the screen.
		shown.pause().resume();
		assertEquals("8\"", voice.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("8\"", voice.getText().toString());
	}

	@Test
	public void longPressDeletesAMessageOrALetterExchange() {
		messagesForMe();
		// He sends me a chat text and signs out, so my conversation with him holds one message for
		// the delete to clear.
		HuanXinUtils.login(null, other[1], "pw" + other[0]);
		EMMessage hello = EMMessage.createSendMessage(EMMessage.Type.TXT);
		hello.addBody(new TextMessageBody("你好呀"));
		hello.setReceipt(me[1]);
		EMChatManager.getInstance().sendMessage(hello);
		HuanXinUtils.logout();
		MessageActivity messages = start(MessageActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.listview_message);
		assertEquals(1, EMChatManager.getInstance().getConversation(other[1]).getMsgCount());

		messages.findViewById(R.id.radio1).performClick();
		waitUntil(() -> screen(messages).contains("赞同了你的回答"));
		// Deleting the like row leaves 2 of the 3 tab-2 messages on the server.
		longPressAndConfirm(list, 2);
		waitUntil(() -> !screen(messages).contains("赞同了你的回答"));
		assertEquals("2", api("xinxi.ashx", "Type", "2", "Token", myToken).getString("Total"));

		messages.findViewById(R.id.radio2).performClick();
		waitUntil(() -> screen(messages).contains("私信来自"));
		// Deleting the letter row also empties the local chat conversation; the notice then moves
		// to row 1 and its deletion leaves the tab empty.
		longPressAndConfirm(list, 1);
		waitUntil(() -> !screen(messages).contains("私信来自"));
		assertEquals(0, EMChatManager.getInstance().getConversation(other[1]).getMsgCount());
		longPressAndConfirm(list, 1);
		waitUntil(() -> !screen(messages).contains("示例团队"));
		assertEquals("0", api("xinxi.ashx", "Type", "3", "Token", myToken).getString("Total"));
	}

	/** Logs a user in with the phone and password, as the login screen keeps them, and gives him the chat account registering makes. */
	public static String logInWithChat(String[] user) {
		// A failed account creation, for example one that already exists, is ignored so the same
		// user can be logged in more than once.
		try {
			EMChatManager.getInstance().createAccountOnServer(user[1], "pw" + user[0]);
		} catch (Exception alreadyThere) {
		}
		// Signs out of any earlier chat before the new phone and password are stored.
		HuanXinUtils.logout();
		PreferencesUse.savePhone(RuntimeEnvironment.getApplication(), user[1]);
		PreferencesUse.savePassword(RuntimeEnvironment.getApplication(), "pw" + user[0]);
		return logIn(user);
	}

	public static String id(String token) {
		return api("users.ashx", "Type", "1", "Token", token).getJSONObject("Data").getString("id");
	}

	private static String questionId(String title) {
		return api("server.ashx", "Type", "2", "Wtype", "2", "Page", "1", "Row", "10", "Search", title)
				.getJSONArray("Data").getJSONObject(0).getString("id");
	}

	/**
	 * A hidden badge reads as an empty string, so callers can compare counts without a separate
	 * visibility check.
	 */
	private static String badge(Activity activity, int id) {
		TextView badge = (TextView) activity.findViewById(id);
		return badge.isShown() ? badge.getText().toString() : "";
	}

	/**
	 * Returns the intent so callers can check further extras.
	 */
	private static Intent assertOpens(Activity from, Class<?> to, String extra, String value) {
		Intent intent = next(from);
		assertEquals(to.getName(), intent.getComponent().getClassName());
		assertEquals(value, intent.getStringExtra(extra));
		return intent;
	}

	private static void longPressAndConfirm(ListView list, int position) {
		View row = list.getChildAt(position);
		// The long press must be consumed by a handler; the latest dialog is then confirmed with
		// its positive button.
		assertTrue(row.performLongClick());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
