package com.ellafen.wuhuiliao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;

/**
 * Camera or album: the picked picture is scaled down and written to getFile() for upload.
 */
public class PhotoUtils {

	private static final int CAMERA = 101;
	private static final int GALLERY = 102;

	private Activity activity;
	private int maxSize;
	private Uri cameraUri;
	private File file;

	public PhotoUtils(Activity activity) {
		this.activity = activity;
	}

	/** 问题图片 */
	public void getDialog() {
		show(800);
	}

	/** 头像 */
	public void getDialog2() {
		show(300);
	}

	private void show(int size) {
		maxSize = size;
		new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// The camera writes into a new media store entry (a file:// uri may not leave the app).
							cameraUri = activity.getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
							activity.startActivityForResult(intent, CAMERA);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							activity.startActivityForResult(intent, GALLERY);
						}
					}
				}).show();
	}

	/** the picked picture, or null */
	public Bitmap onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		Uri uri = null;
		if (requestCode == CAMERA) {
			uri = cameraUri;
		} else if (requestCode == GALLERY && data != null) {
			uri = data.getData();
		}
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			decode(uri, opts);
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = 1;
			while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= maxSize) {
				opts.inSampleSize *= 2;
			}
			Bitmap bit = decode(uri, opts);
			if (bit == null) {
				return null;
			}
			float scale = (float) maxSize / Math.max(bit.getWidth(), bit.getHeight());
			if (scale < 1) {
				Bitmap scaled = Bitmap.createScaledBitmap(bit, (int) (bit.getWidth() * scale),
						(int) (bit.getHeight() * scale), true);
				if (scaled != bit) {
					bit.recycle();
				}
				bit = scaled;
			}
			file = new File(activity.getCacheDir(), "photo.jpg");
			BitmapUtil.saveBitmap(bit, file.getPath());
			return bit;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options opts) throws Exception {
		InputStream in = activity.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
	}

	/** The file to upload; null before a picture was picked. */
	public File getFile() {
		return file;
	}
}
