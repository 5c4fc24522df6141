/*
 * Covers what happens around a question's replies: recording, changing, uploading and posting a
 * voice reply, posting an anonymous text reply, rating and playing replies, commenting, collecting
 * and reporting. Each test seeds data through api() with the private helpers ask, answered and
 * replies. It then drives the screens and checks both the screen and what the server returns
 * through replies(). Results pass between screens by hand: the intent a screen launched is fed
 * back with receiveResult so the parent reloads. Audio runs on Robolectric's ShadowAudioRecord and
 * ShadowMediaPlayer, and idleFor moves the main looper's clock so timers and countdowns can be
 * checked.
 */
package com.ellafen.wuhuiliao.qs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellafen.wuhuiliao.AppTest;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.center.MyQuestion4ListActivity;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.example.soundtouchdemo.Settings;
import com.qiniu.TestConfig;
import com.qiniu.common.Zone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Write a reply (voice and text), rate a reply, comment on it, collect and report. */
@Config(qualifiers = "h1000dp")
public class ReplyTest extends AppTest {

	private static String ask(String token, String title) {
		// The id is found again by searching the title and taking the first hit. That hit is this
		// question only if no other question shares the title.
		api("server.ashx", "Type", "1", "Token", token, "Wtitle", title, "Bqlist", "1", "Isopen", "0");
		return api("server.ashx", "Type", "2", "Wtype", "2", "Search", title).getJSONArray("Data").getJSONObject(0).getString("id");
	}

	private static JSONArray replies(String qid, String token) {
		// The server lists newest first in these tests, so after answered() the voice reply is at
		// 0 and the text reply at 1.
		return api("server.ashx", "Type", "4", "Wid", qid, "Token", token).getJSONArray("Data");
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// settle() lets the work started by the click finish before the next assertion reads the
		// screen.
		settle();
	}

