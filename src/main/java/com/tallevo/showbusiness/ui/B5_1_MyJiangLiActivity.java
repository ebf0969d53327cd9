/*
 * Shows the user's rewards in two tabbed, paged lists: order rewards and other rewards. Each list
 * is filled from its own server request. onCreate styles the status bar, binds the views and
 * listeners in initView, and attaches adapters in adapterView. It then asks for page 1 of both
 * lists. Pull-to-refresh goes back to page 1 so the reply replaces the rows, while load-more asks
 * for the next page, whose rows are appended. Each reply sets how many pages exist for that list.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B5_RenLingJiangliAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B5_RLjianglibean;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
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
 * 用户中心--人领的奖励列表
 */
public class B5_1_MyJiangLiActivity extends BaseActivity {
	
	private ImageView im_jl_back;
	
	/**
	 * The buy_ fields belong to the order-reward tab and the other_ fields to the other-reward
	 * tab. Each bean list is the live data of its adapter, so replies change the list in place and
	 * then notify the adapter instead of replacing it.
	 */
	private MyListView buy_list,other_list;
	private B5_RenLingJiangliAdapter buy_Adapter,other_Adapter;
	private ArrayList<B5_RLjianglibean> buy_Bean,other_Bean;
	/**
	 * page and totalpage are the order-reward list's, otherpage and othertotalpage the other-reward
	 * list's; isRefresh is shared by both.
	 */
	private int page=1, otherpage=1;
	private int totalpage=0, othertotalpage=0;
	private boolean isRefresh=true;
	
	private RadioGroup m_group;
	private RadioButton tab_jl_buy,tab_jl_other;
	private LinearLayout buy_content,other_content;
	
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// If any setup step throws, the exception is printed and the steps after it are skipped.
		try {
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			
			// initView must run before adapterView, because adapterView calls setAdapter on the
			// list views that initView looks up.
			initView(R.layout.ui_b5_jiangli_tab);
			adapterView();
			
			// Both tabs load at start with page and otherpage at 1 and isRefresh true, so each
			// reply clears its list before filling it.
			getBuyReward();
			getOtherReward();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void adapterView() {
		buy_Bean = new ArrayList<B5_RLjianglibean>();
		buy_Adapter = new B5_RenLingJiangliAdapter(this, buy_Bean);
		buy_list.setAdapter(buy_Adapter);
		
		other_Bean = new ArrayList<B5_RLjianglibean>();
		other_Adapter = new B5_RenLingJiangliAdapter(this, other_Bean);
		other_list.setAdapter(other_Adapter);
	}
	
	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		
		id = getSharedPreferenceValue(AppValue.USER_ID);
		im_jl_back = (ImageView) findViewById(R.id.im_jl_back);
		
		buy_list = (MyListView) findViewById(R.id.buy_list);
		other_list = (MyListView) findViewById(R.id.other_list);
		
		tab_jl_buy = (RadioButton) findViewById(R.id.tab_jl_buy);
		tab_jl_other = (RadioButton) findViewById(R.id.tab_jl_other);
		m_group = (RadioGroup) findViewById(R.id.tab_group_jl);
		
		buy_content = (LinearLayout) findViewById(R.id.buy_content);
		other_content = (LinearLayout) findViewById(R.id.other_content);
		
		// The handler reads the checked id from the group rather than the callback argument. It
		// hides all four views, then shows the content and list of the chosen tab. Any other id
		// leaves the views as they are.
		class RGListener implements RadioGroup.OnCheckedChangeListener {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getCheckedRadioButtonId()) {
				case R.id.tab_jl_buy:
					AllGone();
					buy_content.setVisibility(View.VISIBLE);
					buy_list.setVisibility(View.VISIBLE);
					break;
				case R.id.tab_jl_other:
					AllGone();
					other_content.setVisibility(View.VISIBLE);
					other_list.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		m_group.setOnCheckedChangeListener(new RGListener());
		
		// Row clicks do nothing in either list.
		buy_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		buy_list.setPullLoadEnable(true);
		buy_list.setPullRefreshEnable(true);
		buy_list.setRefreshTime();
		buy_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh(int id) {
				// Setting isRefresh and page 1 makes the coming reply clear the list. The spinner
				// is stopped right after sending, not when the reply arrives.
				isRefresh = true;
				page = 1;
				getBuyReward();
				onload_qdJL();	
			}
			@Override
			public void onLoadMore(int id) {
				// A further page is asked for only while pages remain. With page 1 and totalpage
				// 3, page becomes 2 and its rows are appended. With page 3 and totalpage 3 no
				// request is sent and the loader just stops.
				if (totalpage > page) {
					isRefresh = false;
					page++;
					getBuyReward();
				}
				onload_qdJL();
			}
		}, 0);
		
