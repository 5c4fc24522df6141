/*
 * Drives a voice-comment panel through three states: INITIAL, RECORDING and TRYING, where TRYING
 * is recorded and ready to play back. SoundTouchClient records and plays audio. The radio group
 * chooses between the plain and the changed recording for playback and for getFile. One Handler
 * serves as two one-second tickers: message 0 counts recording seconds into time, and message 1
 * counts playback seconds into currentTime. The listen button's label, 试听 or 停止, doubles as the
 * record of whether playback is running.
 */
package com.ellafen.wuhuiliao.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.util.ToastUtils;
import com.example.soundtouchdemo.Settings;

import java.io.File;

/**
 * page2 语音
 */

public class VoiceView implements View.OnClickListener {

	public View childVoice;

	private CheckBox voiceCb;

	public TextView timeTv;

	private TextView listenTv;

	private TextView deleteTv;

	private Context context;

	private RadioGroup rg;

	/**
	 * State codes accepted by showState.
	 */
	public final static int INITIAL = 0;
	public final static int RECORDING = 1;
	public final static int TRYING = 2;

	/**
	 * True only in TRYING, meaning a finished recording exists.
	 */
	public boolean isFinish = false;

	public VoiceView(Context context) {
		this.context = context;
		initial();
	}

	private SoundTouchClient soundTouchClient;

