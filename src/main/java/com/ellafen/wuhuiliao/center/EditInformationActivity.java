/*
 * Lets the signed-in user edit name, intro, age, sex and avatar, starting from CenterActivity's
 * static bean. Sex changes are written straight into that bean by the radio listener. Submit
 * checks three text fields, then UploadThread runs off the main thread: it uploads a newly picked
 * photo, or reuses the current avatar address, and posts the result to mHandler as message 0. The
 * handler then calls httpClientEditInfor, which copies the trimmed texts and avatar into bean and
 * sends Type "9". The picked image reaches bit through onActivityResult from PhotoUtils.
 */
package com.ellafen.wuhuiliao.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.util.BitmapUtil;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;
import com.ellafen.wuhuiliao.util.PhotoUtils;
import com.ellafen.wuhuiliao.util.UploadUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import java.io.File;

/**
 * 编辑详细资料
 * 
 */
public class EditInformationActivity extends BaseSecondActivity {

	private EditText nameEv;
	private EditText contentEv;
	private RadioGroup sexRg;
	private EditText ageEt;
	private ImageView headIv;
	public UserInfo bean;
	private String filename = "upload.jpg";
	/**
	 * Built with this activity when the object is created; it supplies the picker dialog, the
	 * returned bitmap and the file used for upload.
	 */
	private PhotoUtils p = new PhotoUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_edit_information);
	}

	@Override
	protected void init() {
		setTitle("编辑资料");
		setLeftBack();
		setSubmit("提交", this);

		nameEv = (EditText) findViewById(R.id.editText_name);
		contentEv = (EditText) findViewById(R.id.editText_content);
		ageEt = (EditText) findViewById(R.id.edittext_age);
		sexRg = (RadioGroup) findViewById(R.id.radioGroup_sex);
		headIv = (ImageView) findViewById(R.id.imageView_head);

		// The listener is set before the initial check calls below, so those calls also run it.
		// They write the loaded sex back into bean, which is assigned before them.
		sexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio_man) {
					bean.setSex("男");
				} else {
					bean.setSex("女");
				}
			}
		});

		headIv.setOnClickListener(this);

		bean = CenterActivity.bean.getData();
		contentEv.setText(bean.getJianjie());
		nameEv.setText(bean.getNickname());
		ageEt.setText(bean.getNianling());

		if ("女".equals(bean.getSex())) {
			sexRg.check(R.id.radio_woman);
		} else {
			sexRg.check(R.id.radio_man);
		}
		ImageLoaderUtils.getInstance().displayImage(this,
				CenterActivity.bean.getData().getTximg(), headIv);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			// Checks run in the order intro, age, name; the first empty one shows its toast and
			// stops the submit.
			if ("".equals(contentEv.getText().toString().trim())) {
				showShortToast("请输入简介");
				return;
			}
			if ("".equals(ageEt.getText().toString().trim())) {
				showShortToast("请输入年龄");
				return;
			}
			if ("".equals(nameEv.getText().toString().trim())) {
				showShortToast("请输人昵称");
				return;
			}
			showProgressDialog();
			// The upload runs off the main thread. Its result comes back through mHandler, which
			// then sends the edit request, or ends the wait if the upload failed.
			httpClientUploadPhoto();
			break;
		case R.id.imageView_head:
			// Opens the photo choice dialog; the chosen image comes back through onActivityResult.
			p.getDialog2();
			break;
		default:
			break;
		}
	}

	/**
	 * 先获取上传图片地址
	 */
	public void httpClientUploadPhoto() {
		new Thread(new UploadThread()).start();
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch
	 * views and dialogs.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String res = (String) msg.obj;
				// A null address means the upload gave no usable answer, so the edit request is
				// not sent.
				if (res == null) {
					dismissProgressDialog();
					showShortToast("头像上传失败");
					break;
				}
				httpClientEditInfor(res);
				break;
			}
		}
	};

	public class UploadThread implements Runnable {

		@Override
		public void run() {
			String result;
			File file = p.getFile();
			// A new upload happens only when the picker returned a bitmap and its file exists;
			// otherwise the current avatar address is sent unchanged.
			if (bit != null) {
				if (file != null && file.exists()) {
					result = UploadUtil.uploadFile(file,
							HttpRestClient.getAbsoluteUrl("SendPhoto.aspx"));
					// The server's address is used only when status is "1".
					DataBean bean = JSONObject.parseObject(result,
							DataBean.class);
					// No answer, an empty one or a failed one leaves result null.
					result = bean == null || !"1".equals(bean.getStatus()) ? null : bean.getData();
				} else {
					result = EditInformationActivity.this.bean.getTximg();
				}
			} else {
				result = EditInformationActivity.this.bean.getTximg();
			}
			// Message 0 carries the address, or null, to mHandler's case 0.
			mHandler.obtainMessage(0, result).sendToTarget();
		}
	}

	/**
	 * 网络请求,编辑信息
	 */
	public void httpClientEditInfor(String tximg) {
		// bean is changed before the request is sent, so it holds the edited values whatever the
		// reply.
		bean.setNickname(nameEv.getText().toString().trim());
		bean.setNianling(ageEt.getText().toString().trim());
		bean.setJianjie(contentEv.getText().toString().trim());
		bean.setTximg(tximg);
		RequestParams paramGroup = new RequestParams();
		paramGroup.put("type", "9");
		paramGroup.put("Nickname", bean.getNickname());
		paramGroup.put("sex", bean.getSex());
		paramGroup.put("nianling", bean.getNianling());
		paramGroup.put("jianjie", bean.getJianjie());
		// Strips the fixed host prefix from a full address, so a path starting with "/" is sent;
		// an address without that prefix passes through unchanged.
		paramGroup.put("Tximg", bean.getTximg().replace(
				"http://app.example/", "/"));
		HttpRestClient.get("users.ashx", paramGroup, new ResponseUtils(this) {
			@Override
			public void getResult(int httpCode, String result) {
				dismissProgressDialog();
				if (httpCode == 200) {
					DataBean bean = JSON.parseObject(result, DataBean.class);
					// On success the server's message is shown and the screen closes, and
					// CenterActivity's onResume then redraws from bean.
					if (!getData(bean)) {
						showShortToast(bean.getMsg());
						finish();
					}
				} else {
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}

	/**
	 * Last image returned by the picker; it stays null until one is chosen and is recycled in
	 * onDestroy.
	 */
	Bitmap bit;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves any previously chosen image in place.
		if (resultCode != RESULT_CANCELED) {
			bit = p.onActivityResult(requestCode, resultCode, data);
			if (bit != null) {
				headIv.setImageBitmap(bit);
			}
		}
	}

	@Override
	protected void onDestroy() {
		BitmapUtil.recycleBitmap(bit);
		super.onDestroy();
	}

}
