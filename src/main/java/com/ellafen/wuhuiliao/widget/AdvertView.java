/*
 * Shows a paged image carousel that ends on a blank page. The pages are the bundled drawables in
 * imageIds plus one empty ImageView. Selecting that blank page, or tapping the last real image,
 * calls toAct, which stores the logged-in flag, opens EmptyActivity and finishes the host
 * Activity. Auto-advance runs on a single-thread scheduled executor. Each tick bumps the shared
 * currentItem and posts to a Handler, which moves the ViewPager on the UI thread. Manual swipes
 * write currentItem back, so the timer carries on from the page the user reached.
 */
package com.ellafen.wuhuiliao.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.launch.EmptyActivity;
import com.ellafen.wuhuiliao.util.PreferencesUse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdvertView extends LinearLayout {
	private ViewPager viewPager;
	private List<ImageView> imageViews;
	private ImageView[] dots;

	private LinearLayout layout_dots;

	// 当前轮播页
	private int currentItem = 0;

	// 定时任务
	private ScheduledExecutorService scheduledExecutorService;
	private Context context;
	DisplayImageOptions options;

	/**
	 * Array order is page order; position imageIds.length (3 here) is the extra blank page that
	 * triggers toAct.
	 */
	private int[] imageIds = new int[] { R.drawable.launch_yd1,
			R.drawable.launch_yd2, R.drawable.launch_yd3 };
	private List<String> lists = new ArrayList<String>();

	private OnListener mOnListener;

	public void setmOnListener(OnListener mOnListener) {
		this.mOnListener = mOnListener;
	}

	public AdvertView(Context context) {
		super(context);
		this.context = context;
		initial();
	}

	public AdvertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initial();
	}

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public void setLists(List<String> lists) {
		this.lists = lists;
		removeAllViews();
		initial();
	}

	/**
	 * The displayed-URI list is static, so each image URI fades in only the first time it is
	 * loaded across all AdvertView instances; later loads appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 0);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	public AdvertView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		this.context = context;
		initial();
	}

	/**
	 * Each call inflates a fresh layout and adds it to this view, so callers that rebuild must
	 * remove the old children first, as setLists does.
	 */
	public void initial() {
		LinearLayout layout = (LinearLayout) LinearLayout.inflate(context,
				R.layout.layout_advert, null);

		imageViews = new ArrayList<ImageView>();
		// 多加一个空白页，滑到该页时跳转
		for (int i = 0; i < imageIds.length + 1; i++) {
			ImageView imageView = new ImageView(context);
			if (i != imageIds.length) {
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(imageIds[i]);
				// Only the last real image is clickable, giving a tap route to toAct besides
				// swiping onto the blank page.
				if (i == imageIds.length - 1) {
					imageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							toAct();
						}
					});
				}
				imageView.setId(i);

			}
			imageViews.add(imageView);

		}

		viewPager = (ViewPager) layout.findViewById(R.id.viewpager);
		viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		viewPager.setCurrentItem(0);
		addView(layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// This replaces whatever layout params the parent assigned, forcing full width and
		// wrap-content height.
		setLayoutParams(params);
	}

	/**
	 * 开始轮播图切换
	 */
	public void startSlide() {
		// The first advance comes 3 seconds after the call, then one every 2 seconds. Each call
		// makes a new executor, so it should be paired with stopSlide.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 3, 2,
				TimeUnit.SECONDS);
	}

	/**
	 * 停止轮播图切换
	 */
	public void stopSlide() {
		// Needs startSlide to have run first, since the executor field is only set there.
		scheduledExecutorService.shutdown();
	}

	/**
	 * Created on the thread that builds the view, so handleMessage runs there and can touch the
	 * ViewPager, which ScrollTask's executor thread must not do directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		};
	};

	public interface OnListener {
		public void toActivity();
	}

	/**
	 * 轮播切换任务
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {
				// With 4 pages the index goes 1, 2, 3 and then wraps to 0. Reaching 3 selects the
				// blank page, and onPageSelected then calls toAct.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	/**
	 * Pages are the prebuilt imageViews. instantiateItem returns the view itself as the page key,
	 * which is why isViewFromObject compares by identity.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Keeps the timer's position in step with manual swipes.
			currentItem = index;
			System.out.println("------>" + index);
			if (index == imageIds.length) {
				System.out.println("------>" + mOnListener);
				toAct();
			}

		}

	}

	/**
	 * context must be an Activity, or the cast throws. The login flag is saved before the new
	 * screen starts.
	 */
	private void toAct() {
		PreferencesUse.saveIs_Login(context, true);

		Activity act = (Activity) context;
		Intent intent = new Intent(context, EmptyActivity.class);
		context.startActivity(intent);
		act.finish();
	}
}
