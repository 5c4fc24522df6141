/*
 * Splash screen: it shows its layout, copies the stored token into the static
 * HttpRestClient.TOKEN, then after 1500 ms opens GuideActivity and finishes.
 */
package com.ellafen.wuhuiliao.launch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseActivity;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.util.PreferencesUse;

public class LaunchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_activity_launch);
		// This runs before the delayed hand-off, so the static field is already set when
		// GuideActivity starts.
		HttpRestClient.TOKEN =  PreferencesUse.getToken(this);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
					startActivity(new Intent(LaunchActivity.this,GuideActivity.class));
					finish();
			}
		}, 1500);
	}

	@Override
	protected void init() {
		
	}


}
