/*
 * Provides debug logging under one fixed tag and short toasts. Notic ignores its view argument and
 * does nothing for a null context.
 */
package com.tallevo.showbusiness.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * 日志和提示
 */
public class Tools {

	public static final String TAG = "showbusiness";

	public static void Log(String msg) {
		// String.valueOf turns a null message into the text null instead of throwing.
		Log.d(TAG, String.valueOf(msg));
	}

	/**
	 * 短提示 (view 不用)
	 */
	public static void Notic(Context context, String msg, View view) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
