package com.ellafen.wuhuiliao.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading through Universal Image Loader, set up on first use.
 */
public class ImageLoaderUtils {

	private static ImageLoaderUtils instance = new ImageLoaderUtils();

	private DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_center_touxiang).showImageForEmptyUri(R.drawable.ic_center_touxiang)
			.showImageOnFail(R.drawable.ic_center_touxiang).cacheInMemory(true).cacheOnDisk(true).build();

	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.build();

	public static ImageLoaderUtils getInstance() {
		return instance;
	}

	private ImageLoader loader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return loader;
	}

	/** Head pictures and the like; an empty url shows the default head. */
	public void displayImage(Context context, String url, ImageView iv) {
		if (TextUtils.isEmpty(url)) {
			iv.setImageResource(R.drawable.ic_center_touxiang);
		} else {
			loader(context).displayImage(url, iv, headOptions);
		}
	}

	/** 内容图片 */
	public void displayImageDetial(Context context, String url, ImageView iv, ImageLoadingListener listener) {
		loader(context).displayImage(url, iv, options, listener);
	}
}
