/*
 * Colors the activity's status bar from a color resource, but only once tinting has been enabled.
 * A resource set while tinting is disabled is ignored, not stored for later.
 */
package com.tallevo.showbusiness.utils;

import android.app.Activity;

/**
 * 状态栏着色
 */
public class SystemBarTintManager {

	private final Activity activity;
	private boolean enabled;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setStatusBarTintResource(int res) {
		if (enabled) {
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(res));
		}
	}
}