		other_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		other_list.setPullLoadEnable(true);
		other_list.setPullRefreshEnable(true);
		other_list.setRefreshTime();
		other_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh(int id) {
				isRefresh = true;
				otherpage = 1;
				getOtherReward();
				onload_qtJL();	
			}
			@Override
			public void onLoadMore(int id) {
				// Same page rule as the order list, with this list's own counters.
				if (othertotalpage > otherpage) {
					isRefresh = false;
					otherpage++;
					getOtherReward();
				}
				onload_qtJL();
			}
		}, 0);
		
		setListener(im_jl_back);
	}
	
	/** 按钮控件点击事件 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_jl_back: /**<退出页面*/
			finish();
			break;			
		}
	}	
	
	/**
	 * 请求订单奖励列表
	 */
	public void getBuyReward() {
		// A new listener goes into the inherited m_listener and is handed to the request. The
		// field is nulled again once the request has been sent.
		m_listener = null;
		m_listener = new SocketListener() {
			@Override
			public void response(ResultBean result) {
				// The dialog is closed on every reply, whether or not it succeeded.
				RequestDailog.closeDialog();
				if (result.isSucceed()) {
					// Only flag 0 is handled; other flags leave the list untouched.
					switch (result.getFlag()) {
					case 0:
						try {
							// Clearing happens before the status check, so a refresh replaces the
							// rows while a load-more appends to them.
							if (isRefresh) {
								buy_Bean.clear();
							}
							ResuleVO vo = JSON.parseObject(result.getStr_result(),ResuleVO.class);
							// initResult turns the reply into the text parsed below as a JSON
							// object holding "list" and "totalpage".
							String URL_Result = AesRsaUtils.initResult(vo,getApplicationContext());
							if(vo.getStatus().equals("success")){
								JSONObject jo = new JSONObject(URL_Result);
								JSONArray jb = new JSONArray(jo.getString("list"));
								// The stored totalpage bounds later onLoadMore calls for this
								// list.
								totalpage = jo.getInt("totalpage");
								// Each array element is turned back into a string and parsed by
								// fastjson into a bean, in server order.
								for (int i = 0; i < jb.length(); i++) {
									String info = jb.get(i).toString();
									B5_RLjianglibean hd = JSON.parseObject(info,B5_RLjianglibean.class);
									buy_Bean.add(hd);
								}
								buy_Adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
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
			// Pages hold 15 rows. The page number is sent as a string built from this list's
			// counter.
			user_info.put("pagecount", "15");
			user_info.put("page", page+"");
			// The query is the fixed action part, followed by the encoded page parameters from
			// getMap, followed by what AesRsaUrl returns.
			m_request.setUrl("http://api.example//index.php?g=Portal&m=UserGroup&a=orderreward&"
							+ AesRsaUtils.getMap(user_info)
							+ AesRsaUtils.AesRsaUrl());
			VolleySocket.getStringRequest(m_request);
			m_listener = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * 获取其他奖励列表
	 */
	public void getOtherReward() {
		// Same flow as getBuyReward, but it uses other_Bean, otherpage and othertotalpage.
		m_listener = null;
		m_listener = new SocketListener() {
			@Override
			public void response(ResultBean result) {
				RequestDailog.closeDialog();
				if (result.isSucceed()) {
					switch (result.getFlag()) {
					case 0:
						try {
							if (isRefresh) {
								other_Bean.clear();
							}
							ResuleVO vo = JSON.parseObject(result.getStr_result(),ResuleVO.class);
							String URL_Result = AesRsaUtils.initResult(vo,getApplicationContext());
							if(vo.getStatus().equals("success")){
								JSONObject jo = new JSONObject(URL_Result);
								JSONArray jb = new JSONArray(jo.getString("list"));
								// This bounds onLoadMore on the other-reward list.
								othertotalpage = jo.getInt("totalpage");
								for (int i = 0; i < jb.length(); i++) {
									String info = jb.get(i).toString();
									B5_RLjianglibean hd = JSON.parseObject(info,B5_RLjianglibean.class);
									other_Bean.add(hd);
								}
								
								other_Adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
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
			user_info.put("pagecount", "15");
			user_info.put("page", otherpage+"");
			m_request.setUrl("http://api.example//index.php?g=Portal&m=UserGroup&a=otherreward&"
							+ AesRsaUtils.getMap(user_info)
							+ AesRsaUtils.AesRsaUrl());
			VolleySocket.getStringRequest(m_request);
			m_listener = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 取消刷新、加载控件 */
	public void onload_qdJL() {
		// This ends both the refresh and load-more indicators of the order list and updates its
		// refresh time. It is used after both pull actions.
		buy_list.stopLoadMore();
		buy_list.stopRefresh();
		buy_list.setRefreshTime();
	}
	
	/** 取消刷新、加载控件 */
	public void onload_qtJL() {
		other_list.stopLoadMore();
		other_list.stopRefresh();
		other_list.setRefreshTime();
	}
	
	/**
	 * 全部设为GONE
	 */
	public void AllGone(){
		// Hides both tabs' content and lists; the tab listener then shows only the chosen pair.
		buy_content.setVisibility(View.GONE);
		other_content.setVisibility(View.GONE);
		buy_list.setVisibility(View.GONE);
		other_list.setVisibility(View.GONE);
	}
	
	/** 设置状态栏透明 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		// Reads the current window attributes, sets or clears only the translucent-status bit, and
		// writes them back, so other flags are kept. The flag needs KitKat, hence the version
		// check in onCreate.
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
