/*
 * Shows a user's profile read-only, reusing the edit layout with every input disabled after it is
 * filled. The "his" extra picks the source: HisInformationActivity.bean when true, and
 * CenterActivity.bean when false or missing. The chosen static bean must already hold loaded data,
 * because getData() is called on it at once.
 */
package com.ellafen.wuhuiliao.center;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;

/**
 * 详细资料
 * 
 */
public class DetailInformationActivity extends BaseSecondActivity {

	private EditText nameEt;
	private EditText contentEt;
	private RadioGroup sexRg;
	private EditText ageEt;
	private ImageView headIv;
	public UserInfo bean;
	private RadioButton manRb;
	private RadioButton womanRb;

	/**
	 * 标记是从个人中心进入的  还是从他人中心进入的
	 */
	private boolean isHis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_edit_information);
	}

	@Override
	protected void init() {
		setTitle("详细资料");
		setLeftBack();
		
		isHis = getIntent().getBooleanExtra("his", false);
		if (isHis) {
			// Both beans are static fields set by their own screens' requests; a null one throws
			// here before any view is filled.
			bean = HisInformationActivity.bean.getData();
		} else {
			bean = CenterActivity.bean.getData();
		}

		nameEt = (EditText) findViewById(R.id.editText_name);
		contentEt = (EditText) findViewById(R.id.editText_content);
		sexRg = (RadioGroup) findViewById(R.id.radioGroup_sex);
		ageEt = (EditText) findViewById(R.id.edittext_age);
		headIv = (ImageView) findViewById(R.id.imageView_head);

		manRb = (RadioButton) findViewById(R.id.radio_man);
		womanRb = (RadioButton) findViewById(R.id.radio_woman);

		contentEt.setText(bean.getJianjie());
		nameEt.setText(bean.getNickname());
		ageEt.setText(bean.getNianling());

		// Any sex value other than "女", including null, checks the man button.
		if ("女".equals(bean.getSex())) {
			sexRg.check(R.id.radio_woman);
		} else {
			sexRg.check(R.id.radio_man);
		}
		ImageLoaderUtils.getInstance().displayImage(this, bean.getTximg(),
				headIv);

		// Inputs are disabled only after they are filled, so they show the values but cannot be
		// edited.
		nameEt.setEnabled(false);
		contentEt.setEnabled(false);
		manRb.setEnabled(false);
		womanRb.setEnabled(false);
		ageEt.setEnabled(false);
	}

}
