/*
 * Shows the guide layout and, when the saved login flag is set, forwards at once to EmptyActivity
 * and finishes itself; otherwise it stays on the guide layout, where its click handler does
 * nothing.
 */
package com.ellafen.wuhuiliao.launch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseActivity;
import com.ellafen.wuhuiliao.util.PreferencesUse;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_activity_guide);
		boolean isLogin = PreferencesUse.getIs_Login(this);
		if(isLogin){
			Intent  intent = new Intent(this,EmptyActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void init() {
		
	}

	@Override
	public void onClick(View v) {
	}

}
