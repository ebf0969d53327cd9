/*
 * Shows a given web page inside the app, with a title chosen by the caller and a progress bar that
 * disappears when loading completes. onCreate reads the tag and url extras, sets the title from
 * the tag, and loads the url after passing it through HttpAction.toServer. It then configures the
 * WebView's settings and clients; a failure anywhere in that sequence is only logged.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.utils.SystemBarTintManager;

public class B1_2BuyPeripheryWebView extends BaseActivity implements View.OnClickListener{
	private String tag;
	private TextView aytitle;
	private ImageButton b1_yhxy_back;
	private String url;
	private WebView xywebView;// 浏览器
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b1_yhxy);
		// 激活状态栏控制
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The translucent status bar needs KitKat or later; the tint manager below then fills
			// the area behind the status bar with R.color.touming.
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);
		try {
			tag = getIntent().getStringExtra("tag");
			url = getIntent().getStringExtra("url");
			b1_yhxy_back = (ImageButton) findViewById(R.id.b1_yhxy_back);
			aytitle = (TextView) findViewById(R.id.aytitle);
			b1_yhxy_back.setOnClickListener(this);

			 xywebView = (WebView)findViewById(R.id.xywebView);

			// A switch on a null string throws, so starting this activity without a tag extra
			// skips everything below, including the page load. An unknown tag leaves the title
			// from the layout.
			switch (tag) {
			case "scene_tickets":
				aytitle.setText("场景门票");
				break;
			case "cinema_ticket":
				aytitle.setText("电影票");
				break;
			case "DVD":
				aytitle.setText("正版蓝光DVD");
				break;

			default:
				break;
			}

			xywebView.loadUrl(HttpAction.toServer(url));
			xywebView.getSettings().setJavaScriptEnabled(true);
			xywebView.getSettings().setDomStorageEnabled(true);
			progressBar = (ProgressBar) findViewById(R.id.progressBar1);

			// 优先使用缓存
			xywebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			// 设置可以支持缩放
			xywebView.getSettings().setSupportZoom(true);
			// 设置出现缩放工具
			xywebView.getSettings().setBuiltInZoomControls(true);
			// 设置可在大视野范围内上下左右拖动，并且可以任意比例缩放
			xywebView.getSettings().setUseWideViewPort(true);
			// 单列布局
			xywebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

			// 设置自适应屏幕，两者合用
			xywebView.getSettings().setLoadWithOverviewMode(true);

			// 系统默认会通过手机浏览器打开网页 要求webview回调
			xywebView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			xywebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					B1_2BuyPeripheryWebView.this
							.setTitle("页面加载中，请稍候..." + newProgress + "%");
					// Activity progress runs from 0 to 10000, so the WebView percentage is
					// multiplied by 100; for example, 45% becomes 4500.
					B1_2BuyPeripheryWebView.this.setProgress(newProgress * 100);
					// At 100% the title goes back to the app name and the bar is hidden; nothing
					// here makes the bar visible again for later loads in the same screen.
					if (newProgress == 100) {
						B1_2BuyPeripheryWebView.this.setTitle(R.string.app_name);
						progressBar.setVisibility(View.INVISIBLE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b1_yhxy_back:
			finish();
			break;
		default:
			break;
		}

	}

	/** 设置状态栏透明，4.4以上版本有效 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Only the translucent-status bit is set or cleared, and the window's other flags are kept
		// as they were.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
