/*
 * Lists stars available for signature booking, page by page, with pull-to-refresh and load-more.
 * initData clears the rows on refresh, then sends a page request through VolleySocket. The reply's
 * key is decrypted via RSAUtils and used to build an AESCrypt, which turns data into JSON holding
 * totalpage and list; the list items are appended to qianminglist and shown through the adapter.
 * page, isRefresh and totalpage are shared between the list listener and initData, and tapping a
 * row opens B3_2_YingXingZhuYeAty for that star.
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
import com.tallevo.showbusiness.adapter.B3_2_YuYueQianMingAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.B3_2_QianMingBean;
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
import com.tallevo.showbusiness.view.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预约签名的明星列表
 */
public class B3_2_YuYueQianMingAty extends BaseActivity implements
		View.OnClickListener {
	private ImageButton back;
	private MyListView list;
	private B3_2_YuYueQianMingAdapter yuyueqmAdapter;
	private ArrayList<B3_2_QianMingBean> qianminglist = new ArrayList<B3_2_QianMingBean>();
	private B3_2_QianMingBean qianmingbean;
	private Handler mHandler1;
	private int totalpage;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure during setup is only printed, leaving the screen partly built.
		try {
			initView(R.layout.b3_2_yuyueqianming);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);

			// initData runs before setData, yet the adapter exists when the reply is handled,
			// because Volley delivers on the main thread only after onCreate returns.
			initData();
			setClick();
			setData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		back = (ImageButton) findViewById(R.id.b3_imbtn_yuyueqm_back);
		list = (MyListView) findViewById(R.id.yuyueqm_listView);
		// Created on the main thread; both pull actions delay their work by 1000 ms through it.
		mHandler1 = new Handler();

		// 设置可以刷新
		list.setPullLoadEnable(true);
		list.setPullRefreshEnable(true);
		list.setRefreshTime();
		list.setXListViewListener(new XListView.IXListViewListener() {
			// 下拉获取最新list
			@Override
			public void onRefresh(int id) {
				// Set before the delay so that initData clears the old rows when the refresh runs.
				isRefresh = true;
				mHandler1.postDelayed(new Runnable() {
					public void run() {
						page = 1;
						initData();
						onload();
					}
				}, 1000);
			}

			// 加载更多list
			@Override
			public void onLoadMore(int id) {
				isRefresh = false;
				mHandler1.postDelayed(new Runnable() {
					public void run() {

						// page is raised even when no more pages exist. Example: totalpage 3, page
						// 3: page becomes 4, 3 >= 4 fails, and only the indicators stop.
						page++;
						if (totalpage >= page) {
							initData();
						}
						onload();
					}
				}, 1000);
			}
		}, 0);
	}

	/**
	 * Stops both the refresh and load-more indicators; callers invoke it right after initData,
	 * before the reply arrives.
	 */
	public void onload() {
		list.stopLoadMore();
		list.stopRefresh();
		list.setRefreshTime();
	}

	/**
	 * Binds the adapter to the same qianminglist that initData fills, so notifyDataSetChanged
	 * shows new rows without rebinding.
	 */
	private void setData() {
		try {
			yuyueqmAdapter = new B3_2_YuYueQianMingAdapter(B3_2_YuYueQianMingAty.this,
					qianminglist);
			list.setAdapter(yuyueqmAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setClick() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {

				Intent it = new Intent(B3_2_YuYueQianMingAty.this,
						B3_2_YingXingZhuYeAty.class);
				// Row position is shifted by one, so the row at position 1 reads the first bean;
				// an empty movieid and tag "2" go along to the next screen.
				it.putExtra("actorid", qianminglist.get(position - 1).getId());
				it.putExtra("movieid", "");
				it.putExtra("tag", "2");
				startActivity(it);
			}
		});
	}

	/**
	 * Set back to null after each send, so every initData call builds a fresh listener and issues
	 * a new request.
	 */
	SocketListener data_listener = null;
	/**
	 * 1-based page index, reset to 1 on refresh.
	 */
	private int page = 1;
	private boolean isRefresh = true;

	public void initData() {
		// On refresh the old rows are dropped before the request, so the list stays empty until
		// the reply arrives; load-more keeps them and appends.
		if (isRefresh) {
			qianminglist.clear();
		}
		if (data_listener == null) {
			data_listener = new SocketListener() {
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:
							try {
								ResuleVO vo = JSON.parseObject(
										result.getStr_result(), ResuleVO.class);
								// Only status "success" together with code "0" is processed; any
								// other reply is dropped without a message.
								if ("success".equals(vo.getStatus())
										&& vo.getCode().equals("0")) {
									try {
										String content = vo.getKey();
										String prikey = RSAUtils
												.getPrivate_Key(B3_2_YuYueQianMingAty.this);
										String dataResult = RSAUtils.decrypt(
												content, prikey, "utf-8");
										AESCrypt aesCrypt = new AESCrypt(
												dataResult);
										String data = aesCrypt.decrypt(vo
												.getData());
										JSONObject jo = new JSONObject(data
												.toString());
										// Saved for the page check in onLoadMore; a missing field
										// throws, and the whole page is skipped.
										totalpage = jo.getInt("totalpage");
										JSONArray ja = jo.getJSONArray("list");
										for (int i = 0; i < ja.length(); i++) {
											// Each element is turned back into text and mapped by
											// fastjson onto a bean by field name.
											String info = ja.get(i).toString();
											qianmingbean = JSON.parseObject(info,
													B3_2_QianMingBean.class);
											qianminglist.add(qianmingbean);
										}
										// Runs on the main thread, where Volley delivers, so the
										// adapter can be touched directly.
										yuyueqmAdapter.notifyDataSetChanged();
									} catch (IOException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
					} else {
						// 请求失败
						switch (result.getFlag()) {
						case 0:
							// Only failed requests produce a user message; decrypt or parse
							// failures are just printed.
							Tools.Notic(B3_2_YuYueQianMingAty.this,
									"网络异常，请检查您的网络！", null);
							break;
						}
					}
				}
			};

			try {
				RequestBean m_request = new RequestBean();
				m_request.setContext(B3_2_YuYueQianMingAty.this);
				m_request.setListener(data_listener);
				Map<String, Object> user_info = new HashMap<String, Object>();
				// Sent as the current totalpage, which stays 0 until the first reply.
				user_info.put("Pagecount", totalpage);
				user_info.put("page", page + "");
				// The map goes through AesRsaUtils.getMap, and the result is placed as the
				// parameters value, followed by AesRsaUtils.AesRsaUrl().
				String mapEncrypt = AesRsaUtils.getMap(user_info);
				m_request
						.setUrl("http://app-backend.example//index.php?g=Portal&m=Purchase&a=booking&parameters="
								+ mapEncrypt + AesRsaUtils.AesRsaUrl());
				// No form map is set on the bean, so VolleySocket sends this as a GET.
				VolleySocket.getStringRequest(m_request);
				data_listener = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same translucent-status toggle as in B2_3_MoreWebActivity.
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
