/*
 * Profile hub for the signed-in user: it fetches the user's data with Type "1" into the static
 * bean, fills the avatar, name and counts, and routes taps to other screens. The static bean is
 * shared. DetailInformationActivity and EditInformationActivity read bean.getData() directly, so
 * they rely on this request having succeeded first. onResume redraws from whatever bean holds, so
 * values written into it elsewhere appear on return. Each CenterClick dispatches on the tapped
 * view's id. For the three relation lists it passes AttentionActivity a title and search hint, and
 * for the four question lists it passes MyQuestion4ListActivity a title.
 */
package com.ellafen.wuhuiliao.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseIndexActivity;
import com.ellafen.wuhuiliao.center.setting.SettingActivity;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.entity.UserInfoBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;
import com.ellafen.wuhuiliao.util.PreferencesUtils;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

/**
 * 个人中心
 * 
 */
public class CenterActivity extends BaseIndexActivity {
	/**
	 * 编辑
	 */
	private Button editBt;
	/**
	 * Filled only by updateUI from the fetched UserInfo.
	 */
	private ImageView iv_head;
	private TextView tv_name, tv_jianjie, tv_guanzhu, tv_fensi, tv_zan,
			 tv_answer, tv_question, tv_collect;
	private LinearLayout layoutDetail;
	/**
	 * 我关注的人
	 */
	private LinearLayout linearLayoutAttention;
	/**
	 * 我的粉丝
	 */
	private LinearLayout linearLayoutFans;
	/**
	 * 赞我人
	 */
	private LinearLayout linearLayoutZan;
	/**
	 * 全部动态
	 */
	private LinearLayout linearLayoutAll;
	/**
	 * 我的收藏
	 */
	private RelativeLayout relativeLayoutMycollection;
	/**
	 * 我的回答
	 */
	private RelativeLayout relativeLayoutMyanswer;
	/**
	 * 我的提问
	 */
	private RelativeLayout relativeLayoutMyask;
	/**
	 * 网络请求返回bean类
	 */
	public static UserInfoBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_myinformation);
	}

	/**
	 * bean is static, so it can already hold data from an earlier instance before this instance's
	 * request returns; while it is null the redraw is skipped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (bean != null) {
			updateUI();
		}
	}

	@Override
	protected void init() {
		setTitle(getString(R.string.index_center_title_str));
		// The right-hand button is handled by the tv_right case in CenterClick.
		setRightBtn(new CenterClick());

		editBt = (Button) findViewById(R.id.button_edit);
		layoutDetail = (LinearLayout) findViewById(R.id.layout_detail_information);
		linearLayoutAttention = (LinearLayout) findViewById(R.id.linearLayout_attention);
		linearLayoutFans = (LinearLayout) findViewById(R.id.linearLayout_fanns);
		linearLayoutZan = (LinearLayout) findViewById(R.id.linearLayout_zan);
		linearLayoutAll = (LinearLayout) findViewById(R.id.linearLayout_all);
		relativeLayoutMycollection = (RelativeLayout) findViewById(R.id.relativeLayout_mycollection);
		relativeLayoutMyanswer = (RelativeLayout) findViewById(R.id.relativeLayout_myanswer);
		relativeLayoutMyask = (RelativeLayout) findViewById(R.id.relativeLayout_myask);

		iv_head = (ImageView) findViewById(R.id.iv_head);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_jianjie = (TextView) findViewById(R.id.tv_jianjie);
		tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
		tv_fensi = (TextView) findViewById(R.id.tv_fensi);
		tv_zan = (TextView) findViewById(R.id.tv_zan);
		tv_answer = (TextView) findViewById(R.id.tv_answer);
		tv_question = (TextView) findViewById(R.id.tv_question);
		tv_collect = (TextView) findViewById(R.id.tv_collect);

		// Each view gets its own CenterClick; the instances share no state and act only on the id
		// of the view that was clicked.
		iv_head.setOnClickListener(new CenterClick());
		linearLayoutAttention.setOnClickListener(new CenterClick());
		linearLayoutFans.setOnClickListener(new CenterClick());
		linearLayoutZan.setOnClickListener(new CenterClick());
		linearLayoutAll.setOnClickListener(new CenterClick());
		relativeLayoutMycollection.setOnClickListener(new CenterClick());
		relativeLayoutMyanswer.setOnClickListener(new CenterClick());
		relativeLayoutMyask.setOnClickListener(new CenterClick());
		editBt.setOnClickListener(new CenterClick());
		layoutDetail.setOnClickListener(new CenterClick());

		// The progress dialog is closed in the user-info callback whatever status comes back.
		showProgressDialog();
		HttpClientGetUserInfo();
		HttpClientGetMessageNum();
	}

	/**
	 * 内部类
	 */
	private class CenterClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Created for every click but used only by the cases that add extras; the other cases
			// build their own intents.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.tv_right:
				startActivity(new Intent(CenterActivity.this, SettingActivity.class));
				break;
			case R.id.button_edit:
				startActivity(new Intent(CenterActivity.this, EditInformationActivity.class));
				break;
			case R.id.layout_detail_information:
				startActivity(new Intent(CenterActivity.this, DetailInformationActivity.class));
				break;
			case R.id.linearLayout_attention:
				intent.setClass(CenterActivity.this, AttentionActivity.class);
				// AttentionActivity picks its request Type from substrings of this title, so it
				// must keep "关注", "粉丝" or "赞". The search text becomes its search box hint, and no
				// uid is passed.
				intent.putExtra("title", "我关注的人");
				intent.putExtra("search", "搜索关注的人");
				startActivity(intent);
				break;
			case R.id.linearLayout_fanns:
				intent.setClass(CenterActivity.this, AttentionActivity.class);
				intent.putExtra("title", "我的粉丝");
				intent.putExtra("search", "搜索粉丝");
				startActivity(intent);
				break;
			case R.id.linearLayout_zan:
				intent.setClass(CenterActivity.this, AttentionActivity.class);
				intent.putExtra("title", "赞我的人");
				intent.putExtra("search", "搜索赞我的人");
				startActivity(intent);
				break;
			// The four list entries open the same activity and differ only in the title extra.
			case R.id.linearLayout_all://全部动态
				intent.setClass(CenterActivity.this, MyQuestion4ListActivity.class);
				intent.putExtra("title", "全部动态");
				startActivity(intent);
                break;
			case R.id.relativeLayout_myanswer://我的回答
				intent.setClass(CenterActivity.this, MyQuestion4ListActivity.class);
				intent.putExtra("title", "我的回答");
				startActivity(intent);
                break;
			case R.id.relativeLayout_myask://我的提问
				intent.setClass(CenterActivity.this, MyQuestion4ListActivity.class);
				intent.putExtra("title", "我的提问");
				startActivity(intent);
                break;
			case R.id.relativeLayout_mycollection://我的收藏
				intent.setClass(CenterActivity.this, MyQuestion4ListActivity.class);
				intent.putExtra("title", "我的收藏");
				startActivity(intent);
                break;
			default:
				break;
			}
		}
	}

	/**
	 * 网络请求
	 */
	public void HttpClientGetUserInfo() {
		RequestParams param = new RequestParams();
		param.put("Type", "1");
		HttpRestClient.get("users.ashx", param, new ResponseUtils(this) {
			@Override
			public void getResult(int httpCode, String result) {
				dismissProgressDialog();
				if (httpCode == 200) {
					// Logs the whole response body at error level on every successful fetch.
					Log.e("result->", result);
					bean = JSON.parseObject(result, UserInfoBean.class);
					// bean is replaced whatever the reply, but the screen is redrawn only when
					// getData(bean) returns false.
					if (!getData(bean)) {
						updateUI();
					}
				} else {
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}
	/**
	 * 更新UI
	 */
	private void updateUI(){
		// Requires bean to be non-null; both callers check it or have just assigned it.
		UserInfo info = bean.getData();
		if (info != null) {
			// The avatar address is saved in preferences under "tximg" each time the screen is
			// drawn, and the image is then loaded from it.
			PreferencesUtils.putString(this, "tximg", info.getTximg());
			ImageLoaderUtils.getInstance().displayImage(this, info.getTximg(),
					iv_head);
			tv_name.setText(info.getNickname());
			// The intro text is rendered as HTML rather than shown as plain text.
			tv_jianjie.setText(Html.fromHtml(info.getJianjie()));
			tv_guanzhu.setText(info.getGznum());
			tv_fensi.setText(info.getBgznum());
			tv_zan.setText(info.getZannum());

			tv_answer.setText(info.getHfnum());
			tv_question.setText(info.getWtnum());
			tv_collect.setText(info.getScnum());
		}
	}
}
