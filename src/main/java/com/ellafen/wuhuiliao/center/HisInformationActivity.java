/*
 * Shows another user's profile page for the user whose id arrives as the "uid" intent extra,
 * loaded from users.ashx. init binds the views, registers click handlers, opens a progress dialog
 * and starts the fetch; its callback stores the result in hisBean, which updateUI renders and
 * onClick reads. Follow, unfollow, block and report requests go to server.ashx or fssixin.ashx,
 * and when their getData check returns false they reload the profile so the follow button shows
 * the new state. The static bean hands the loaded profile to DetailInformationActivity.
 */
package com.ellafen.wuhuiliao.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.BaseBean;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.entity.UserInfoBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

/**
 * 其他人的主页
 * 
 * @ClassName: HisInformationActivity
 */
public class HisInformationActivity extends BaseSecondActivity implements View.OnClickListener {
	/**
	 * Static, so every instance of this screen shares one copy: the profile DetailInformationActivity
	 * shows, set from hisBean when this screen opens it.
	 */
	public static UserInfoBean bean;
	/** This screen's own profile; onClick reads it. */
	private UserInfoBean hisBean;
	/**
	 * Clickable sections bound in init; each routes through onClick by view id.
	 */
	private LinearLayout linearLayoutAttention, linearLayoutFans, linearLayoutZan, linearLayoutHisAll, layoutDetail;
	private RelativeLayout relativeLayoutHisAnswer, relativeLayoutHisAsk;