	public void initial() {
		// The Handler is created on the constructing thread and passed to the client.
		soundTouchClient = new SoundTouchClient(new Handler());
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// mkdir creates only the last directory level; a missing parent means it is not
			// created.
			File file = new File(Settings.recordingPath);
			if (!file.isDirectory()) {
				file.mkdir();
			}
		} else {
			ToastUtils.getStance(context).showShortToast("sdcard error!");
		}
		childVoice = View.inflate(context,
				R.layout.qs_activity_comment_voice, null);
		childVoice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		voiceCb = (CheckBox) childVoice.findViewById(R.id.checkbox_voice);
		timeTv = (TextView) childVoice.findViewById(R.id.time_tv);
		listenTv = (TextView) childVoice.findViewById(R.id.textview_listen);
		deleteTv = (TextView) childVoice.findViewById(R.id.delete_tv);
		rg = (RadioGroup) childVoice.findViewById(R.id.rg);
		voiceCb.setOnClickListener(this);
		listenTv.setOnClickListener(this);
		deleteTv.setOnClickListener(this);
	}

	/**
	 * time is the recorded length in seconds; currentTime is the playback position.
	 */
	private int time = 0;
	private int currentTime = 0;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Recording tick: it re-posts itself each second, and at 120 seconds it stops
			// recording by switching to TRYING, showing "02:00".
			case 0:
				time++;
				timeTv.setText(getTime(time));
				if (time >= 120) {
					showState(TRYING);
				} else {
					mHandler.sendEmptyMessageDelayed(0, 1000);
				}
				break;
			case 1:
				// Playback tick: for a 5-second recording it shows 00:01/00:05 through
				// 00:05/00:05, then stops re-posting and restores the 试听 label.
				currentTime++;
				timeTv.setText(getTime(currentTime) + "/" + getTime(time));
				if (currentTime < time) {
					mHandler.sendEmptyMessageDelayed(1, 1000);
				} else {
					setListenTv(true);
				}
				break;

			default:
				break;
			}

		};

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkbox_voice:
			// timeTv is visible only in RECORDING and TRYING, and the checkbox is disabled in
			// TRYING. A click while it is shown therefore means "stop recording".
			if (timeTv.isShown()) {
				showState(TRYING);
			} else {
				showState(RECORDING);
			}
			break;

		case R.id.textview_listen:
			// The label text is the play state: 停止 means playing, so the tap stops playback and
			// cancels the ticker.
			if ("停止".equals(listenTv.getText().toString())) {
				setListenTv(true);
				soundTouchClient.mediaPlayerStop();
				timeTv.setText("00:00" + "/" + getTime(time));
				mHandler.removeMessages(1);
			} else if ("试听".equals(listenTv.getText().toString())) {
				if (rg.getCheckedRadioButtonId() == R.id.checkbox_formal) {
					soundTouchClient.playBase();
				} else if (rg.getCheckedRadioButtonId() == R.id.checkbox_change) {
					soundTouchClient.playChange(true);
				}
				setListenTv(false);
				// The position is reset before the first immediate tick so the display counts up
				// from 00:01.
				currentTime = 0;
				mHandler.sendEmptyMessage(1);
			}
			break;
		case R.id.delete_tv:
			stopVoice();
			showState(INITIAL);
			break;
		}
	}

	/**
	 * Does nothing unless playback is running, so it can be called at any time.
	 */
	public void stopVoice() {
		if ("停止".equals(listenTv.getText().toString())) {
			setListenTv(true);
			soundTouchClient.mediaPlayerStop();
			timeTv.setText("00:00" + "/" + getTime(time));
			mHandler.removeMessages(1);
		}

	}

	/**
	 * 
	 * 功能描述：状态切换
	 */
	public void showState(int state) {
		switch (state) {
		case INITIAL:
			isFinish = false;
			// Clears the length and cancels both tickers so a stale tick cannot update the hidden
			// timer.
			time = 0;
			mHandler.removeMessages(0);
			mHandler.removeMessages(1);
			voiceCb.setText("点击说话");
			voiceCb.setChecked(false);
			voiceCb.setEnabled(true);
			timeTv.setVisibility(View.INVISIBLE);
			listenTv.setVisibility(View.INVISIBLE);
			deleteTv.setVisibility(View.INVISIBLE);
			rg.setVisibility(View.INVISIBLE);
			break;
		case RECORDING:
			isFinish = false;
			voiceCb.setText("再次点击停止录音");
			voiceCb.setEnabled(true);
			timeTv.setVisibility(View.VISIBLE);
			listenTv.setVisibility(View.INVISIBLE);
			deleteTv.setVisibility(View.INVISIBLE);
			rg.setVisibility(View.INVISIBLE);
			// Starts the seconds ticker at the same moment as recording.
			mHandler.sendEmptyMessage(0);
			soundTouchClient.start();
			break;
		case TRYING:
			isFinish = true;
			voiceCb.setText("");
			voiceCb.setEnabled(false);
			timeTv.setVisibility(View.VISIBLE);
			timeTv.setText("00:00" + "/" + getTime(time));
			listenTv.setVisibility(View.VISIBLE);
			setListenTv(true);
			deleteTv.setVisibility(View.VISIBLE);
			rg.setVisibility(View.VISIBLE);
			((RadioButton) rg.getChildAt(0)).setChecked(true);
			mHandler.removeMessages(0);
			mHandler.removeMessages(1);
			soundTouchClient.stop();
			break;

		default:
			break;
		}
	}

	/**
	 * Formats seconds as mm:ss, padding single digits; 75 gives min 1 and sen 15, so "01:15".
	 */
	public String getTime(int time) {
		int min = time / 60;
		int sen = time - (min * 60);

		String minStr = null;
		String senStr = null;
		if (String.valueOf(min).length() == 1) {
			minStr = "0" + min;
		} else {
			minStr = String.valueOf(min);
		}
		if (String.valueOf(sen).length() == 1) {
			senStr = "0" + sen;
		} else {
			senStr = String.valueOf(sen);
		}
		return minStr + ":" + senStr;
	}

	private void setListenTv(boolean listen) {
		if (listen) {
			listenTv.setText("试听");
			Drawable selectorDrawable = context.getResources().getDrawable(
					R.drawable.write_comment_listen_selector);
			// Bounds must be set by hand because setCompoundDrawables draws using the drawable's
			// existing bounds.
			selectorDrawable.setBounds(0, 0,
					selectorDrawable.getMinimumWidth(),
					selectorDrawable.getMinimumHeight());
			listenTv.setCompoundDrawables(null, selectorDrawable, null, null);
		} else {
			listenTv.setText("停止");
			Drawable selectorDrawable = context.getResources().getDrawable(
					R.drawable.write_comment_stop_selector);
			selectorDrawable.setBounds(0, 0,
					selectorDrawable.getMinimumWidth(),
					selectorDrawable.getMinimumHeight());
			listenTv.setCompoundDrawables(null, selectorDrawable, null, null);
		}
	}

	/**
	 * Returns null if neither radio button is checked.
	 */
	public File getFile() {
		if (rg.getCheckedRadioButtonId() == R.id.checkbox_formal) {
			return soundTouchClient.getFileBase();
		} else if (rg.getCheckedRadioButtonId() == R.id.checkbox_change) {
			return soundTouchClient.getFileTouch();
		}
		return null;
	}

	public void delFile() {
		soundTouchClient.delFile();
	}

	/**
	 * Returns the raw recorded seconds as a decimal string, such as "75", not the mm:ss form.
	 */
	public String getTime() {
		return String.valueOf(time);
	}
}