	/** The list row that shows the adapter's item pos. */
	private static View row(Activity a, int list, int pos) {
		ListView lv = (ListView) a.findViewById(list);
		// Child index is pos plus the headers minus the first visible position, so the row must be
		// laid out on screen.
		return lv.getChildAt(pos + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	private static void clickIn(View row, int id) {
		row.findViewById(id).performClick();
		settle();
	}

	/** Clicks a button in the popup the screen shows. */
	private static void popup(int button) {
		// The application's latest popup is the one the last click opened. It must be showing
		// before the button is pressed, and the wait makes sure it closed.
		PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(button).performClick();
		waitUntil(() -> !pop.isShowing());
	}

	/** Taps "点击说话", records until the timer shows these seconds (it starts at 1), taps again. */
	private static void record(WriteCommentActivity write, int seconds) throws InterruptedException {
		click(write, R.id.checkbox_voice);
		// The timer starts at 1, so record(write, 3) runs this loop for s = 1 and 2, and two
		// one-second steps bring it to 00:03.
		for (int s = 1; s < seconds; s++) {
			// The real sleep gives recording work wall-clock time, since idleFor only advances the
			// main looper's clock.
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// The label is built by concatenation, so this check holds only for one-digit seconds.
		assertTrue(screen(write).contains("00:0" + seconds + " | 再次点击停止录音"));
		// Submitting while recording is refused with 正在录音...
		click(write, R.id.btn_submit);
		assertEquals("正在录音...", toast());
		// A second tap stops the recording and shows the player at 00:00 of the recorded length.
		click(write, R.id.checkbox_voice);
		assertTrue(screen(write).contains("00:00/00:0" + seconds + " | 原声 | 变声 | 试听 | 删除"));
	}

	@Test
	public void voiceReplyIsRecordedChangedUploadedAndPosted() throws Exception {
		// a phone with storage and a microphone that hears a tone
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Recordings go into soundtouch/ under the mounted external storage, where base.wav and
		// touch.wav are looked up below.
		Settings.recordingPath = Environment.getExternalStorageDirectory().getPath() + "/soundtouch/";
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			int n;

			@Override
			public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
				// Each read writes a sine of amplitude 8000 with a period of 2π·6, about 38
				// samples. The phase continues across reads through n.
				for (int i = 0; i < size; i++, n++) buf[offset + i] = (short) (8000 * Math.sin(n / 6.0));
				try {
					// Sleeping size / 16 ms paces the reads at about 16 samples per millisecond of
					// real time.
					Thread.sleep(size / 16);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
		File base = new File(Settings.recordingPath, "base.wav"), touch = new File(Settings.recordingPath, "touch.wav");
		// MediaInfo takes a duration and a preparation delay: the recording reports 3000 ms and
		// the changed voice 2000 ms, both ready at once. These lengths set the player labels
		// checked below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(touch.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));

		String token = logIn(newUser());
		String qid = ask(token, "声音的问题");
		QuestionAnswerDetailActivity detail = start(QuestionAnswerDetailActivity.class, new Intent().putExtra("qid", qid));
		waitUntil(() -> screen(detail).contains("0回复"));
		click(detail, R.id.textview_reply);
		Intent writeIntent = next(detail);
		WriteCommentActivity write = start(WriteCommentActivity.class, writeIntent);
		assertTrue(screen(write).contains("语音 | 文字 | 点击说话 | 匿名 | 提交"));
		// A submit with nothing recorded or typed is refused with 说点什么.
		click(write, R.id.btn_submit);
		assertEquals("说点什么", toast());

		record(write, 3);
		click(write, R.id.textview_listen);
		assertTrue(screen(write).contains("停止"));
		// Three seconds run the 3000 ms recording to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(screen(write).contains("00:03/00:03 | 原声 | 变声 | 试听"));
		click(write, R.id.delete_tv);
		assertTrue(screen(write).contains("文字 | 点击说话 | 匿名"));

		record(write, 2);
		// checkbox_change selects the changed voice, so listening plays the 2000 ms touch.wav.
		click(write, R.id.checkbox_change);
		click(write, R.id.textview_listen);
		assertTrue(screen(write).contains("00:01/00:02 | 原声 | 变声 | 停止"));
		click(write, R.id.textview_listen);
		assertTrue(screen(write).contains("00:00/00:02 | 原声 | 变声 | 试听"));
		// both voices were written, the changed one unlike the recording
		assertTrue(base.length() - 44 >= 16000);
		// Subtracting the 44-byte header of a canonical WAV file leaves at least 16000 bytes of
		// samples. Here the changed file must differ from the recording byte for byte.
		assertFalse(Arrays.equals(Files.readAllBytes(base.toPath()), Files.readAllBytes(touch.toPath())));

		// storage unreachable: no reply goes out, the screen says so and stays
		new TestConfig(); // its settings load first
		Zone storage = com.qiniu.common.Config.zone;
		// Uploads go to port 1 on the local host, and the toast wait shows they fail. The old zone
		// was saved first and is put back after the check, so the next submit reaches real
		// storage.
		com.qiniu.common.Config.zone = new Zone("http://127.0.0.1:1/", "http://127.0.0.1:1/");
		click(write, R.id.btn_submit);
		waitUntil(() -> "语音上传失败".equals(toast()));
		assertFalse(write.isFinishing());
		// A failed upload must not post a reply.
		assertTrue(replies(qid, token).isEmpty());
		com.qiniu.common.Config.zone = storage;

		click(write, R.id.btn_submit);
		waitUntil(write::isFinishing);
		// The writer finishes with result code 10, which is later handed back to the detail
		// screen.
		assertEquals(10, shadowOf(write).getResultCode());
		JSONObject reply = replies(qid, token).getJSONObject(0);
		assertEquals("1", reply.getString("type"));
		// yuyinnum carries the recorded seconds, 2 for the second recording.
		assertEquals("2", reply.getString("yuyinnum"));
		String url = reply.getString("hfcontent");
		assertTrue(url, url.matches("http://voice-cdn\\.example/\\d+\\.wav"));
		// substring(25) drops the 25-character prefix the pattern above matched, leaving the file
		// name to fetch from server.url.
		try (InputStream in = new URL(System.getProperty("server.url") + url.substring(25)).openStream()) {
			// The uploaded file equals touch.wav, so the changed voice was sent, not the raw
			// recording.
			assertArrayEquals(Files.readAllBytes(touch.toPath()), in.readAllBytes());
		}

		// Feeding result 10 back makes the detail screen reload and show the new reply with its 2"
		// length.
		shadowOf(detail).receiveResult(writeIntent, 10, null);
		waitUntil(() -> screen(detail).contains("1回复") && screen(detail).contains("2\" | 0评论"));
	}

	/**
	 * A text reply started from a list row, posted anonymously, and counted on the list.
	 */
	@Test
	public void textReplyFromTheListIsPostedAnonymously() {
		String[] asker = newUser();
		String qid = ask(logIn(asker), "文字回答的问题");
		String token = logIn(newUser());
		QuestionAnswerActivity list = start(QuestionAnswerActivity.class);
		// radio2 lists newest first, so the question just asked is row 0.
		click(list, R.id.radio2);
		waitUntil(() -> screen(list).contains("Q: 文字回答的问题"));
		clickIn(row(list, R.id.listview_qs, 0), R.id.textview_reply);
		Intent writeIntent = next(list);
		assertEquals(qid, writeIntent.getStringExtra("qid"));
		WriteCommentActivity write = start(WriteCommentActivity.class, writeIntent);
		// radio1 switches the writer to text, where an empty text is refused with 请输入内容.
		click(write, R.id.radio1);
		click(write, R.id.btn_submit);
		assertEquals("请输入内容", toast());
		((EditText) write.findViewById(R.id.et_comment)).setText("我的文字回答");
		// cb_nm marks the reply anonymous, read back below as isopen "1".
		click(write, R.id.cb_nm);
		click(write, R.id.btn_submit);
		waitUntil(write::isFinishing);
		assertEquals(10, shadowOf(write).getResultCode());
		JSONObject reply = replies(qid, token).getJSONObject(0);
		assertEquals("0", reply.getString("type"));
		assertEquals("我的文字回答", reply.getString("hfcontent"));
		assertEquals("1", reply.getString("isopen"));

		// Result 10 makes the list reload and show 回复(1) once the looper runs.
		shadowOf(list).receiveResult(writeIntent, 10, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen(list).contains("Q: 文字回答的问题 | 回复(1)"));
	}

	/** A question by a new user with a text reply and, newer, a 4 s voice reply by another: qid, answerer's token. */
	private static String[] answered(String title) {
		// The text answer is posted first and the voice answer second, so the voice reply is
		// newer. YuYinNum 4 shows on its row as 4". The screens then start logged out.
		String qid = ask(logIn(newUser()), title);
		String answerer = logIn(newUser());
		api("server.ashx", "Type", "6", "Token", answerer, "Wid", qid, "Wtype", "0", "Content", "文字的回答", "YuYinNum", "0");
		api("server.ashx", "Type", "6", "Token", answerer, "Wid", qid, "Wtype", "1", "Content", "http://voice-cdn.example/b.wav", "YuYinNum", "4");
		HttpRestClient.TOKEN = "";
		return new String[] { qid, answerer };
	}

	private static String counts(View row) {
		// Uses the same form as the rating steps, for example "1/0" for one agree and no disagree.
		return screen(row, R.id.tv_good) + "/" + screen(row, R.id.tv_bad);
	}

	private static String screen(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Rates the text reply through every toggle and plays the voice reply, including one that
	 * loads slowly.
	 */
	@Test
	public void ratingsStayExclusiveAndVoiceRepliesPlay() {
		String qid = answered("评价的问题")[0];
		// The activity is built through a controller, which is kept so it can be paused and
		// resumed below.
		ActivityController<QuestionAnswerDetailActivity> shown = Robolectric.buildActivity(QuestionAnswerDetailActivity.class,
				new Intent().putExtra("qid", qid)).setup();
		QuestionAnswerDetailActivity detail = shown.get();
		waitUntil(() -> screen(detail).contains("文字的回答"));
		clickIn(row(detail, R.id.qs_detail_lv, 1), R.id.tv_good);
		settle();
		// While logged out, rating is refused and the counts stay 0/0.
		assertEquals("请先登录", toast());
		assertEquals("0/0", counts(row(detail, R.id.qs_detail_lv, 1)));

		String token = logIn(newUser());
		// Each step holds the button, the toast and the counts after it. Rating the other way
		// replaces the first rating: from 1/0, tv_bad gives 0/1, not 1/1. A second press on the
		// same button cancels it.
		String[][] steps = { { "tv_good", "赞同成功", "1/0" }, { "tv_bad", "反对成功", "0/1" },
				{ "tv_bad", "已取消反对", "0/0" }, { "tv_good", "赞同成功", "1/0" }, { "tv_good", "已取消赞同", "0/0" } };
		for (String[] step : steps) {
			clickIn(row(detail, R.id.qs_detail_lv, 1), "tv_good".equals(step[0]) ? R.id.tv_good : R.id.tv_bad);
			waitUntil(() -> step[1].equals(toast()) && step[2].equals(counts(row(detail, R.id.qs_detail_lv, 1))));
			JSONObject r = replies(qid, token).getJSONObject(1);
			// The server's totals and this user's own flags must both match the screen.
			assertEquals(step[2], r.getString("zannum") + "/" + r.getString("biannum"));
			assertEquals(step[2], r.getString("zanopen") + "/" + r.getString("bianopen"));
			// Clearing toasts keeps the next step's wait from matching this step's message.
			ShadowToast.reset();
		}

		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://voice-cdn.example/b.wav"), new ShadowMediaPlayer.MediaInfo(3000, 0));
		View voice = row(detail, R.id.qs_detail_lv, 0);
		assertEquals("4\"", screen(voice, R.id.tv_voice));
		clickIn(voice, R.id.tv_voice);
		// Playback replaces the stored 4" with the clip's 3 seconds and counts down. Timing around
		// the one-second mark allows either 1" or 2". Once all three seconds pass, the label
		// returns to 4".
		assertEquals("3\"", screen(voice, R.id.tv_voice));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(screen(voice, R.id.tv_voice).matches("[12]\""));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("4\"", screen(voice, R.id.tv_voice));

		// a clip that takes 2 s to load leaves the clock standing; leaving the screen stops its countdown
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://voice-cdn.example/b.wav"), new ShadowMediaPlayer.MediaInfo(3000, 2000));
		long now = SystemClock.uptimeMillis();
		voice.findViewById(R.id.tv_voice).performClick();
		// The click must not move the clock by the preparation delay.
		assertTrue(SystemClock.uptimeMillis() - now < 2000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		// After 2.5 s, preparation is done and the label shows the clip's 3".
		assertEquals("3\"", screen(voice, R.id.tv_voice));
		// Pausing and resuming puts back 4", and three more seconds leave it there, so no
		// countdown is still running.
		shown.pause().resume();
		assertEquals("4\"", screen(voice, R.id.tv_voice));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("4\"", screen(voice, R.id.tv_voice));
	}

	@Test
	public void aCommentOnAReplyIsListedAndCounted() {
		String[] answered = answered("评论的问题");
		String qid = answered[0];
		// Index 1 is the text reply, read with an empty token.
		String rid = replies(qid, "").getJSONObject(1).getString("id");
		String token = logIn(newUser());
		// A third user comments first, so the row starts at 1评论.
		api("server.ashx", "Type", "7", "Token", token, "Hid", rid, "Wtype", "0", "Content", "先来的评论", "YuYinNum", "0");
		QuestionAnswerDetailActivity detail = start(QuestionAnswerDetailActivity.class, new Intent().putExtra("qid", qid));
		waitUntil(() -> screen(detail).contains("文字的回答 | 1评论"));
		clickIn(row(detail, R.id.qs_detail_lv, 1), R.id.comment_tv);
		Intent commentIntent = next(detail);
		CommentActivity comments = start(CommentActivity.class, commentIntent);
		waitUntil(() -> screen(comments).contains("先来的评论"));
		// The header names the reply's author as the server gives it, followed by the
		// write-comment action.
		assertTrue(screen(comments).startsWith(replies(qid, "").getJSONObject(1).getString("nickname") + "的回答 | 写评论"));

		click(comments, R.id.tv_right);
		Intent writeIntent = next(comments);
		// The writer is told which reply it comments on through the rid extra.
		assertEquals(rid, writeIntent.getStringExtra("rid"));
		WriteCommentActivity write = start(WriteCommentActivity.class, writeIntent);
		click(write, R.id.radio1);
		((EditText) write.findViewById(R.id.et_comment)).setText("后来的评论");
		click(write, R.id.btn_submit);
		waitUntil(write::isFinishing);
		// The writer's own result code is passed on unchanged, and the comment list reloads with
		// both comments.
		shadowOf(comments).receiveResult(writeIntent, shadowOf(write).getResultCode(), null);
		waitUntil(() -> screen(comments).contains("后来的评论 | "));
		assertTrue(screen(comments).contains("先来的评论"));
		// The comment screen sets result 20 for its caller, and that code is handed to the detail
		// screen next.
		assertEquals(20, shadowOf(comments).getResultCode());

		shadowOf(detail).receiveResult(commentIntent, 20, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen(detail).contains("文字的回答 | 2评论"));
		// The server's plnum agrees with the 2评论 on screen.
		assertEquals("2", replies(qid, "").getJSONObject(1).getString("plnum"));
		// the reply's author is told, in the tab about him
		JSONObject note = api("xinxi.ashx", "Type", "2", "Token", answered[1]).getJSONArray("Data").getJSONObject(0);
		// The answerer's newest notice points at the commented reply through wid.
		assertEquals("5", note.getString("type"));
		assertEquals(rid, note.getString("wid"));
	}

	/**
	 * A detail screen for a question that fails to load must still respond to its buttons.
	 */
	@Test
	public void aQuestionThatFailsToLoadLeavesTheScreenUsable() {
		logIn(newUser());
		// A qid of "0" gets 该问题不存在.
		QuestionAnswerDetailActivity gone = start(QuestionAnswerDetailActivity.class, new Intent().putExtra("qid", "0"));
		assertEquals("该问题不存在", toast());
		// With nothing loaded, following, the menu and reporting must each return without
		// throwing; nothing else is checked for them.
		click(gone, R.id.btn_attention);
		click(gone, R.id.imageView_more);
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.report_bt).performClick();
		// A 404 while loading must leave no dialog showing afterwards.
		serverAnswers404(true);
		start(QuestionAnswerDetailActivity.class, new Intent().putExtra("qid", "0"));
		serverAnswers404(false);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Collects and reports a reply, reports the question, then opens the reply from the collection
	 * list.
	 */
	@Test
	public void aReplyIsCollectedAndReportedAndTheQuestionReported() {
		String qid = answered("收藏的问题")[0];
		String rid = replies(qid, "").getJSONObject(1).getString("id");
		logIn(newUser());
		QuestionAnswerDetailActivity detail = start(QuestionAnswerDetailActivity.class, new Intent().putExtra("qid", qid));
		waitUntil(() -> screen(detail).contains("文字的回答"));
		clickIn(row(detail, R.id.qs_detail_lv, 1), R.id.imageView_item_more);
		popup(R.id.collect_bt);
		assertEquals("收藏成功", toast());
		clickIn(row(detail, R.id.qs_detail_lv, 1), R.id.imageView_item_more);
		popup(R.id.report_bt);
		assertEquals("举报成功，我们会尽快处理", toast());
		ShadowToast.reset();
		click(detail, R.id.imageView_more);
		// The question's own menu hides the collect entry, so only report is used there.
		assertEquals(View.GONE, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.layout_collect).getVisibility());
		popup(R.id.report_bt);
		assertEquals("举报成功，我们会尽快处理", toast());

		// 我的收藏 lists it; opening it shows that one reply
		MyQuestion4ListActivity mine = start(MyQuestion4ListActivity.class, new Intent().putExtra("title", "我的收藏"));
		waitUntil(() -> screen(mine).contains("Q: 收藏的问题"));
		ListView lv = (ListView) mine.findViewById(R.id.listView_mycollection);
		// The position includes the header count, so the first data row is clicked.
		lv.performItemClick(row(mine, R.id.listView_mycollection, 0), lv.getHeaderViewsCount(), 0);
		Intent open = next(mine);
		assertEquals(rid, open.getStringExtra("rid"));
		QuestionAnswerDetailActivity one = start(QuestionAnswerDetailActivity.class, open);
		waitUntil(() -> screen(one).contains("文字的回答"));
		// Opened with a rid, the screen shows the collected text reply only, without the voice
		// reply's 4".
		assertFalse(screen(one).contains("4\""));
	}
}
