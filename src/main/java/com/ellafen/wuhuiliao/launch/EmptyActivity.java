/*
 * Relay screen: started with the boolean extra "exit" set to true, it finishes at once; otherwise
 * it launches QuestionAnswerActivity without finishing itself. Any later intent delivered through
 * onNewIntent finishes it.
 */
package com.ellafen.wuhuiliao.launch;

import android.content.Intent;
import android.os.Bundle;

import com.ellafen.wuhuiliao.base.BaseActivity;
import com.ellafen.wuhuiliao.qs.QuestionAnswerActivity;

public class EmptyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent!=null){
			boolean isExit = intent.getBooleanExtra("exit", false);
			if(isExit){
				finish();
				// The return keeps the launch below from running after finish.
				return;
			}
		}
		Intent intentMain = new Intent(this,QuestionAnswerActivity.class);
		startActivity(intentMain);
		
	}

	@Override
	protected void init() {
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		finish();
	}

}
