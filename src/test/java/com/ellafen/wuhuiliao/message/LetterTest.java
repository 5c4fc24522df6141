/*
 * Checks private letters end to end across two users taking turns on one device: sending from a
 * profile, receiving in the messages tab, text and voice rows and the refusals. Each logInWithChat
 * switches which user the app acts as, so the order of those calls sets who sends and who reads.
 * row turns a list position into the visible child view.
 */
package com.ellafen.wuhuiliao.message;

import static com.ellafen.wuhuiliao.message.MessageTest.id;
import static com.ellafen.wuhuiliao.message.MessageTest.logInWithChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.ellafen.wuhuiliao.AppTest;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.center.HisInformationActivity;
import com.ellafen.wuhuiliao.center.LetterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** A letter from another user's page reaches him; he answers in the same conversation; voice plays. */
public class LetterTest extends AppTest {

	@Test
	public void letterFromAProfileReachesTheOtherSide() throws Exception {
		String[] me = newUser(), him = newUser();
		// He logs in first only to get his id; logging me in last makes the screens act as me.
		String hisId = id(logInWithChat(him));
		logInWithChat(me);
		HisInformationActivity profile = start(HisInformationActivity.class, profile(hisId));
		waitUntil(() -> screen(profile).contains(him[0]));
		profile.findViewById(R.id.button_letter).performClick();
		Intent open = next(profile);
		assertEquals(LetterActivity.class.getName(), open.getComponent().getClassName());
		// The profile passes his phone, which is the chat account the letter goes to.
		assertEquals(him[1], open.getStringExtra("phone"));

		LetterActivity letter = start(LetterActivity.class, open);
		((EditText) letter.findViewById(R.id.et_sendmessage)).setText("周末一起打球吗");
		letter.findViewById(R.id.btn_send).performClick();
		waitUntil(() -> row(letter, 0) != null);
		assertEquals("私信 | 周末一起打球吗 | 发送 | ", screen(letter));
		System.out.println("LetterActivity (sender): " + screen(letter));
		View mine = row(letter, 0);
		// A sent row shows its text in tv_content2 and hides tv_content; the received row at the
		// other side is the reverse.
		assertTrue(mine.findViewById(R.id.tv_content2).isShown() && !mine.findViewById(R.id.tv_content).isShown());
		// A three-second voice message built on an empty temporary file, sent straight through the
		// chat manager rather than the screen.
		File sound = File.createTempFile("voice", ".amr");
		EMMessage voice = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		voice.addBody(new VoiceMessageBody(sound, 3));
		voice.setReceipt(him[1]);
		EMChatManager.getInstance().sendMessage(voice);

		// he finds the letter in tab 3 and opens the conversation
		logInWithChat(him);
		MessageActivity messages = start(MessageActivity.class);
		messages.findViewById(R.id.radio2).performClick();
		waitUntil(() -> screen(messages).contains("私信来自 " + me[0]));
		ListView list = (ListView) messages.findViewById(R.id.listview_message);
		list.performItemClick(list.getChildAt(1), 1, 0);
		LetterActivity his = start(LetterActivity.class, next(messages));
		settle();
		System.out.println("LetterActivity (receiver): " + screen(his));
		View theirs = row(his, 0);
		assertTrue(theirs.findViewById(R.id.tv_content).isShown() && !theirs.findViewById(R.id.tv_content2).isShown());
		assertTrue(screen(his).contains("周末一起打球吗 | "));
		// Registering a 3000 ms clip for the file lets the player prepare it when the row is
		// pressed.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ImageView play = (ImageView) row(his, 1).findViewById(R.id.iv_voice);
		assertTrue(screen(his).contains("3\""));
		play.performClick();
		// Playing is shown by the row's animation running.
		assertTrue(((AnimationDrawable) play.getDrawable()).isRunning());
	}

	@Test
	public void noLetterToMyselfNorToWhoBlacklistedMe() {
		String[] me = newUser(), him = newUser();
		String hisToken = logInWithChat(him), myToken = logInWithChat(me);
		HisInformationActivity mine = start(HisInformationActivity.class, profile(id(myToken)));
		waitUntil(() -> screen(mine).contains(me[0]));
		// On one's own profile the letter button opens nothing and only shows a toast.
		mine.findViewById(R.id.button_letter).performClick();
		assertNull(next(mine));
		assertEquals("不能跟自己私信", toast());

		// This call, made with his token against my id, is what the send below is refused for.
		api("fssixin.ashx", "Type", "3", "Token", hisToken, "Uid", id(myToken));
		Intent open = new Intent(RuntimeEnvironment.getApplication(), LetterActivity.class);
		open.putExtra("uid", id(hisToken));
		open.putExtra("phone", him[1]);
		LetterActivity letter = start(LetterActivity.class, open);
		((EditText) letter.findViewById(R.id.et_sendmessage)).setText("在吗");
		letter.findViewById(R.id.btn_send).performClick();
		waitUntil(() -> "对方已将你拉黑，无法发送私信".equals(toast()));
		// The refused letter is not added to the list.
		assertEquals(0, ((ListView) letter.findViewById(R.id.list)).getCount());
		// his tab 3 holds only the team's notice
		assertEquals("1", api("xinxi.ashx", "Type", "3", "Token", hisToken, "Page", "1", "Row", "10").getString("Total"));
	}

	private static Intent profile(String uid) {
		return new Intent(RuntimeEnvironment.getApplication(), HisInformationActivity.class).putExtra("uid", uid);
	}

	/**
	 * getChildAt counts only laid-out children, so the position is shifted by the first visible
	 * one; it returns null when that row is not shown yet, which the send check polls on.
	 */
	private static View row(LetterActivity letter, int position) {
		ListView list = (ListView) letter.findViewById(R.id.list);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}
}
