/*
 * Shows one event's details and its participant list for the id passed in the "activitieid" intent
 * extra. initView binds the views, opens one progress dialog and sends two requests through
 * VolleySocket, details first and then participants, each with the id as its only parameter. Both
 * replies are parsed with org.json to reach their "list" array and with fastjson into beans. The
 * details fill the header views in dohdData, and the participants are appended to cjbean and shown
 * by listCYInit. The two requests share the inherited m_listener field, so call order matters:
 * getHDXQData sends only while it is null, and getHDCYRData then replaces it.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B2_4_UserHDCJSAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.B2_4_UserHDCJBean;
import com.tallevo.showbusiness.data.B2_4_UserHDXQBean;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.RequestDailog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class B5_2_MyHuoDongIntroduces extends BaseActivity{

	private ImageView im_b516jsback, jsimg;// 返回
	private TextView jshdname, jshdtime, jshdaddress, jsxq, jsrs,jsrs_canjia;// 活动名称以及相关介绍
	private ListView hdjslist;
	/**
	 * Read from the intent in initView and sent with both requests.
	 */
	private String activitieid;// 接收活动详情id
	// ====================获取活动详情
	private B2_4_UserHDXQBean vo;
	private B2_4_UserHDCJSAdapter cjadapter;
	/**
	 * Backing list for the participant adapter; rows are appended and never cleared here.
	 */
	private ArrayList<B2_4_UserHDCJBean> cjbean;
	private B2_4_UserHDCJBean cj;
	/**
	 * Last parsed participant array; listCYInit uses its length as the row count.
	 */
	private JSONArray jb;
	private DisplayImageOptions m_options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			initView(R.layout.ui_b516huodongjs);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		try {

			im_b516jsback = (ImageView) findViewById(R.id.im_b516jsback);
			jsimg = (ImageView) findViewById(R.id.jsimg);
			jshdname = (TextView) findViewById(R.id.jshdname);
			jshdtime = (TextView) findViewById(R.id.jshdtime);
			jshdaddress = (TextView) findViewById(R.id.jshdaddress);
			jsxq = (TextView) findViewById(R.id.jsxq);
			jsrs = (TextView) findViewById(R.id.jsrs);
			jsrs_canjia=(TextView) findViewById(R.id.jsrs_canjia);
			// The join-count text is hidden on this screen.
			jsrs_canjia.setVisibility(View.GONE);
			hdjslist = (ListView) findViewById(R.id.hdjslist);
			cjbean = new ArrayList<B2_4_UserHDCJBean>();
			m_options = ImageOptions.getLogoOptions(true);
			activitieid = getIntent().getStringExtra("activitieid");
			System.out.println("activitieid="+activitieid);
			// One dialog covers both requests; whichever response arrives first closes it.
			RequestDailog.showDialog(this, "正在获取...请稍后");
			getHDXQData();
			getHDCYRData();
			setListener(im_b516jsback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_b516jsback:
			finish();
			break;
		}
	}

	// 获取活动详情
	public void getHDXQData() {
		// Sends only while m_listener is null and leaves it set after sending.
		if (m_listener == null) {
			m_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					RequestDailog.closeDialog();
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:
							Tools.Log("info:" + result.getStr_result());
							try {
								JSONObject jo = new JSONObject(result.getStr_result());
								// Only the first element of "list" is used; a JSON error returns
								// before dohdData, so the header views stay unchanged.
								JSONArray list = new JSONArray(jo.getString("list"));
								String info = list.get(0).toString();
								vo = JSON.parseObject(info, B2_4_UserHDXQBean.class);
							} catch (JSONException e) {
								e.printStackTrace();
								return;
							}
							dohdData();
							break;

						default:
							break;
						}
					} else {
						switch (result.getFlag()) {
						case 0:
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
			user_info.put("activitieid", activitieid);
			m_request.setStr_parmas(user_info);
			// The id is passed through setStr_parmas rather than in the URL string.
			m_request.setUrl("http://203.0.113.10/yingshiquanApp/index.php?g=Portal&m=activitie&a=queryActivitieInfo&");

			VolleySocket.getStringRequest(m_request);
		}
	}

	public void dohdData() {
		// The picture value is appended to a fixed host prefix to form the image URL, which is
		// loaded with m_options.
		String path = "http://app.example/" + vo.getPicture();
		ImageLoader.getInstance().displayImage(path, jsimg, m_options);
		jshdname.setText(vo.getName().toString());
		// Shows only the first 10 characters of the time value; a value shorter than 10 characters
		// throws StringIndexOutOfBoundsException.
		String time = vo.getTime().toString().substring(0, 10);
		jshdtime.setText(time);
		jshdaddress.setText(vo.getActive_address().toString());
		jsxq.setText(vo.getDescription().toString());
		// Shown as a limit of menberscount participants.
		jsrs.setText("限" + vo.getMenberscount().toString() + "人参加");
	}

	// =============活动成员
	public void getHDCYRData() {
		// Always installs a fresh listener, replacing the one getHDXQData stored.
		m_listener = null;
		m_listener = new SocketListener() {

			@Override
			public void response(ResultBean result) {
				RequestDailog.closeDialog();
				if (result.isSucceed()) {
					switch (result.getFlag()) {
					case 0:
						Tools.Log("info:" + result.getStr_result());
						try {
							JSONObject jo = new JSONObject(result.getStr_result());
							jb = new JSONArray(jo.getString("list"));
							// The break leaves the switch, so an empty list skips listCYInit and
							// the list view keeps its current state.
							if (jb.length() == 0) {
								// 没有参与人时不刷新列表
								break;
							}
							// Each element is parsed into a bean and appended, so repeated calls
							// add rows after any already in cjbean.
							for (int i = 0; i < jb.length(); i++) {
								String info = jb.get(i).toString();
								cj = JSON.parseObject(info, B2_4_UserHDCJBean.class);
								cjbean.add(cj);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// On a parse error the method returns without refreshing the list;
							// beans added before the error stay in cjbean.
							return;
						}
						listCYInit();
						break;

					default:
						break;
					}
				} else {
					switch (result.getFlag()) {
					case 0:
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
		user_info.put("activitieid", activitieid);
		m_request.setStr_parmas(user_info);
		m_request.setUrl("http://203.0.113.10/yingshiquanApp/index.php?g=Portal&m=activitie&a=queryActivitieJoinList&");

		VolleySocket.getStringRequest(m_request);
	}

	public void listCYInit() {
		if (cjbean != null) {
			// A new adapter is built on each call over the shared cjbean.
			cjadapter = new B2_4_UserHDCJSAdapter(this, cjbean);
			hdjslist.setAdapter(cjadapter);
			if (jb.length() > 0) {
				// Measures the first row with unspecified size and uses its height for every row,
				// then sets the list height so all rows show at once. Example: a 120 px row, a 2
				// px divider and 3 participants give (120 + 2) × 3 = 366 px.
				View listItem = cjadapter.getView(0, null, hdjslist);
				listItem.measure(0, 0);
				int totalHei = (listItem.getMeasuredHeight() + hdjslist.getDividerHeight()) * jb.length();
				hdjslist.getLayoutParams().height = totalHei;
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears only the translucent-status bit; the caller checks for KitKat first.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
