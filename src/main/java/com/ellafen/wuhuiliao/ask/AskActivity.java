/*
 * Screen for posting a question: the user types text, can pick invited users, tags and a photo,
 * and then submits. init sends the user to login when there is no token; otherwise onResume
 * fetches the server's draft list to show its count. Child screens return through onActivityResult
 * under request codes 201 (drafts), 202 (invitations) and 203 (tags), filling the text, userList
 * and bqList. Submitting uploads the photo on a background thread, then the Handler posts the
 * question on the main thread with the resulting image address. Backing out with text first saves
 * it as a server draft.
 */
package com.ellafen.wuhuiliao.ask;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.center.login.LoginActivity;
import com.ellafen.wuhuiliao.entity.BaseBean;
import com.ellafen.wuhuiliao.entity.CaoGao;
import com.ellafen.wuhuiliao.entity.CaoGaoList;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.entity.Tag;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.qs.QuestionAnswerActivity;
import com.ellafen.wuhuiliao.util.BitmapUtil;
import com.ellafen.wuhuiliao.util.DensityUtil;
import com.ellafen.wuhuiliao.util.HtmlUtils;
import com.ellafen.wuhuiliao.util.PhotoUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.qiniu.TestConfig;
import com.qiniu.common.QiniuException;
import com.qiniu.http.Response;
import com.qiniu.storage.UploadManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 发起提问
 * 
 */
