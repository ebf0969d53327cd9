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
		Log.d(TAG, String.valueOf(msg));
	}

	/**
	 * 短提示; view 不为空时用它作为提示的内容
	 */
	public static void Notic(Context context, String msg, View view) {
		if (context == null) {
			return;
		}
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		if (view != null) {
			toast.setView(view);
		}
		toast.show();
	}
}
