/*
 * Full-screen viewer for the single picture named by the url extra, loaded through
 * ImageLoaderUtils.
 */
package com.ellafen.wuhuiliao.qs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseActivity;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;

/**
 * Large picture: shows the picture of extra url full screen; a tap closes it.
 */
public class ImageDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagedetail);
		// init is called here, after the layout is set, because its findViewById needs that
		// layout.
		init();
	}

	@Override
	protected void init() {
		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		ImageLoaderUtils.getInstance().displayImage(this, getIntent().getStringExtra("url"), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Passing 0, 0 closes the screen with no exit animation.
				overridePendingTransition(0, 0);
			}
		});
	}
}
