/*
 * Converts between dp, sp and pixels using the display's density factors. It rounds by adding 0.5
 * before truncating: for example, 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
 */
package com.tallevo.showbusiness.utils;

import android.content.Context;

/**
 * dp, sp 和像素的换算
 */
public class SizeUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2sp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