	private ImageView iv_head;
	/**
	 * Text fields filled by updateUI from the loaded UserInfo.
	 */
	private TextView tv_name, tv_jianjie, tv_guanzhu, tv_fensi, tv_zan, tv_answer, tv_question;
	private Button btn_attention;
	/**
	 * Replaced in init by the intent extra; it is sent as Uid in every request this screen makes.
	 */
	private String uid = "";
	/**
	 * Stays empty until updateUI or the follow case sets it, so list titles built in onClick
	 * before the profile loads carry only their fixed text.
	 */
	private String uname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the layout that init's findViewById calls read views from.
		setContentView(R.layout.center_activity_othersinformation);

	}

	@Override
	protected void init() {
		uid = getIntent().getStringExtra("uid");
		setTitle("他的主页");
		setLeftBack();

		linearLayoutAttention = (LinearLayout) findViewById(R.id.linearLayout_attention);
		linearLayoutFans = (LinearLayout) findViewById(R.id.linearLayout_fanns);
		linearLayoutZan = (LinearLayout) findViewById(R.id.linearLayout_zan);
		linearLayoutHisAll = (LinearLayout) findViewById(R.id.linearLayout_his_all);
		relativeLayoutHisAnswer = (RelativeLayout) findViewById(R.id.relativeLayout_his_answer);
		relativeLayoutHisAsk = (RelativeLayout) findViewById(R.id.relativeLayout_his_ask);
		layoutDetail = (LinearLayout) findViewById(R.id.layout_his_detail);

		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_jianjie = (TextView) findViewById(R.id.tv_jianjie);
		tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
		tv_fensi = (TextView) findViewById(R.id.tv_fensi);
		tv_zan = (TextView) findViewById(R.id.tv_zan);
		tv_answer = (TextView) findViewById(R.id.tv_answer);
		tv_question = (TextView) findViewById(R.id.tv_question);
		btn_attention = (Button) findViewById(R.id.btn_attention);

		linearLayoutAttention.setOnClickListener(this);
		linearLayoutFans.setOnClickListener(this);
		linearLayoutZan.setOnClickListener(this);
		linearLayoutHisAll.setOnClickListener(this);
		relativeLayoutHisAnswer.setOnClickListener(this);
		relativeLayoutHisAsk.setOnClickListener(this);
		layoutDetail.setOnClickListener(this);
		// The dialog opened here is closed in HttpClientGetUserInfo's callback on every response
		// code.
		showProgressDialog();
		HttpClientGetUserInfo();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// user info may not be loaded yet
		UserInfo info = hisBean == null ? null : hisBean.getData();
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.linearLayout_attention:// 关注
			intent.setClass(HisInformationActivity.this, AttentionActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("title", uname + "关注的人");
			intent.putExtra("search", "搜索关注的人");
			startActivity(intent);
			break;
		case R.id.linearLayout_fanns:// 粉丝
			intent.setClass(HisInformationActivity.this, AttentionActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("title", uname + "的粉丝");
			intent.putExtra("search", "搜索粉丝");
			startActivity(intent);
			break;
		case R.id.linearLayout_zan:// 赞过
			intent.setClass(HisInformationActivity.this, AttentionActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("title", "赞" + uname + "的人");
			intent.putExtra("search", "搜索赞我的人");
			startActivity(intent);
			break;
		// Opens a private-message screen only when Isziji is "0"; any other value shows a toast
		// instead.
		case R.id.button_letter:// 私信
			if (info != null) {
				if ("0".equals(info.getIsziji())) {
					Intent intent1 = new Intent(HisInformationActivity.this, LetterActivity.class);
					intent1.putExtra("uid", uid);
					intent1.putExtra("phone", info.getPhone());
					intent1.putExtra("tximg", info.getTximg());
					startActivity(intent1);
				} else {// 不能跟自己私信
					showShortToast("不能跟自己私信");
				}
			}
			break;
		// The action depends on the loaded Gzopen: "1" unfollows through server.ashx, anything
		// else follows through fssixin.ashx with STATE_ATTENTION.
		case R.id.btn_attention:// 关注
			if (info != null) {
				// Refreshes uname from the loaded profile before the request.
				uname = info.getNickname();
				if ("1".equals(info.getGzopen())) {
					showProgressDialog();
					HttpClientDelAttention(uid);
				} else {
					showProgressDialog();
					HttpClientSendMsg(STATE_ATTENTION);
				}
			}
			break;
		case R.id.layout_his_detail:
			if (info != null) {
				// Written just before starting the detail screen so the static field holds this
				// profile when that screen opens.
				bean = hisBean;
				intent = new Intent(HisInformationActivity.this, DetailInformationActivity.class);
				intent.putExtra("his", true);
				startActivity(intent);
			}
			break;
		case R.id.linearLayout_his_all:// 全部
			intent = new Intent(HisInformationActivity.this, MyQuestion4ListActivity.class);
			intent.putExtra("title", uname + "的动态");
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		case R.id.relativeLayout_his_answer:// 回答
			intent = new Intent(HisInformationActivity.this, MyQuestion4ListActivity.class);
			intent.putExtra("title", uname + "的回答");
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		case R.id.relativeLayout_his_ask:// 提问
			intent = new Intent(HisInformationActivity.this, MyQuestion4ListActivity.class);
			intent.putExtra("title", uname + "的提问");
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		// Block-list and report reuse HttpClientSendMsg and differ only in the Type value sent.
		case R.id.layout_black:
			showProgressDialog();
			HttpClientSendMsg(STATE_BLACK);
			break;
		case R.id.layout_report:
			showProgressDialog();
			HttpClientSendMsg(STATE_REPORT);
			break;
		}
	}

	public void HttpClientGetUserInfo() {
		RequestParams params = new RequestParams();
		params.put("Type", "1");
		params.put("Uid", uid);
		HttpRestClient.get("users.ashx", params, new ResponseUtils(this) {
			@Override
			public void getResult(int httpCode, String result) {
				// Closing here also ends dialogs opened by the follow, unfollow, block and report
				// paths, which call this method again after their request.
				dismissProgressDialog();
				if (httpCode == 200) {
					// hisBean is assigned whatever getData then decides, so onClick guards on both
					// hisBean and its data.
					hisBean = JSON.parseObject(result, UserInfoBean.class);
					// The UI is refreshed only when getData returns false; on true the previous
					// display stays.
					if (!getData(hisBean)) {
						updateUI();
					}
				} else {
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}

	/**
	 * 取消关注
	 * 
	 * @param qrid
	 */
	public void HttpClientDelAttention(String qrid) {
		RequestParams params = new RequestParams();
		params.put("Type", "15");// 删除关注
		// The target user's id goes in as Uid; onClick passes this screen's uid.
		params.put("Uid", qrid);
		HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {
			@Override
			public void getResult(int httpCode, String result) {
				if (httpCode == 200) {
					BaseBean bean = JSON.parseObject(result, BaseBean.class);
					// On the true path the dialog is closed here and no reload happens.
					if (getData(bean)) {
						dismissProgressDialog();
					} else {
						// Shows the server's message, then reloads the profile so the button text
						// and background follow the new Gzopen.
						showShortToast(bean.getMsg());
						HttpClientGetUserInfo();
					}
				} else {
					// A non-200 code closes the dialog at once, since no reload follows to close
					// it.
					dismissProgressDialog();
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}

	/**
	 * Type values sent to fssixin.ashx: follow, block-list and report, chosen by onClick.
	 */
	private static final String STATE_ATTENTION = "2";
	private static final String STATE_BLACK = "3";
	private static final String STATE_REPORT = "4";

	/**
	 * 发私信
	 * 
	 * @param type
	 */
	public void HttpClientSendMsg(String type) {
		RequestParams params = new RequestParams();
		params.put("Type", type);
		params.put("Uid", uid);
		HttpRestClient.get("fssixin.ashx", params, new ResponseUtils(this) {
			@Override
			public void getResult(int httpCode, String result) {
				if (httpCode == 200) {
					DataBean bean = JSON.parseObject(result, DataBean.class);
					if (getData(bean)) {
						dismissProgressDialog();
					} else {
						showShortToast(bean.getMsg());
						// Same as the unfollow path: on success the dialog is left for
						// HttpClientGetUserInfo to dismiss after it reloads.
						HttpClientGetUserInfo();
					}
				} else {
					// Without a reload on a failed request, this is the only place the dialog
					// closes for that path.
					showNetShortToast(httpCode);
					dismissProgressDialog();
				}
			}
		}, true);
	}

	/**
	 * 更新界面
	 */
	private void updateUI() {
		UserInfo info = hisBean.getData();
		// A response without data leaves the screen as it was.
		if (info != null) {
			// 昵称
			uname = info.getNickname();
			// The title and uname switch to the real nickname, so titles built later in onClick
			// use it.
			setTitle(uname + "的主页");

			// The button label and look follow the same Gzopen value onClick uses to pick unfollow
			// or follow.
			if ("1".equals(info.getGzopen())) {// 已经关注
				btn_attention.setText("取消关注");
				btn_attention.setBackgroundResource(R.drawable.base_bg_button_selector2);
			} else {
				btn_attention.setText("加关注");
				btn_attention.setBackgroundResource(R.drawable.base_bg_button_selector);
			}
			// 头像
			ImageLoaderUtils.getInstance().displayImage(this, info.getTximg(), iv_head);
			// 昵称
			tv_name.setText(info.getNickname());
			// 简介
			tv_jianjie.setText(Html.fromHtml(info.getJianjie()));
			// 关注数量
			tv_guanzhu.setText(info.getGznum());
			// 粉丝数量
			tv_fensi.setText(info.getBgznum());
			// 赞
			tv_zan.setText(info.getZannum());
			// 回答
			tv_answer.setText(info.getHfnum());
			// 提问
			tv_question.setText(info.getWtnum());
		}

	}
}
