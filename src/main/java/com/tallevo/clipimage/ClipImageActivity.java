/*
 * Shows the picture at the path given to startActivity in a screen-wide square that crops the
 * centre. On the button press it cuts the centred square of the decoded bitmap, scales it to
 * OUTPUT_SIZE pixels per side and writes it as JPEG into the cache directory, returning that path.
 * If decoding fails the activity closes at once with no result set, and if writing fails it closes
 * without RESULT_OK.
 */
package com.tallevo.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪头像: 正方形取景框显示图片居中的正方形部分, 确定后把这部分存成文件, 路径放在 "crop_image" 中返回
 */
public class ClipImageActivity extends Activity implements View.OnClickListener {

	public static final String RESULT_PATH = "crop_image";
	private static final String KEY_PATH = "path";
	/**
	 * Side in pixels of the saved square image.
	 */
	private static final int OUTPUT_SIZE = 300;

	private Bitmap bitmap;

	public static void startActivity(Activity activity, String path, int requestCode) {
		Intent intent = new Intent(activity, ClipImageActivity.class);
		intent.putExtra(KEY_PATH, path);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(KEY_PATH));
		if (bitmap == null) {
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageBitmap(bitmap);
		// Screen width in pixels, used for both sides of the preview.
		int side = getResources().getDisplayMetrics().widthPixels;
		root.addView(image, new LinearLayout.LayoutParams(side, side));
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(this);
		root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		// For an 800x600 bitmap the side is 600, the x offset (800-600)/2 = 100 and the y offset
		// 0.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
		Bitmap clipped = Bitmap.createScaledBitmap(square, OUTPUT_SIZE, OUTPUT_SIZE, true);
		// A fixed file name, so each crop overwrites the previous one.
		File file = new File(getCacheDir(), "crop_image.jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			setResult(RESULT_OK, new Intent().putExtra(RESULT_PATH, file.getAbsolutePath()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on both success and failure.
		finish();
	}
}
