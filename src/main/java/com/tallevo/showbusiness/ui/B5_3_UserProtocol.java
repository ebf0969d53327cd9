/*
 * Shows one server page in an embedded WebView, either the user agreement or the about-us page,
 * depending on the "tag" string passed in the launching Intent. onCreate makes the status bar
 * translucent and tints it, picks the heading from the tag, and appends the tag to the page URL.
 * It then configures the WebView so that links stay inside it, and so that load progress drives
 * the window title and hides the spinner when loading finishes. The back button closes the screen.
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

@SuppressLint("SetJavaScriptEnabled")
public class B5_3_UserProtocol extends BaseActivity implements View.OnClickListener {
	private ImageButton b1_yhxy_back;
	private WebView xywebView;
	private ProgressBar progressBar;
	private String url;
	private TextView aytitle;
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b1_yhxy);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);

		try {
			// A missing "tag" extra makes tag null, so tag.equals throws; the catch below only
			// logs it, and the load and every later setting in this block are skipped.
			tag = getIntent().getStringExtra("tag");
			b1_yhxy_back = (ImageButton) findViewById(R.id.b1_yhxy_back);
			aytitle = (TextView) findViewById(R.id.aytitle);
			b1_yhxy_back.setOnClickListener(this);
			xywebView = (WebView) findViewById(R.id.xywebView);
			// Any tag other than "用户协议" gets the about-us heading, but the raw tag is still what
			// selects the page on the server.
			if (tag.equals("用户协议")){
				aytitle.setText("用户协议");
			}else {
				aytitle.setText("关于我们");
			}
			xywebView.loadUrl(HttpAction.toServer("http://backend.example//index.php?g=Portal&m=UserGroup&a=abouts&type="+tag));
			xywebView.getSettings().setJavaScriptEnabled(true);
			xywebView.getSettings().setDomStorageEnabled(true);
			progressBar = (ProgressBar) findViewById(R.id.progressBar1);

			// A cached copy is used whenever one exists, even if it is stale; the network is used
			// only when nothing is cached.
			xywebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			xywebView.getSettings().setSupportZoom(true);
			xywebView.getSettings().setBuiltInZoomControls(true);
			xywebView.getSettings().setUseWideViewPort(true);
			xywebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			xywebView.getSettings().setLoadWithOverviewMode(true);

			xywebView.setWebViewClient(new WebViewClient() { // 使页面用本WebView打开
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							// Loading the link here and returning true keeps navigation inside
							// this WebView instead of handing it to an external browser.
							view.loadUrl(url);
							return true;
						}
					});
			xywebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					B5_3_UserProtocol.this.setTitle("页面加载中，请稍候..."
							+ newProgress + "%");
					// The window progress scale runs 0 to 10000, so WebView's 0–100 is multiplied
					// by 100; for example, 45% becomes 4500.
					B5_3_UserProtocol.this.setProgress(newProgress * 100);
					if (newProgress == 100) {
						B5_3_UserProtocol.this.setTitle(R.string.app_name);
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
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置沉浸式状态栏
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			// Clearing uses AND with the complement, so other window flags keep their values.
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
