// Stand-in for SmartAndroid's BitmapInfo: scales a bitmap with android.graphics.
package com.tandong.sa.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapInfo {

	public BitmapInfo(Context context) {
	}

	/** The bitmap scaled to width x height; a size of zero or less (a view not yet laid out) keeps it as it is. */
	public Bitmap getBitmapZoom(Bitmap bitmap, int width, int height) {
		if (width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
