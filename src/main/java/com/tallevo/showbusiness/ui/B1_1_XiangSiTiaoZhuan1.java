package com.tallevo.showbusiness.ui;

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

/**
 * 商品的购买网页(extra url)
 */
public class B1_1_XiangSiTiaoZhuan1 extends BaseActivity implements View.OnClickListener {
	private TextView aytitle;
	private ImageButton b1_yhxy_back;
	private String URL;
	private WebView xywebView;// 浏览器
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b1_yhxy);
		// 激活状态栏控制
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);
		try {
			URL = getIntent().getStringExtra("url");
			b1_yhxy_back = (ImageButton) findViewById(R.id.b1_yhxy_back);
			aytitle = (TextView) findViewById(R.id.aytitle);
			b1_yhxy_back.setOnClickListener(this);
			aytitle.setText("商品购买");
			progressBar = (ProgressBar) findViewById(R.id.progressBar1);

			xywebView = (WebView) findViewById(R.id.xywebView);
			xywebView.loadUrl(HttpAction.toServer(URL));
			xywebView.getSettings().setJavaScriptEnabled(true);
			xywebView.getSettings().setDomStorageEnabled(true);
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
					if (newProgress == 100) {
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
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
