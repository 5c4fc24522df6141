/*
 * Base for secondary screens. It wraps the given layout in the same shared frame as the tab
 * screens, calls init, and hides the bottom tab bar. Helpers put a back arrow on the left of the
 * title bar, which finishes the activity through onClick, and turn the right side into a comment
 * or submit button with the caller's listener. The title can be set and read back.
 */
package com.ellafen.wuhuiliao.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.util.DensityUtil;

/**
 * 子界面
 *
 */
public abstract class BaseSecondActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_left;
	private TextView tv_right;

	private RadioGroup base_ragroup_bottom;

	@Override
	protected abstract void init();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResId) {
		// 加载所有布局
		View allView = View.inflate(this, R.layout.base_activity_index, null);

		// 子View
		LinearLayout baseView = (LinearLayout) allView.findViewById(R.id.base_layout_view);
		View view = View.inflate(this, layoutResId, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Both the inserted view and its container are set to match their parent, so the child
		// layout fills the container.
		baseView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		baseView.addView(view);

		// 加载到窗口
		setContentView(allView);

		// init runs before the tab bar is hidden, once the combined layout is the content view, so
		// subclass lookups by id succeed.
		init();
		base_ragroup_bottom = (RadioGroup) findViewById(R.id.base_ragroup_bottom);
		base_ragroup_bottom.setVisibility(View.GONE);
	}


	public void setLeftBack() {
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);
		tv_left.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.base_back_selector);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// Bounds are set first because setCompoundDrawables draws nothing without them. The text
		// is cleared so only the arrow shows.
		tv_left.setCompoundDrawables(drawable, null, null, null);
		tv_left.setText("");
	}

	public void setRight(View.OnClickListener listener) {
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setOnClickListener(listener);
		tv_right.setText("写评论");
		tv_right.setTextColor(getResources().getColor(R.color.button_background_color));
		tv_right.setVisibility(View.VISIBLE);
	}

	public void setSubmit(String text, View.OnClickListener listener) {
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setOnClickListener(listener);
		// Padding is 15 dp left and right and 5 dp top and bottom, converted to pixels for the
		// screen density.
		tv_right.setPadding(DensityUtil.dip2px(this, 15f), DensityUtil.dip2px(this, 5f), DensityUtil.dip2px(this, 15f), DensityUtil.dip2px(this, 5f));
		tv_right.setBackgroundResource(R.drawable.feedback_small_button_bg_filter_selector);
		tv_right.setText(text);
		tv_right.setTextColor(getResources().getColor(R.color.button_background_color));
		tv_right.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.tv_right:
			break;
		}
	}

	public void setTitle(String title) {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
	}

	public String getTitles() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		return tv_title.getText().toString().trim();
	}
	
	

}
