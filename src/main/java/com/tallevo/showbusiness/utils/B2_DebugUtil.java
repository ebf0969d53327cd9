/*
 * Debug logging wrappers for error, debug and info levels under the tag BBBYE; with DEBUG false,
 * all three calls do nothing.
 */
package com.tallevo.showbusiness.utils;

import android.util.Log;

/**
 * <p/>
 * 类说明 调试使用的类
 */
public class B2_DebugUtil {

	private static final String TAG = "PLA";

	private static final boolean DEBUG = false;

	public static void LogError(String log) {
		if (DEBUG) {
			Log.e("BBBYE", log);
		}
	}

	public static void LogDebug(String log) {
		if (DEBUG) {
			Log.d("BBBYE", log);
		}
	}

	public static void i(String log) {
		if (DEBUG) {
			Log.i("BBBYE", log);
		}
	}
}
