/*
 * Shows a paged list of activity entries fetched from the server, with pull-to-refresh and
 * load-more. onCreate must run initView before getDataAnalysis, because the fetch and its response
 * use the list view and the shared bean list. A refresh resets page to 1 and clears the list
 * before fetching, while load-more advances page and fetches only while it stays within totalpage.
 * Each response is decrypted and its entries are appended to xianShiHuoDongBeanList, which the
 * adapter displays.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B3_2_XianShiHuoDongAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.B3_2_XianShiHuoDongBean;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.MyListView;
import com.tallevo.showbusiness.view.PullToRefreshView;
import com.tallevo.showbusiness.view.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class B3_2_XianShiHuoDongActivity extends BaseActivity implements View.OnClickListener {
	private B3_2_XianShiHuoDongBean huodongbean;
	private MyListView mlv_xianshihuodong;
	private ArrayList<B3_2_XianShiHuoDongBean> xianShiHuoDongBeanList = new ArrayList<B3_2_XianShiHuoDongBean>();
	private B3_2_XianShiHuoDongAdapter xianShiHuoDongAdapter;
	private PullToRefreshView pullToRefreshView;
	/**
	 * Starts true so the first fetch clears the list; the two pull listeners set it before every
	 * later fetch.
	 */
	private boolean isRefresh=true;
	private ImageButton im_b516back;
	private Handler mHandler1;
	/**
	 * Stays 0 until a response arrives, so the first request sends Pagecount 0.
	 */
	private int totalpage;//总页数
	private int page=1;//定义当前页
	//接口
	 SocketListener data_listener = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			initView(R.layout.b3_2_xianshihuodong);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);// 通知栏所需颜色
			getDataAnalysis();
			setClick();
			setData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void initView(int ViewId) {
		super.initView(ViewId);
		mlv_xianshihuodong = (MyListView) findViewById(R.id.mlv_xianshihuodong);
		im_b516back = (ImageButton) findViewById(R.id.b3_xianshihuodong_back);
		mHandler1 = new Handler();
		//上拉刷新关键代码
		mlv_xianshihuodong.setPullLoadEnable(true);
		mlv_xianshihuodong.setPullRefreshEnable(true);
		mlv_xianshihuodong.setRefreshTime();
		mlv_xianshihuodong.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh(int id) {

				isRefresh = true;
				// After a one-second delay the page is reset and refetched, then onload stops the
				// pull indicators.
				mHandler1.postDelayed(new Runnable() {
					@Override
					public void run() {
						page = 1;
						getDataAnalysis();
						onload();
					}
				}, 1000);

			}

			@Override
			public void onLoadMore(int id) {
				isRefresh = false;
				mHandler1.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Example: with totalpage 3 and page 3, page becomes 4 and 3>=4 fails, so
						// no request is sent and only the indicator stops.
						page++;
						if(totalpage>=page){
							getDataAnalysis();
						}
						onload();
					}
				}, 1000);
			}
		}, 0);
		
	}

	private void setData() {
		try {
			// Wraps the same list instance that getDataAnalysis fills, so adding to that list and
			// then notifying the adapter is enough to update the rows.
			xianShiHuoDongAdapter = new B3_2_XianShiHuoDongAdapter(this, xianShiHuoDongBeanList);
			mlv_xianshihuodong.setAdapter(xianShiHuoDongAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//上拉刷新接口回调
		public void onload(){				
			// Stops both indicators, because this runs after either a refresh or a load-more.
			mlv_xianshihuodong.stopLoadMore();
			mlv_xianshihuodong.stopRefresh();
			mlv_xianshihuodong.setRefreshTime();			
		}
	private void setClick() {
		im_b516back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mlv_xianshihuodong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表带有下拉头部，位置需减一
				Intent it = new Intent(B3_2_XianShiHuoDongActivity.this, B3_2_XianShiHuoDong_XQAty.class);
				// Subtracts one for the pull header, so tapping the first data row (position 1)
				// opens entry 0.
				it.putExtra("id", xianShiHuoDongBeanList.get(position-1).getId());
				startActivity(it);
			}
		});
	
	}
	/**
	 * async-访问网络
	 */
	private void getDataAnalysis(){
		// A refresh empties the list and notifies now so old rows vanish before new data arrives;
		// the adapter is still null on the first call from onCreate, hence the check.
		if (isRefresh) {
			xianShiHuoDongBeanList.clear();
			if (xianShiHuoDongAdapter != null) xianShiHuoDongAdapter.notifyDataSetChanged();
		}
		if (data_listener == null) {
			// Built per request; for a request flag other than 0 it does nothing on success or
			// failure.
			data_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:
							try {
								ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
								// Only a "success" status with code "0" is parsed; any other reply
								// leaves the list unchanged.
								if ("success".equals(vo.getStatus()) && vo.getCode().equals("0")) {
									try {
										String content = vo.getKey();
										// Two-step decryption: the app's RSA private key unlocks
										// the AES key carried in the reply's key field, and that
										// AES key then decrypts the data field.
										String prikey = RSAUtils.getPrivate_Key(B3_2_XianShiHuoDongActivity.this);
										String dataResult = RSAUtils.decrypt(content, prikey,"utf-8");
										AESCrypt aesCrypt = new AESCrypt(dataResult);
										String data = aesCrypt.decrypt(vo.getData());
									
									JSONObject jo =new JSONObject(data.toString());
									// Stored for the load-more bound check and sent as Pagecount
									// with the next request.
									totalpage = jo.getInt("totalpage");
									JSONArray ja = jo.getJSONArray("list");
									for(int i=0;i<ja.length();i++){
										String info = ja.get(i).toString();
										huodongbean= JSON.parseObject(info, B3_2_XianShiHuoDongBean.class);
										// Appends rather than replaces, so load-more pages
										// accumulate after earlier ones.
										xianShiHuoDongBeanList.add(huodongbean);	
									}
									xianShiHuoDongAdapter.notifyDataSetChanged();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						default:
							break;
						}
					}else {
						switch (result.getFlag()) {
							case 0:
								// Only a failed request with flag 0 shows the network error
								// notice.
								Tools.Notic(B3_2_XianShiHuoDongActivity.this, "网络异常，请检 查您的网络！", null);
								break;
							default:
								break;
						}
					}
					
				}
			};
			try {
				RequestBean m_request = new RequestBean();
				m_request.setContext(this);
				m_request.setListener(data_listener);
				Map<String, Object> user_info = new HashMap<String, Object>();
				user_info.put("Pagecount", totalpage);
				// The page is sent as a string, while Pagecount goes in as an int.
				user_info.put("page", page+"");
				String mapEncrypt = AesRsaUtils.getMap(user_info);
				m_request.setUrl("http://api.showbusiness.example//"
						+ "index.php?g=Portal&m=Purchase&a=queryActivitieList&"+
						mapEncrypt+AesRsaUtils.AesRsaUrl());
				VolleySocket.getStringRequest(m_request);
				// Cleared once the request is sent, so the next call passes the null check and
				// builds a fresh listener and request.
				data_listener = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 设置translucent status模式，KitKat以上有效
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears only the translucent-status bit, leaving all other window flags as they
		// were.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