public class AskActivity extends BaseSecondActivity {
	/**
	 * Name of the SharedPreferences file whose "content" string set holds locally stored draft
	 * texts.
	 */
	public static final String DATABASE = "drafts";
	private TextView tv_left;
	private RelativeLayout draftsRelativeLayout, tagsRelativeLayout,
			photoRelativeLayout;
	private TextView numberTv, photoTv, invitationTv, tagsTv;
	private ImageView photoIv, photoDeleteIv;
	private Bitmap bit;
	private LinearLayout layout_name;
	private CheckBox cb_isopen;
	private EditText et_content;
	/**
	 * The invited users' buid values joined by "|", set by getUserList. It is empty when nobody is
	 * invited.
	 */
	private String userList = "";
	/**
	 * The chosen tag ids joined by commas, built in onActivityResult. Submission is refused while
	 * it is blank.
	 */
	private String bqList = "";
	private PhotoUtils photoUtil = new PhotoUtils(this);
	/**
	 * count and set are static, so every AskActivity instance shares them. init replaces set with
	 * a copy of the stored one.
	 */
	public static int count = 0;
	public static Set<String> set = new LinkedHashSet<String>();
	/**
	 * Position the drafts screen returns as draftpos; it is -1 when no draft was picked.
	 */
	private int pos = -1;
	/**
	 * Text of the draft chosen on the drafts screen. A successful submit removes it from set and
	 * lowers count.
	 */
	private String contentTemp;
	/**
	 * Drafts fetched from the server by HttpClientGetContent and passed on to the drafts screen.
	 */
	private List<CaoGao> lists;
	private String content;
	private File file;
	private SharedPreferences mySharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_activity_ask);
	}

	@Override
	protected void init() {
		// Without a token the screen hands off to LoginActivity and finishes before any view is
		// bound.
		if ("".equals(HttpRestClient.TOKEN)) { // 如果没有自动登录，则提示登录
			Intent intent = new Intent();
			intent.setClass(AskActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			tv_left = (TextView) findViewById(R.id.tv_left);
			tv_left.setVisibility(View.VISIBLE);
			tv_left.setOnClickListener(new askClick());
			Drawable drawable = getResources().getDrawable(
					R.drawable.base_back_selector);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv_left.setCompoundDrawables(drawable, null, null, null);
			tv_left.setText("返回");
			setTitle("我要提问");
			setSubmit("提交", new askClick());

			mySharedPreferences = getSharedPreferences(DATABASE,
					MODE_PRIVATE);
			// count starts as the size of the locally stored draft set. It is replaced by the
			// server list size once HttpClientGetContent returns a non-empty list.
			set = new LinkedHashSet<String>(mySharedPreferences.getStringSet("content",
					new LinkedHashSet<String>()));
			Log.e("set->>", set.toString());
			count = set.size();
			invitationTv = (TextView) findViewById(R.id.textView_invitation);
			draftsRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_drafts);
			tagsRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_tags);
			photoRelativeLayout = (RelativeLayout) findViewById(R.id.photo_layout);
			cb_isopen = (CheckBox) findViewById(R.id.cb_isopen);
			et_content = (EditText) findViewById(R.id.et_content);
			numberTv = (TextView) findViewById(R.id.textView_number);
			photoTv = (TextView) findViewById(R.id.textView_photo);
			photoIv = (ImageView) findViewById(R.id.photo_iv);
			photoDeleteIv = (ImageView) findViewById(R.id.photo_delete_iv);
			layout_name = (LinearLayout) findViewById(R.id.layout_name);
			tagsTv = (TextView) findViewById(R.id.textView_tag);

			invitationTv.setOnClickListener(new askClick());
			photoTv.setOnClickListener(new askClick());
			photoDeleteIv.setOnClickListener(new askClick());
			draftsRelativeLayout.setOnClickListener(new askClick());
			tagsRelativeLayout.setOnClickListener(new askClick());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("count->", count + "");
		// Shows the current count at once, then refreshes it from the server.
		numberTv.setText(count + "");
		HttpClientGetContent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Each branch checks both the request code and a matching result code. A child screen must
		// return the same code it was started with for its result to be handled.
		if (requestCode == 201 && resultCode == 201) {// 草稿箱
			contentTemp = intent.getStringExtra("draftcontent");
			pos = intent.getIntExtra("draftpos", -1);
			Log.e("count->back", contentTemp);
			et_content.setText(contentTemp);
		} else if (requestCode == 202 && resultCode == 202) {// 邀请回答
			HashMap<String, UserInfo> maps = (HashMap<String, UserInfo>) intent
					.getSerializableExtra("maps");
			// The returned map is keyed by display name. updateLayout shows those names, and
			// getUserList collects the users' buid values.
			updateLayout(maps);
			getUserList(maps);
			Log.e("userlist->", userList);
		} else if (requestCode == 203 && resultCode == 203) {// 话题
			List<Tag> tags = new ArrayList<Tag>();
			tags = (List<Tag>) intent.getSerializableExtra("tags");// 标签
			Log.e("tags---------", tags.toString());
			String choseTags = "";
			// bqList is rebuilt from scratch, so earlier picks are dropped.
			bqList = "";
			for (int i = 0; i < tags.size(); i++) {
				Tag tag = tags.get(i);
				String isSelect = tag.getSelected();// 标签是否选中
				if ("true".equals(isSelect)) {
					choseTags += tag.getBqname() + ";";
					bqList += tag.getId() + ",";
				}
			}

			// Both strings gain a separator together, so trimming when choseTags is non-empty
			// removes the trailing one from each. For example, tags A (id 3) and B (id 5) selected
			// give "A;B" and "3,5".
			if (choseTags.length() > 0) {
				bqList = bqList.substring(0, bqList.length() - 1);
				choseTags = choseTags.substring(0, choseTags.length() - 1);
			}
			tagsTv.setText(choseTags);
		} else if (resultCode != RESULT_CANCELED) {// 图片
			bit = photoUtil.onActivityResult(requestCode, resultCode, intent);
			if (bit != null) {
				photoRelativeLayout.setVisibility(View.VISIBLE);
				photoIv.setImageBitmap(bit);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// 回收位图占用的内存空间
		BitmapUtil.recycleBitmap(bit);
		super.onDestroy();
	}

	private class askClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textView_invitation:
				Intent invitationIntent = new Intent(AskActivity.this,
						InvitationActivity.class);
				invitationIntent.putExtra("qid", "-1");
				startActivityForResult(invitationIntent, 202);
				break;
			case R.id.relativeLayout_drafts:
				if (lists == null) {
					lists = new ArrayList<CaoGao>();
				}
				Intent draftIntent = new Intent(AskActivity.this,
						DraftsActivity.class);
				// An empty list is sent when the server drafts have not arrived yet.
				draftIntent.putExtra("lists", (Serializable) lists);
				startActivityForResult(draftIntent, 201);
				break;
			case R.id.photo_delete_iv:
				// Hiding the photo area is enough to drop the photo: UploadThread skips the upload
				// when the area isn't visible, even though the file remains.
				photoRelativeLayout.setVisibility(View.GONE);
				break;
			case R.id.relativeLayout_tags:
				// The shown tag names are cleared before choosing, but bqList keeps its old value
				// until the chooser returns with code 203.
				tagsTv.setText("");
				Intent tagsIntent = new Intent(AskActivity.this,
						TagChoseActivity.class);
				startActivityForResult(tagsIntent, 203);
				break;
			case R.id.textView_photo:
				photoUtil.getDialog();
				break;
			case R.id.tv_left:// 取消并返回
				backClick();
				break;
			case R.id.tv_right:// 提交
				// Content is trimmed here, and both checks return before the progress dialog
				// appears.
				content = et_content.getText().toString().trim();
				if ("".equals(content)) {
					showShortToast("请输入提问内容");
					return;
				}
				if ("".equals(bqList.trim())) {
					showShortToast("请选择标签");
					return;
				}
				showProgressDialog();
				httpClientUploadPhoto();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Back goes to backClick without calling super, so the default back handling never closes
		// the screen directly.
		case KeyEvent.KEYCODE_BACK:
			backClick();
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}

		return false;
	}

	/**
	 * 返回按钮点击事件
	 */
	private void backClick() {
		// With non-blank text the screen stays open until the draft save succeeds. A blank field
		// just closes it.
		if (!"".equals(et_content.getText().toString().trim())) {
			content = et_content.getText().toString();
			showProgressDialog();
			HttpClientAddContent(content);
		} else {
			finish();
		}
	}

	/**
	 * 保存草稿箱
	 */
	public void HttpClientAddContent(String content) {
		// Type 18 saves the text as a server draft. The screen closes only when getData returns
		// false and the data isn't "0"; otherwise the dialog is dismissed and the user stays.
		RequestParams params = new RequestParams();
		params.put("Type", "18");
		params.put("Content", content);
		HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {

			@Override
			public void getResult(int httpCode, String result) {
				AskActivity.this.dismissProgressDialog();
				if (httpCode == 200) {
					DataBean dataBean = JSON.parseObject(result,
							DataBean.class);
					if (!getData(dataBean)) {
						if (!"0".equals(dataBean.getData())) {
							AskActivity.this.showShortToast("提问已存入草稿箱");
							AskActivity.this.finish();
						}
					}
				} else {
					AskActivity.this.showNetShortToast(httpCode);
				}
			}
		}, true);
	}

	/**
	 * 获取草稿箱
	 */
	public void HttpClientGetContent() {
		// Type 19 fetches the drafts. count and the counter text change only when a non-empty list
		// comes back, so an empty reply keeps the earlier count.
		RequestParams params = new RequestParams();
		params.put("Type", "19");
		HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {

			@Override
			public void getResult(int httpCode, String result) {
				if (httpCode == 200) {
					CaoGaoList dataBean = JSON.parseObject(result,
							CaoGaoList.class);
					if (!getData2(dataBean)) {
						if (!"0".equals(dataBean.getData())) {
							lists = dataBean.getData();
							if (lists != null && lists.size() > 0) {
								count = lists.size();
								numberTv.setText(count + "");
							}
						}
					}
				} else {
					AskActivity.this.showNetShortToast(httpCode);
				}
			}
		}, true);
	}

	/**
	 * 上传图片到七牛
	 */
	public void httpClientUploadPhoto() {
		// The upload runs off the main thread, and its result comes back through mHandler.
		new Thread(new UploadThread()).start();
	}

	/**
	 * 发起提问
	 * 
	 * @param pic
	 */
	public void HttpClientAddQuestion(String pic) {
		RequestParams params = new RequestParams();
		params.put("Type", "1");
		params.put("Wtitle", content);
		params.put("Wimg", pic);
		// Isopen is "1" when the checkbox is ticked and "0" otherwise. Wimg is empty when no photo
		// was uploaded.
		params.put("Isopen", cb_isopen.isChecked() ? "1" : "0");
		params.put("Userlist", userList);
		params.put("Bqlist", bqList);
		HttpRestClient.post("server.ashx", params, new ResponseUtils(this) {

			@Override
			public void getResult(int httpCode, String result) {
				AskActivity.this.dismissProgressDialog();
				if (httpCode == 200) {
					BaseBean dataBean = JSON.parseObject(result,
							BaseBean.class);
					if (!getData(dataBean)) {
						// After a successful post the loaded draft is dropped. count goes down by
						// one if it was above zero and a draft was chosen, and the draft text is
						// removed from set.
						if (count != 0 && contentTemp != null)
							count--;
						set.remove(contentTemp);
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						// clear wipes every key in the drafts file before the remaining set is
						// written back under "content".
						editor.clear();// 清除xml里保存的内容
						editor.putStringSet("content", set);
						editor.commit();
						Intent intent = new Intent(AskActivity.this,
								QuestionAnswerActivity.class);
						AskActivity.this.startActivity(intent);
					}
				} else {
					AskActivity.this.showNetShortToast(httpCode);
				}
			}
		}, true);
	}

	public class UploadThread implements Runnable {
		@Override
		public void run() {

			String pic = "";
			File file = photoUtil.getFile();
			// The upload happens only when the photo area is visible and PhotoUtils has an
			// existing file. In any other case, and on any upload failure, the question is posted
			// with an empty image.
			if (photoRelativeLayout.getVisibility() != View.VISIBLE || file == null
					|| !(file.exists())) {
				pic = "";
			} else {
				UploadManager uploadManager = new UploadManager();
				try {
					// The object key is the current time in milliseconds plus ".jpg". The image
					// address is built from the "key" field of the upload response.
					String key = System.currentTimeMillis() + ".jpg";
					String token = TestConfig.token;
					Response res = uploadManager.put(file, key, token);
					Log.e("---3", res.bodyString());
					pic = "http://images.example/"
							+ JSONObject.parseObject(res.bodyString())
									.getString("key");
				} catch (QiniuException e1) {
					e1.printStackTrace();
					pic = "";
				}
			}
			// Message 0 carries the image address to the main thread.
			mHandler.obtainMessage(0, pic).sendToTarget();
		}
	}

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs
	 * HttpClientAddQuestion there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				String pic = (String) msg.obj;
				HttpClientAddQuestion(pic);
				break;
			}
		}
	};

	/**
	 * 受邀用户展示
	 * 
	 * @param maps
	 */
	private void updateLayout(HashMap<String, UserInfo> maps) {
		// Old names are cleared first, so each result replaces the shown list. Each key gets its
		// own TextView prefixed with "@" and a 10dp right padding.
		layout_name.removeAllViews();
		for (int i = 0; i < maps.size(); i++) {
			String name = (String) maps.keySet().toArray()[i];
			TextView tv = new TextView(this);
			tv.setText(Html.fromHtml(HtmlUtils.getHtmlStr2(this, "@", " "
					+ name, R.color.message_qs_txt_color,
					R.color.message_qs_txt)));
			tv.setPadding(0, 0, DensityUtil.dip2px(this, 10), 0);
			layout_name.addView(tv);
		}
	}

	private void getUserList(HashMap<String, UserInfo> maps) {
		userList = "";
		for (Map.Entry<String, UserInfo> pairs : maps.entrySet()) {
			UserInfo result = pairs.getValue();
			// Order follows the map's iteration order. For example, buids 12 and 34 give "12|34"
			// after the last "|" is cut.
			userList += result.getBuid() + "|";
		}
		if (userList.length() > 0) {
			userList = userList.substring(0, userList.length() - 1);
		}
	}
}
