/*
 * Lets the user post a reply to a question (qid) or to an earlier reply (rid), either as text or
 * as a recorded voice clip, through server.ashx. A radio group sets type to "1" for voice or "0"
 * for text and swaps the matching input view into the base layout. On submit, text goes straight
 * to mHandler as message 0. Voice first runs UploadThread off the UI thread, which uploads the
 * recorded file and posts the resulting address as the same message. The handler checks the input
 * again and calls HttpClientAddReply, which sets result code 10 and finishes once the server
 * accepts the reply.
 */
package com.ellafen.wuhuiliao.qs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.BaseBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.widget.CharacterView;
import com.ellafen.wuhuiliao.widget.VoiceView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.qiniu.TestConfig;
import com.qiniu.common.QiniuException;
import com.qiniu.http.Response;
import com.qiniu.storage.UploadManager;

import java.io.File;

public class WriteCommentActivity extends BaseSecondActivity implements
		View.OnClickListener {

	private CheckBox cb_nm;
	private Button btn_submit;
	/**
	 * Stays "" until a radio button is checked, and is also sent to the server as Wtype.
	 */
	private String type = "";
	/**
	 * Only one of qid and rid is expected; HttpClientAddReply uses qid whenever it is non-empty
	 * and falls back to rid.
	 */
	private String qid = "";
	private String rid = "";
	private RadioGroup writeCommentRg;
	private VoiceView mVoiceView;
	private CharacterView mCharacterView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qs_activity_qs_writecomment);
	}

	@Override
	protected void init() {
		qid = getIntent().getStringExtra("qid");
		rid = getIntent().getStringExtra("rid");
		setLeftBack();
		setTitle("写评论");
		final LinearLayout baseView = (LinearLayout) findViewById(R.id.writecomment_layout_view);
		mVoiceView = new VoiceView(this);
		mCharacterView = new CharacterView(this);
		// Runs before the first radio button is checked, so it comes before any recording on this
		// screen.
		mVoiceView.delFile();
		cb_nm = (CheckBox) findViewById(R.id.cb_nm);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		writeCommentRg = (RadioGroup) findViewById(R.id.qs_writecomment_rg_type);
		writeCommentRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each branch stops voice activity before removing the current child view, so
				// nothing keeps playing or recording behind the swapped-in view.
				switch (checkedId) {
				case R.id.radio0:
					mVoiceView.stopVoice(); 
					type = "1";
					baseView.removeAllViews();
					baseView.addView(mVoiceView.childVoice);
					mVoiceView.showState(VoiceView.INITIAL);
					break;
				case R.id.radio1:
					mVoiceView.stopVoice();
					type = "0";
					baseView.removeAllViews();
					baseView.addView(mCharacterView.childCharacter);
					break;

				default:
					break;
				}
			}
		});
		((RadioButton)writeCommentRg.getChildAt(0)).setChecked(true);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_submit) {
			// In text mode the text must be non-empty. In voice mode isFinish must be true, and a
			// visible timeTv tells a recording in progress apart from one never started.
			if ("0".equals(type) && "".equals(mCharacterView.getText())) {
				showShortToast("请输入内容");
			} else if("1".equals(type) && !mVoiceView.isFinish){
				if (mVoiceView.timeTv.isShown()) {
					showShortToast("正在录音...");
				}else {
					showShortToast("说点什么");
				}
			}else {
				// Voice is stopped before the upload thread reads the recorded file.
				mVoiceView.stopVoice();
				if ("1".equals(type)) {
					showProgressDialog();
					// The upload runs on a worker thread because Android rejects network calls on
					// the main thread; its result comes back through mHandler.
					new Thread(new UploadThread()).start();
				}else if("0".equals(type)){
					// Text needs no upload, so it is posted as the same message 0 and both paths
					// meet in handleMessage.
					mHandler.obtainMessage(0, mCharacterView.getText()).sendToTarget();
				}
			}
		} 
	}
	
	/**
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs there and may touch views and dialogs even when UploadThread posts from
	 * its worker.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String res = (String) msg.obj;
				if ("0".equals(type) && "".equals(mCharacterView.getText())) {
					showProgressDialog();
					showShortToast("请输入内容");
				}else if("1".equals(type) && !mVoiceView.isFinish){
					dismissProgressDialog();
					showShortToast("说点什么");
				}else if("1".equals(type) && TextUtils.isEmpty(res)){
					dismissProgressDialog();
					showShortToast("语音上传失败");
				}else{
					System.out.println("--->"+res);
					if ("0".equals(type)) {
						showProgressDialog();
					}
					// TextUtils.isEmpty also catches null, so Content is never null. A failed
					// voice upload stopped above, so only a text reply can get here empty.
					if (TextUtils.isEmpty(res)) {
						res = "";
					}
					HttpClientAddReply(res);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A question reply sends Type 6 with Wid, and any other reply sends Type 7 with Hid; for
	 * example qid "" and rid "42" gives Type 7, Hid 42.
	 */
	public void HttpClientAddReply(String content) {
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(qid)) {
			params.put("Type", "6");
			params.put("Wid", qid);
		}else {
			params.put("Type", "7");
			params.put("Hid", rid);
		}
		params.put("Isopen", cb_nm.isChecked() ? "1" : "0");
		// The recorded length is sent even for text replies.
		params.put("YuYinNum", mVoiceView.getTime());
		params.put("Content", content);
		params.put("Wtype", type);
		HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {
			@Override
			public void getResult(int httpCode, String result) {
				dismissProgressDialog();
				if (httpCode == 200) {
					BaseBean bean = JSON.parseObject(result, BaseBean.class);
					if (!getData(bean)) {
						// Result code 10 tells the screen that opened this one to count the new reply
						// or comment.
						setResult(10);
						finish();
					}
				} else {
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}
	

	@Override
	protected void onDestroy() {
		// Stops playback or recording so it does not outlive the screen.
		mVoiceView.stopVoice();
		super.onDestroy();
	}

	public class UploadThread implements Runnable {

		@Override
		public void run() {
			// Runs on the worker thread started from onClick.
			File file = mVoiceView.getFile();
			String result = "";
			if (null != file && file.exists()) {
				UploadManager uploadManager = new UploadManager();
				try {
					// The object key is the current clock reading in milliseconds plus ".wav"; a
					// reading of 1234567 gives 1234567.wav.
					result = String.valueOf(System.currentTimeMillis())+".wav";
					Response res = uploadManager.put(file,
							result, TestConfig.token);
					Log.e("---3", res.bodyString());
					// The final address joins a fixed prefix with the key read from the JSON body
					// of the upload response.
					result = "http://voice-cdn.example/"+JSONObject.parseObject(res.bodyString()).getString("key");
				} catch (QiniuException e) {
					e.printStackTrace();
					// On failure the result is reset to "". A message is still posted, so the
					// handler dismisses the dialog and reports the failure without a reply.
					result = "";
				}
			}
			// Posted even when no file exists, so the handler always runs and can close the
			// progress dialog.
			mHandler.obtainMessage(0, result).sendToTarget();
		}

	};

}
