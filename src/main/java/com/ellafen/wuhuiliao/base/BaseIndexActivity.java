/*
 * Wraps each tab screen's layout in a shared frame with a title bar and a five-button bottom bar,
 * and switches screens when a different tab button is checked. The tab for the running screen is
 * found by matching its class name and is checked again on every resume. A two-value state makes
 * that checking by code skip navigation, while later user taps start the matching activity with no
 * animation. Back asks before exiting, the title bar buttons are set up on request, and an unread
 * message count can be fetched into a badge.
 */
package com.ellafen.wuhuiliao.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.ask.AskActivity;
import com.ellafen.wuhuiliao.center.CenterActivity;
import com.ellafen.wuhuiliao.center.login.LoginActivity;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.launch.EmptyActivity;
import com.ellafen.wuhuiliao.message.MessageActivity;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.qs.QuestionAnswerActivity;
import com.ellafen.wuhuiliao.tag.TagActivity;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

/**
 * 5tab界面
 *
 */
public abstract class BaseIndexActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_left;
	private TextView tv_right;
	private RadioGroup base_ragroup_bottom;
	// 未点击状态
	private int INITIAL_STATE = 0;
	// 点击一次以后的状态
	private int RUNNING_STATE = 1;
	/**
	 * Starts at INITIAL_STATE so the first checked-change event after a resume is swallowed
	 * instead of starting an activity.
	 */
	private int state = INITIAL_STATE;
	private TextView tv_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// 加载所有布局
		View allView = View.inflate(this, R.layout.base_activity_index, null);
		// 子View
		LinearLayout base_layout_view = (LinearLayout) allView.findViewById(R.id.base_layout_view);
		View child = View.inflate(this, layoutResID, null);
		child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		base_layout_view.addView(child);
		// 加载到窗口
		setContentView(allView);

		// init runs once the combined layout is the content view, so subclass lookups by id
		// succeed. The badge and the tab listener are wired after it.
		init();

		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setVisibility(View.GONE);
		base_ragroup_bottom = (RadioGroup) findViewById(R.id.base_ragroup_bottom);
		base_ragroup_bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				startActivity(checkedId);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// base_ragroup_bottom is only assigned in setContentView, so that must have run in
		// onCreate. If the current tab is already checked, setChecked(true) fires no change event,
		// so state goes straight to RUNNING_STATE. Otherwise the event it fires finds
		// INITIAL_STATE, only flips it, and does not relaunch this screen.
		RadioButton childRaBtn = (RadioButton) base_ragroup_bottom.getChildAt(getRaGroupIndex());
		// 选中的是当前页面
		if (childRaBtn.isChecked()) {
			state = RUNNING_STATE;
		} else {
			state = INITIAL_STATE;
		}
		childRaBtn.setChecked(true);
	}

	/**
	 * 底部radiobutton跳转事件
	 * 
	 * @param checkedId
	 */
	private void startActivity(int checkedId) {
		// Swallows exactly one event: the one caused by onResume checking this screen's own tab.
		if (state == INITIAL_STATE) {
			state = RUNNING_STATE;
			return;
		}
		Intent intent = new Intent();
		switch (checkedId) {
		case R.id.radio0:
			intent.setClass(this, QuestionAnswerActivity.class);
			break;
		case R.id.radio1:
			intent.setClass(this, TagActivity.class);
			break;
		case R.id.radio2:
			intent.setClass(this, AskActivity.class);
			break;
		case R.id.radio3:
			intent.setClass(this, MessageActivity.class);
			break;
		case R.id.radio4:
			// An empty token sends the fifth tab to the login screen instead of the personal
			// center.
			if ("".equals(HttpRestClient.TOKEN)) {
				intent.setClass(this, LoginActivity.class);
			} else {
				intent.setClass(this, CenterActivity.class);
			}
			break;
		}
		startActivity(intent);
		// Zero for both animations makes the tab switch appear instant.
		overridePendingTransition(0, 0);

	}

	@SuppressWarnings("unused")
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(getString(R.string.share));
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本，所有平台都需要这个字段
		oks.setText("我是分享文本");

		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		oks.setImagePath("/sdcard/test.jpg");// 确保SDcard下面存在此张图片
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl("http://sharesdk.cn");
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showAkertDialog("是否退出？", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// CLEAR_TOP closes the activities above an existing EmptyActivity in the task,
					// and the exit extra is passed for it to read. This screen then finishes
					// itself.
					Intent intent = new Intent(BaseIndexActivity.this, EmptyActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("exit", true);
					startActivity(intent);
					finish();
				}
			});
			// Returning true consumes Back, so the activity is not closed before the user answers.
			return true;
		}
		// Other keys are passed on to default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获得当前类名
	 */
	private String getRunningActivityName() {
		String contextString = this.toString();
		// The default toString gives the full class name, an @ and a hash. For
		// com.x.TagActivity@41a2 this cut yields TagActivity.
		return contextString.substring(contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));

	}

	/**
	 * 根据当前类名获取底部tab的索引
	 */
	public int getRaGroupIndex() {
		int index = 0;
		String name = getRunningActivityName();
		// Class.toString is "class " followed by the full name, so a substring test against the
		// simple name matches. A name that matches none of the tabs leaves index 0, the first tab.
		boolean equalsName = QuestionAnswerActivity.class.toString().contains(name);
		if (!equalsName) {
			equalsName = TagActivity.class.toString().contains(name);
			if (equalsName) {
				index = 1;
			} else {
				equalsName = AskActivity.class.toString().contains(name);
				if (equalsName) {
					index = 2;
				} else {
					equalsName = MessageActivity.class.toString().contains(name);
					if (equalsName) {
						index = 3;
					} else {
						// Both the login and personal center screens belong to the fifth tab,
						// matching how startActivity chooses between them.
						equalsName = CenterActivity.class.toString().contains(name) || LoginActivity.class.toString().contains(name);
						if (equalsName) {
							index = 4;
						}
					}
				}
			}
		}
		return index;
	}

	public void setLeftBtn() {
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);
		tv_left.setText("");
		tv_left.setVisibility(View.VISIBLE);
	}

	public void setRightBtn(View.OnClickListener listener) {
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setOnClickListener(listener);
		tv_right.setText("设置");
		tv_right.setVisibility(View.VISIBLE);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size first.
		Drawable drawable = getResources().getDrawable(R.drawable.ic_center_setting);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_right.setCompoundDrawables(null, null, drawable, null);
	}

	public void setRightSearchBtn(View.OnClickListener listener) {
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setTextColor(getResources().getColor(R.color.button_background_color));
		tv_right.setOnClickListener(listener);
		tv_right.setText("搜索");
		tv_right.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			break;
		case R.id.tv_right:
			break;
		}
	}

	public void setTitle(String title) {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
	}

	/**
	 * 获取消息数量
	 */
	public void HttpClientGetMessageNum() {
		// Without a token no request is made, and the badge keeps its current visibility.
		if (!"".equals(HttpRestClient.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("Type", "7");
			HttpRestClient.get("xinxi.ashx", params, new ResponseUtils(this) {
				@Override
				public void getResult(int statusCode, String content) {
					if (statusCode == 200) {
						DataBean dataBean = JSON.parseObject(content, DataBean.class);
						// The badge is updated only when getData returns false. A true result
						// leaves it unchanged.
						boolean flag = super.getData(dataBean);
						if (!flag) {
							if (!"0".equals(dataBean.getData())) {
								String tvnum = dataBean.getData();
								// The data must be an integer string, or parseInt throws. For
								// example, 100 shows as "99+". "0" hides the badge.
								if (Integer.parseInt(tvnum) >= 100) tvnum = "99+";
								tv_num.setVisibility(View.VISIBLE);
								tv_num.setText(tvnum);
							} else {
								tv_num.setVisibility(View.GONE);
							}
						}

					} else {
						// Non-200 statuses leave the badge as it is and show a network toast for
						// the code.
						showNetShortToast(statusCode);
					}
				}
			}, true);
		}
	}
}
