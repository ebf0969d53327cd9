/*
 * Shows the user's applications in a pull-to-refresh list, fetched page by page with
 * AsyncHttpClient. Each reply is an envelope: its signature is checked, its AES key is decrypted
 * with the RSA private key, and its decrypted data gives the page's items and the total page
 * count. The list dianYingPiaoItemBean is shared with the adapter. isRefresh decides whether a
 * reply rebuilds the adapter or only notifies it, and page together with pagecount decides whether
 * a load-more fetches anything.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B5_1_MyZiChanDaoJuPiaoAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.data.B5_1_MyApplyBean;
import com.tallevo.showbusiness.data.B5_MyZiChang_DianYingPiaoBean;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.view.MyListView;
import com.tallevo.showbusiness.view.XListView;
import com.google.gson.Gson;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class B5_1_MyApply extends BaseActivity implements View.OnClickListener {

	private MyListView zichan_dianyingpiao_mylistview;
	/**
	 * Backing list handed to the adapter; replies append to it and a refresh clears it.
	 */
	private List<B5_1_MyApplyBean> dianYingPiaoItemBean = new ArrayList<B5_1_MyApplyBean>();
	private B5_1_MyZiChanDaoJuPiaoAdapter yingPiaoAdapter;
	private Handler mHandler = new Handler();
	/**
	 * Read when a reply arrives, not when the request is sent, so a later pull can change how an
	 * earlier reply is shown.
	 */
	private boolean isRefresh = true; // 记录刷新
	private int page = 1;
	/**
	 * Total pages from the last decoded reply; it is 0 until a reply arrives, so an early
	 * load-more fetches nothing (page becomes 2, and 0 >= 2 fails).
	 */
	private int pagecount;
	private AsyncHttpClient client = new AsyncHttpClient();
	private ImageView im_b518back;
	private Gson gson;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
			{
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			initView(R.layout.b5_1_zichan_tab);
			// An empty adapter is attached first so the list has one before any reply; the first
			// reply, with isRefresh still true, attaches a new one.
			dianYingPiaoAdapter();
			myApplyInfo();
			initlistDianYing();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	public void initlistDianYing() {
		zichan_dianyingpiao_mylistview.setPullLoadEnable(true);
		// 刷新
		zichan_dianyingpiao_mylistview.setPullRefreshEnable(true);
		zichan_dianyingpiao_mylistview.setRefreshTime();
		zichan_dianyingpiao_mylistview.setXListViewListener(
				new XListView.IXListViewListener() {
					@Override
					public void onRefresh(int id) {
						isRefresh = true; // 当前为刷新还是加载
						dianYingPiaoItemBean.clear();//清空数目
						// The 1000 ms delay runs on the main-thread handler, and page is reset to
						// 1 only when it fires.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								page = 1;
								myApplyInfo();
								// onload stops the spinners right after the request starts, before
								// its reply comes in.
								onload();
							}
						}, 1000);
					}
					@Override
					public void onLoadMore(int id) {
						isRefresh = false;
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// page is raised even when no fetch follows; for example, with
								// pagecount 3 and page 3, page becomes 4, 3 >= 4 fails, and only
								// the spinner stops.
								page++;
								if(pagecount>=page){
									myApplyInfo();
								}
								onload();
							}
						}, 1000);
					}

				}, 0);
	}

	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		im_b518back = (ImageButton) findViewById(R.id.im_zichan_back);
		zichan_dianyingpiao_mylistview = (MyListView) findViewById(R.id.zichan_dianyingpiao_mylistview);
		setListener(im_b518back);
	}

	public void onload() {
		zichan_dianyingpiao_mylistview.stopLoadMore();
		zichan_dianyingpiao_mylistview.stopRefresh();
		zichan_dianyingpiao_mylistview.setRefreshTime();
	}

	public void myApplyInfo() {

		try {
			if (isRefresh)
				dianYingPiaoItemBean.clear();

			// The page number and the signed suffix from AesRsaUtils are appended to the query; a
			// failed request is ignored and the list stays as it was.
			client.get("http://shadowpowder.example//index.php?g=Portal&m=UserGroup&a=MyApply&page=" + page + AesRsaUtils.AesRsaUrl(),
					new TextHttpResponseHandler() {

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {
						}


						
						@Override
						public void onSuccess(int arg0, Header[] arg1, String JSON) {
							try{
								gson = new Gson();
								AesRsaSetBean setBean = gson.fromJson(JSON, AesRsaSetBean.class);
								// Only code "0" is processed, and only when the signature
								// recomputed from timestamp and nonce equals the one sent;
								// otherwise the reply is dropped without notice.
								if(setBean.getCode().equals("0")){
									String Signature = AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
									if (Signature.equals(setBean.getSignature())) {
										//准备私钥
										String prikey = RSAUtils.getPrivate_Key(B5_1_MyApply.this);
										//解密AESKEY
										String result = RSAUtils.decrypt(
												setBean.getKey(), prikey, "utf-8");
										
										// The key field is first RSA-decrypted with the private
										// key, and that text then serves as the AES key for the
										// data field.
										AESCrypt aesCrypt = new AESCrypt(result);
										String plain = aesCrypt.decrypt(setBean.getData());
										
										B5_MyZiChang_DianYingPiaoBean dianYingPiaoBean = gson.fromJson(plain, B5_MyZiChang_DianYingPiaoBean.class);
										dianYingPiaoItemBean.addAll(dianYingPiaoBean.getList());
										pagecount=dianYingPiaoBean.getTotalpage();
										// A refresh reply attaches a fresh adapter over the same
										// list, while a load-more reply only notifies the existing
										// adapter of the appended rows.
										if(isRefresh)
											dianYingPiaoAdapter();
										else
											yingPiaoAdapter.notifyDataSetChanged();
										}
								}
							}catch(Exception e){
								// Any parse or decryption error is printed, and the list keeps
								// whatever was added before it.
								e.printStackTrace();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void dianYingPiaoAdapter() {
		yingPiaoAdapter = new B5_1_MyZiChanDaoJuPiaoAdapter(
				getApplicationContext(), dianYingPiaoItemBean);
		zichan_dianyingpiao_mylistview.setAdapter(yingPiaoAdapter);

	}


	@Override
	public void onClick(View v) {
		// The base class handles the click first; the back image then closes the screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_zichan_back:
			finish();
			break;
		}

	}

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
