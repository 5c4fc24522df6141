/*
 * A rounded avatar image that, when tapped, opens HisInformationActivity for the user id stored in
 * its tag. setSystem and reSet swap in the launcher icon with different corner and oval settings.
 */
package com.ellafen.wuhuiliao.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.center.HisInformationActivity;

/**
 * 
 * 类描述：头像
 * 
 */

public class HeadView extends RoundedImageView {
	private Context context;

	public HeadView(Context context) {
		super(context);
		initial(context);
	}

	public HeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initial(context);
	}

	public HeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initial(context);
	}

	private void initial(final Context context) {
		this.context = context;
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The tag must be a String (or null) or the cast throws; callers set it to the
				// user id.
				String uid = (String) getTag();
				System.out.println("uid-->" + uid);
				// Empty tags and the id "0" are ignored, so no profile screen opens for them.
				if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
					// The stored context must be an Activity for this cast to succeed.
					Activity act = (Activity) context;
					Intent intent = new Intent(act,
							HisInformationActivity.class);
					intent.putExtra("uid", uid);
					act.startActivity(intent);
				}
			}
		});
	}

	public void setSystem() {
		setImageDrawable(context.getResources().getDrawable(
				R.drawable.ic_launcher));
		// Drops the oval shape and uses corner value -1.
		setCornerRadiusSys(-1.0F);
		setOval(false);
	}

	public void reSet() {
		setImageDrawable(context.getResources().getDrawable(
				R.drawable.ic_launcher));
		// Restores the oval shape with a corner value of 10.
		setCornerRadiusSys(10.0F);
		setOval(true);
	}

}
