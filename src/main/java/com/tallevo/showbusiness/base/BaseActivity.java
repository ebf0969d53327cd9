/*
 * Gives activities helpers to set their layout, to send clicks from given views to their own
 * onClick, and to read and write string settings in the private preferences file named
 * AppValue.config.
 */
package com.tallevo.showbusiness.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.socket.SocketListener;

/**
 * 所有页面的基类: 布局, 点击监听, 本地设置
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	public SocketListener m_listener;

	public void initView(int viewId) {
		setContentView(viewId);
	}

	public void setListener(View... views) {
		for (int i = 0; i < views.length; i++) {
			// Each view passed in uses this activity as its listener, so a subclass handles all of
			// them in one onClick.
			views[i].setOnClickListener(this);
		}
	}

	public void getData(int flag) {
	}

	@Override
	public void onClick(View v) {
	}

	public String getSharedPreferenceValue(String key) {
		// A missing key returns an empty string rather than null.
		return getSharedPreferences(AppValue.config, MODE_PRIVATE).getString(key, "");
	}

	public void putSharedPreferenceValue(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences(AppValue.config, MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes at once and blocks the calling thread until the write ends.
		editor.commit();
	}
}
