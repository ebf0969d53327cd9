/*
 * Lists the activities the signed-in user has joined, loaded through VolleySocket in pages of 15
 * using the user id from shared preferences. The list cybean is shared with UserCYHDAdapter. Each
 * reply appends its items, stores the total page count, and switches between the list and the
 * empty-state text. Pull-to-refresh resets to page 1, load-more fetches only while pages remain,
 * and tapping a row opens B5_2_MyHuoDongIntroduces with that activity's id.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.UserCYHDAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B5_CanyuHuodongBean;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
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

public class B5_1_MyHuoDongActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ImageView im_b516back;
	private MyListView cylist;
	private UserCYHDAdapter cyadapter;
	private TextView nocyhd;
	/**
	 * Page to request next; it starts at 1 and is reset on refresh.
	 */
	private int page_cyhd = 1;
	private ArrayList<B5_CanyuHuodongBean> cybean;
	/**
	 * Total pages from the last reply; it is 0 before any reply, which blocks load-more.
	 */
	private int totalpage_cyhd = 0;
	/**
	 * User id sent as userid, read once in initView.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			initView(R.layout.ui_b5_huodong_tab);

			getUserHDCY();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		super.onResume();
		
	}

	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		// The id must be read before getUserHDCY runs, since the request sends it.
		id = getSharedPreferenceValue(AppValue.USER_ID);
		im_b516back = (ImageView) findViewById(R.id.im_b516back);
		nocyhd = (TextView) findViewById(R.id.nocyhd);
		cylist = (MyListView) findViewById(R.id.cylist);
		cybean = new ArrayList<B5_CanyuHuodongBean>();
		cyadapter = new UserCYHDAdapter(B5_1_MyHuoDongActivity.this, cybean);
		cylist.setAdapter(cyadapter);
		cylist.setPullLoadEnable(true);
		// 刷新
		cylist.setPullRefreshEnable(true);
		cylist.setRefreshTime();
		cylist.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh(int id) {
				page_cyhd = 1;
				cybean.clear();
				// onload runs right after the request starts, so the spinner stops before the
				// reply arrives.
				getUserHDCY();
				onload();
			}

			@Override
			public void onLoadMore(int id) {
				// Fetches only while pages remain: with totalpage_cyhd 3, pages 2 and 3 load, and
				// at page 3 the check 3 > 3 fails.
				if (totalpage_cyhd > page_cyhd) {
					page_cyhd++;
					getUserHDCY();
				}
				onload();
			}
		}, 0);

		im_b516back.setOnClickListener(this);
		cylist.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_b516back:
			finish();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is shifted down by one to index cybean, so position 1 opens the first
		// bean.
		B5_CanyuHuodongBean uhd = cybean.get(position - 1);
		String activitieid = uhd.getId();
		Intent intent = new Intent(this, B5_2_MyHuoDongIntroduces.class);
		intent.putExtra("activitieid", activitieid);
		startActivity(intent);
		
	}

	public void getUserHDCY() {
		RequestDailog.showDialog(this, "正在获取...请稍后");
		m_listener = null;
		m_listener = new SocketListener() {
			@Override
			public void response(ResultBean result) {
				// The dialog is closed on every reply, whether it succeeded or not.
				RequestDailog.closeDialog();
				if (result.isSucceed()) {
					switch (result.getFlag()) {
					case 0:
						try {
							JSONObject jo = new JSONObject(
									result.getStr_result());
							// The list field is read as text and parsed again as an array; a
							// missing list or totalpage key throws JSONException, which is
							// printed, leaving cybean and the views unchanged.
							JSONArray jb = new JSONArray(jo.getString("list"));
							totalpage_cyhd = jo.getInt("totalpage");
							for (int i = 0; i < jb.length(); i++) {
								String info = jb.get(i).toString();
								B5_CanyuHuodongBean hd = JSON.parseObject(info,
										B5_CanyuHuodongBean.class);

								cybean.add(hd);
							}
							// The check counts every item gathered so far, so the empty-state text
							// shows only when the list still holds nothing after this reply.
							if (cybean.size() == 0) {
								cylist.setVisibility(View.GONE);
								nocyhd.setVisibility(View.VISIBLE);
							} else {
								cylist.setVisibility(View.VISIBLE);
								nocyhd.setVisibility(View.GONE);
							}
							cyadapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
				} else {
					switch (result.getFlag()) {
					case 0:
						RequestDailog.closeDialog();
						break;
					default:
						break;
					}
				}
			}
		};
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		m_request.setListener(m_listener);
		Map<String, String> user_info = new HashMap<String, String>();
		user_info.put("userid", id);
		// Page size is fixed at 15 rows per request.
		user_info.put("pagecount", "15");
		user_info.put("page",
				String.valueOf(page_cyhd));
		m_request.setStr_parmas(user_info);
		m_request
				.setUrl("http://203.0.113.10/yingshiquanApp/index.php?g=Portal&m=activitie&a=queryMyJoinActivitie&");
		VolleySocket.getStringRequest(m_request);
		// Clearing the field leaves untouched the listener this request was already given through
		// setListener.
		m_listener = null;

	}

	public void onload() {
		cylist.stopLoadMore();
		cylist.stopRefresh();
		cylist.setRefreshTime();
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
