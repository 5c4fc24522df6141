package com.ellafen.wuhuiliao.center.chat;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.center.LetterActivity;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

/**
 * Plays the voice of a private letter: plays the message's voice file and animates its icon. A
 * second tap, the end of the file, or another voice starting stops it.
 */
public class VoicePlayClickListener implements View.OnClickListener {
	private static MediaPlayer mediaPlayer;
	private static VoicePlayClickListener playing;

	private EMMessage message;
	private ImageView voiceIcon;
	/** Sent messages (to the user talked to) use the "to" icons, received ones the "from" icons. */
	private boolean send;

	public VoicePlayClickListener(EMMessage message, ImageView voiceIcon, ImageView head,
			BaseAdapter adapter, Activity activity, String chatType) {
		this.message = message;
		this.voiceIcon = voiceIcon;
		send = message.getTo().equals(LetterActivity.toChatUsername);
	}

	@Override
	public void onClick(View v) {
		if (playing != null) {
			boolean same = playing.message == message;
			playing.stop();
			if (same) {
				return;
			}
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(((VoiceMessageBody) message.getBody()).getLocalUrl());
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stop();
				}
			});
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}
		playing = this;
		voiceIcon.setImageResource(send ? R.anim.voice_to_icon : R.anim.voice_from_icon);
		((AnimationDrawable) voiceIcon.getDrawable()).start();
	}

	private void stop() {
		mediaPlayer.release();
		mediaPlayer = null;
		playing = null;
		voiceIcon.setImageResource(send ? R.drawable.chatto_voice_playing : R.drawable.chatfrom_voice_playing);
	}
}
