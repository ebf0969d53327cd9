/*
 * Shows a web page with a back button. The title and url come from the starting Intent's extras,
 * the url passes through HttpAction.toServer, and navigation stays inside the same WebView. A
 * progress bar is hidden once loading reaches 100, and B1_1_XiangSiTiaoZhuan1 subclasses this
 * screen and overwrites the title after onCreate.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.utils.SystemBarTintManager;

/*
 * 场景的更多介绍
 */
@SuppressLint("SetJavaScriptEnabled")
public class B2_3_MoreWebActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton b1_yhxy_back;
	private TextView aytitle;
	private WebView xywebView;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b1_yhxy);
		// The translucent status flag exists only from KitKat on, so older versions skip it and
		// only get the tint manager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);

		b1_yhxy_back = (ImageButton) findViewById(R.id.b1_yhxy_back);
		aytitle = (TextView) findViewById(R.id.aytitle);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		xywebView = (WebView) findViewById(R.id.xywebView);
		b1_yhxy_back.setOnClickListener(this);
		// A missing title extra gives null, which TextView shows as empty text.
		aytitle.setText(getIntent().getStringExtra("title"));
		xywebView.getSettings().setJavaScriptEnabled(true);
		xywebView.setWebViewClient(new WebViewClient() { // 使页面用本WebView打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		xywebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Hidden only at 100 and never shown again, so later link loads show no progress.
				if (newProgress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}
		});
		// Loads last, after both clients are set, so the first page already uses them.
		xywebView.loadUrl(HttpAction.toServer(getIntent().getStringExtra("url")));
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

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// On true the flag is set, on false it is cleared, and other window flags keep their
		// values.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
