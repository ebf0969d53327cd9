/*
 * Shows the signed-in user's collected items as a paged pull-to-refresh list and opens a detail
 * screen chosen by each item's type. onCreate and onRestart build the view and call getSPSC for
 * page 1, pull-to-refresh reloads page 1, and load-more asks for the next page only while it does
 * not pass the server's page count. getSPSC sends the page number and installs a listener that
 * parses the reply into ssbean2, then either rebuilds the adapter or notifies it. The gesture
 * handlers and that listener share the page and isRefresh fields, so isRefresh must be set before
 * each request is sent.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.UserSCAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.data.UserSPSC;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.view.MyListView;
import com.tallevo.showbusiness.view.RequestDailog;
import com.tallevo.showbusiness.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心-收藏
 * 
 */
public class B5_1_MyShouCangActivity extends BaseActivity {
	private ImageView im_b516back;
	private MyListView bbsclist;
	private ArrayList<UserSPSC> ssbean;
	/**
	 * ssbean2 holds every row shown across all loaded pages and backs the adapter, while ssbean is
	 * a per-reply buffer that is cleared and refilled for each page.
	 */
	private ArrayList<UserSPSC> ssbean2;
	private UserSPSC spsc;
	private JSONArray ja;
	/**
	 * Page number sent to the server as the "page" parameter; pagecount is filled from the reply's
	 * "totalpage" value.
	 */
	private int page = 1;
	private int pagecount;
	private Handler mHandler1;
	private UserSCAdapter adapter1;
	private String type;
	private TextView nomorespsc;
	
	/**
	 * Read by the response listener: true clears the shown rows and builds a new adapter, false
	 * appends the new page to the existing adapter.
	 */
	private boolean isRefresh =true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			int currentVersion = Build.VERSION.SDK_INT;
			if (currentVersion >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			initView(R.layout.ui_b5_choucang_tab);
			getSPSC();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		try {
			// initView creates new empty lists and a new Handler, so resetting page and isRefresh
			// here makes the reply rebuild the adapter over the fresh list.
			initView(R.layout.ui_b5_choucang_tab);
			page = 1;
			isRefresh = true;
			getSPSC();
			super.onRestart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView(int id) {
		super.initView(id);
		im_b516back = (ImageView) findViewById(R.id.im_b516back1);
		im_b516back.setOnClickListener(this);

		bbsclist = (MyListView) findViewById(R.id.bbsc_list);
		nomorespsc = (TextView) findViewById(R.id.nodata_bbsc);
		ssbean = new ArrayList<UserSPSC>();
		ssbean2 = new ArrayList<UserSPSC>();
		mHandler1 = new Handler();
		bbsclist.setPullLoadEnable(true);
		bbsclist.setPullRefreshEnable(true);

		bbsclist.setRefreshTime();
		bbsclist.setOnItemClickListener(itemclick);
		
		bbsclist.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh(int id) {
				isRefresh = true;
				// After a 1000 ms delay the request is sent and onload stops the refresh indicator
				// at once, without waiting for the reply.
				mHandler1.postDelayed(new Runnable() {
					@Override
					public void run() {
						page = 1;
						getSPSC();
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
						page++;
						// Example: with totalpage 2, a second load-more makes page 3, and 2 >= 3
						// is false, so no request is sent and only the indicators stop.
						if (pagecount >= page) {
							getSPSC();
						}
						onload();
					}
					
				}, 1000);
			}
		}, 0);
	}

	/**
	 * clik
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.im_b516back1:
				finish();
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	AdapterView.OnItemClickListener itemclick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list's positions are one higher than the indexes in ssbean2, so position 1 opens
			// the first collected item; types other than these four open nothing.
			if (ssbean2.get(position - 1).getType().equals("Goods")) {
				Intent sintent = new Intent(
						B5_1_MyShouCangActivity.this,
						B1_2_XiangqingActivity.class);
				sintent.putExtra("goosId", ssbean2.get(position - 1).getGoodsid());
				startActivity(sintent);
			} else if (ssbean2.get(position - 1).getType().equals("Activity")) {
				Intent sintent = new Intent(B5_1_MyShouCangActivity.this,
						B3_2_XianShiHuoDong_XQAty.class);
				sintent.putExtra("id", ssbean2.get(position - 1).getGoodsid());
				startActivity(sintent);
				
			} else if (ssbean2.get(position - 1).getType().equals("Treasures")) {
				Intent sintents = new Intent(
						B5_1_MyShouCangActivity.this,
						B5_WoDe_ShangPinXQActivity.class);
				sintents.putExtra("id", ssbean2.get(position - 1).getGoodsid());
				startActivity(sintents);
			} else if (ssbean2.get(position - 1).getType().equals("Location")) {
				Intent sintenta = new Intent(B5_1_MyShouCangActivity.this,
						B2_2_ChangJingActivity.class);
				sintenta.putExtra("id", ssbean2.get(position - 1).getGoodsid());
				startActivity(sintenta);

			}
		}
	};

	/**
	 * Builds a new adapter over ssbean2 on a refresh reply, so the list shows the rows from the
	 * first page again.
	 */
	public void listInit1() {
		try {
			if (ssbean2 != null) {
				adapter1 = new UserSCAdapter(B5_1_MyShouCangActivity.this,ssbean2);
				bbsclist.setAdapter(adapter1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void onload() {
		bbsclist.stopLoadMore();
		bbsclist.stopRefresh();
		bbsclist.setRefreshTime();
	}
	/**
	 * Does nothing while a listener is already set in m_listener; otherwise it builds one, sends
	 * the request and clears the field so the next call can send again.
	 */
	public void getSPSC() {
		if (m_listener == null) {
			m_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					RequestDailog.closeDialog();
					// Old rows are cleared before the success check, so a failed refresh leaves
					// the list empty.
					if (isRefresh) {
						ssbean2.clear();
						ssbean.clear();
						if (adapter1 != null) adapter1.notifyDataSetChanged();
					}
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:
							try {
								ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
								String URL_Result = AesRsaUtils.initResult(vo,getApplicationContext());

								if (vo.getStatus().equals("success")) {															
									JSONObject jo = new JSONObject(URL_Result);
									ja = new JSONArray(jo.getString("list"));
									pagecount = jo.getInt("totalpage");											
									ssbean.clear();
									for (int i = 0; i < ja.length(); i++) {
										String info = ja.get(i).toString();
										spsc = JSON.parseObject(info,
												UserSPSC.class);
										ssbean.add(spsc);
									}
									// Appends this page to the shown rows; a non-success status
									// adds nothing but still refreshes the adapter below.
									ssbean2.addAll(ssbean);
								} 
								if (isRefresh) {
									listInit1();
								}else {									
									adapter1.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						default:
							break;
						}
					}					
					else {
						switch (result.getFlag()) {
						case 0:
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
				m_request.setListener(m_listener);
				Map<String, Object> user_info = new HashMap<String, Object>();
				// The page number is sent as a string and encoded by AesRsaUtils.getMap before
				// being joined into the query string.
				user_info.put("page",page+"");
				String url = "http://app-server.example//index.php?g=Portal&m=UserGroup&a=MyCollection&parameters="
						+ AesRsaUtils.getMap(user_info)
						+AesRsaUtils.AesRsaUrl();
				m_request.setUrl(url);
				VolleySocket.getStringRequest(m_request);
				m_listener = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sets the translucent status flag when on is true, and clears it by ANDing with the flag's
	 * complement when on is false.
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
