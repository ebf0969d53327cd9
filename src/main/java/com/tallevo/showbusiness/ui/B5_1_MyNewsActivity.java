/*
 * Menu of six message categories plus a back button. Each category row opens B5_2_MyNews_Details
 * with an int "label" extra from 1 to 6 that tells it which category to show. The status bar is
 * made translucent on KitKat and newer and tinted with R.color.touming.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.utils.SystemBarTintManager;

/*用户中心--我的消息 主界面*/

public class B5_1_MyNewsActivity extends Activity implements View.OnClickListener {

	private ImageButton news_back;
	private LinearLayout interaction, notice, timing, system, grouper, action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate is inside the try, so any failure during setup is only printed and the
		// rest of setup is skipped.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.my_news);
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		news_back = (ImageButton) findViewById(R.id.news_back);
		interaction = (LinearLayout) findViewById(R.id.interaction);
		notice = (LinearLayout) findViewById(R.id.notice);
		timing = (LinearLayout) findViewById(R.id.timing);
		system = (LinearLayout) findViewById(R.id.system);
		grouper = (LinearLayout) findViewById(R.id.grouper);
		action = (LinearLayout) findViewById(R.id.action);

		// 设置监听
		news_back.setOnClickListener(this);
		interaction.setOnClickListener(this);
		notice.setOnClickListener(this);
		timing.setOnClickListener(this);
		system.setOnClickListener(this);
		grouper.setOnClickListener(this);
		action.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The intent is built on every click, back included, but only the six category rows start
		// it. Each row puts a different label, 1 for interaction through 6 for action.
		Intent intent = new Intent(this, B5_2_MyNews_Details.class);
		switch (view.getId()) {
		case R.id.news_back:
			finish();
			break;
		case R.id.interaction:// 互动消息
			intent.putExtra("label", 1);
			startActivity(intent);
			break;
		case R.id.notice:// 系统公告
			intent.putExtra("label", 2);
			startActivity(intent);
			break;
		case R.id.timing:// 定时通知
			intent.putExtra("label", 3);
			startActivity(intent);
			break;
		case R.id.system:// 系统消息
			intent.putExtra("label", 4);
			startActivity(intent);
			break;
		case R.id.grouper:// 团主消息
			intent.putExtra("label", 5);
			startActivity(intent);
			break;
		case R.id.action:
			intent.putExtra("label", 6);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Sets or clears only the translucent-status bit of the window attributes and writes them
	 * back, keeping other flags.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

}
