/*
 * Shows a grid of coin packages fetched from the server, lets the user pick one, and pays for it
 * through a payment activity. initData requests the package list; its response fills buttonList
 * and calls setData, which binds the grid and, when logged in, also requests the user's coin
 * balance. Grid taps update the shared selection state (prePosition, price, buyYingBiBean). On
 * submit, PaymentTask posts the order in the background to get a charge string and launches the
 * payment screen, whose result arrives in onActivityResult.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B3_2_GirdViewAdapter1;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B3_2_BuyBiBean;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.HttpHelper;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.pingplusplus.android.PingppLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class B3_2_MaiYingBiActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The package that submit pays for. Parsing leaves it on the last parsed item, and each grid
	 * tap replaces it with the tapped item; submit goes ahead only when its isSelected flag is
	 * true.
	 */
	private B3_2_BuyBiBean buyYingBiBean = new B3_2_BuyBiBean();
	private ImageView im_b31back;
	private GridView numberGroup;
	private B3_2_GirdViewAdapter1 girdViewAdapter;
	private ImageView renMinBi;
	private LinearLayout submit;
	/**
	 * Decimal price text of the tapped package, parsed with Double.valueOf at submit time.
	 */
	private String price = "0";
	private String payWay = "1";
	boolean isSelect = false;
	/**
	 * Index of the item that a tap last highlighted; it starts at 0, so the first tap clears item
	 * 0's flag.
	 */
	private int prePosition = 0;
	private ArrayList<B3_2_BuyBiBean> buttonList = new ArrayList<B3_2_BuyBiBean>();

	int paywayid = R.id.submit;
	boolean isChecked = true;

	SocketListener data_listener = null;
	SocketListener userData_listener = null;
	SocketListener m_listener = null;

	/**
	 * Base for the charge request: the encoded channel goes straight after "parameters=", and the
	 * other fields follow as separate query parameters.
	 */
	private String URL = "https://app-server.example//index.php?g=Portal&m=Payment&a=movieticket&parameters=";
	/**
	 * Matched in onActivityResult to recognise the payment screen's result.
	 */
	final int REQUEST_CODE_PAYMENT = 1;
	final String CHANNEL_ALIPAY = "alipay";
	String moviecoin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is printed and the activity stays open with whatever was set
		// up.
		try {
			initView(R.layout.b3_2_maiyingbi);
			// The translucent status flag exists only from API 19 on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// 透明状态栏
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 激活状态栏设置
			tintManager.setStatusBarTintEnabled(true);
			// 状态栏颜色
			tintManager.setStatusBarTintResource(R.color.touming);
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView(int layoutResID) {
		super.initView(layoutResID);
		im_b31back = (ImageView) findViewById(R.id.im_b31back);
		numberGroup = (GridView) findViewById(R.id.numberGroup);
		renMinBi = (ImageView) findViewById(R.id.renMinBi);
		submit = (LinearLayout) findViewById(R.id.submit);
		// The checked image matches the starting values isChecked = true and payWay "1".
		renMinBi.setBackgroundResource(R.drawable.ck_checked);
		im_b31back.setOnClickListener(this);
		renMinBi.setOnClickListener(this);
		submit.setOnClickListener(this);
		numberGroup.setSelector(R.color.touming);
		numberGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Moves the highlight from the previous tap to this one. Example: tapping item 2
				// and then item 5 clears item 2's flag and sets prePosition to 5.
				if (position != prePosition) {
					buttonList.get(prePosition).isSelected = false;
					prePosition = position;
				}
				// Set again even when the same item is re-tapped, so it stays selected;
				// notifyDataSetChanged redraws the grid with the new flags.
				buttonList.get(position).isSelected = true;
				girdViewAdapter.notifyDataSetChanged();
				price=buttonList.get(position).getPrice();
				// 支付时使用所选商品
				buyYingBiBean = buttonList.get(position);
			}
		});
	}

	/**
	 * Because of the null check, the package list is requested at most once per activity instance.
	 */
	private void initData() {
		if (data_listener == null) {
			data_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						// Only flag 0 is acted on; other flags are ignored.
						switch (result.getFlag()) {
						case 0:
							try {
								// Each array element is parsed with fastjson and appended. A bad
								// element stops the loop but keeps the items parsed before it, and
								// setData still runs. A reply that is not a JSON array skips
								// setData.
								JSONArray ja = new JSONArray(result
										.getStr_result());
								try {
									for (int i = 0; i < ja.length(); i++) {
										String info = ja.get(i).toString();
										buyYingBiBean = JSON.parseObject(info,
												B3_2_BuyBiBean.class);
										buttonList.add(buyYingBiBean);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								setData();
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
							Tools.Notic(B3_2_MaiYingBiActivity.this, "网络异常，请检 查您的网络！", null);
							break;
						default:
							break;
						}
					}
				}
			};

			RequestBean m_request = new RequestBean();
			m_request.setContext(B3_2_MaiYingBiActivity.this);
			m_request.setListener(data_listener);
			// The user id is appended to the query string without encoding.
			m_request
					.setUrl("http://203.0.113.10/yingshiquanApp/index.php?g=Portal&m=goods&a=queryBuyMovieIcoin&userid="
							+ getSharedPreferenceValue(AppValue.USER_ID));
			VolleySocket.getStringRequest(m_request);
		}
	}

	/**
	 * Requests the user's data once per instance (null check) and keeps the "moviecoin" value of
	 * the last object in the reply. Its response calls setData again, but that does not repeat
	 * this request because the listener already exists.
	 */
	private void initUserData() {
		if (userData_listener == null) {
			userData_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:
							try {
								JSONArray ja = new JSONArray(result
										.getStr_result());
								try {
									for (int i = 0; i < ja.length(); i++) {
										JSONObject object = ja.getJSONObject(i);
										moviecoin = object.getString("moviecoin");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								setData();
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
							Tools.Notic(B3_2_MaiYingBiActivity.this, "网络异常，请检 查您的网络！", null);
							break;
						default:
							break;
						}
					}
				}
			};

			RequestBean m_request = new RequestBean();
			m_request.setContext(B3_2_MaiYingBiActivity.this);
			m_request.setListener(userData_listener);
			// The user id is sent as a request parameter rather than in the URL.
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("userid", getSharedPreferenceValue(AppValue.USER_ID));
			m_request.setStr_parmas(hm);
			m_request
					.setUrl("http://app-server.example//index.php?g=Portal&m=userGroup&a=queryUserInfo");
			VolleySocket.getStringRequest(m_request);
		}
	}

	/**
	 * Builds a new adapter over the shared buttonList each time, so the grid shows the list as it
	 * stands. A failure here is only printed.
	 */
	private void setData() {
		try {
			if (AppValue.is_login) {
				initUserData();
			}
			girdViewAdapter = new B3_2_GirdViewAdapter1(this, buttonList);
			numberGroup.setAdapter(girdViewAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the current price once per instance (null check); a successful array reply is walked,
	 * and a flag-0 failure shows the network notice.
	 */
	private void submit() {
		if (m_listener == null) {
			m_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:
							try {
								JSONArray ja = new JSONArray(result
										.getStr_result());
								for (int i = 0; i < ja.length(); i++) {
									String info = ja.get(i).toString();
								}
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
							Tools.Notic(B3_2_MaiYingBiActivity.this, "网络异常，请检 查您的网络！", null);
							break;
						default:
							break;
						}
					}
				}
			};
			RequestBean m_request = new RequestBean();
			m_request.setContext(B3_2_MaiYingBiActivity.this);
			m_request.setListener(m_listener);
			Map<String, String> user_info = new HashMap<String, String>();
			user_info.put("price", price);
			m_request.setStr_parmas(user_info);
			m_request
					.setUrl("http://app-server.example//index.php?g=Portal&m=common&a=goodsBigCategory");
			VolleySocket.getStringRequest(m_request);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_b31back:
			finish();
			break;
		case R.id.submit:
			// Needs both a login and a selected package. When logged out, the login screen opens
			// instead; when logged in with nothing selected, the tap does nothing.
			if (AppValue.is_login && buyYingBiBean.isSelected) {
				// Turns on debug logging in the payment SDK.
				PingppLog.DEBUG = true;

				PaymentRequest payr = new PaymentRequest();
				payr.channel = CHANNEL_ALIPAY;
				// Converts the price to cents, rounding to absorb binary error. Example: "0.29" *
				// 100 gives 28.999999999999996, which rounds to 29; "6.5" gives 650.
				payr.amount=Math.round(Double.valueOf(price)*100);
				payr.userid=getSharedPreferenceValue(AppValue.USER_ID);
				payr.goodsid=buyYingBiBean.getId();
				payr.modular="影币";
				payr.cion=buyYingBiBean.getNumber();
				// A new task is built for each submit because an AsyncTask instance can run only
				// once.
				new PaymentTask().execute(payr);
			} else if (!AppValue.is_login) {
				Intent intent = new Intent(this, B5_1_LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.renMinBi:
			// Toggles the checkbox image and switches payWay between "1" and "0".
			if (isChecked) {
				isChecked = false;
				renMinBi.setBackgroundResource(R.drawable.ck_unchecked);
				payWay = "0";
			} else {
				isChecked = true;
				renMinBi.setBackgroundResource(R.drawable.ck_checked);
				payWay = "1";
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the values that PaymentTask turns into the charge request's query string.
	 */
	class PaymentRequest {
		String channel;
		long amount;
		String userid;
		String goodsid;
		String modular;
		String cion;
	}

	/**
	 * Fetches the charge string off the main thread, then starts the payment activity with it.
	 */
	class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

		@Override
		protected void onPreExecute() {
			// Detaches the submit listener so repeated taps cannot start a second request;
			// onActivityResult attaches it again.
			submit.setOnClickListener(null);
		}

		@SuppressLint("ShowToast")
		@Override
		protected String doInBackground(PaymentRequest... pr) {
			PaymentRequest payr = pr[0];
			String data = null;
			// Login is checked again; when logged out, null is returned and the error toast is
			// shown.
			if (AppValue.is_login) {
				try {
					// Every string field is URL-encoded as UTF-8, while amount is appended as a
					// plain number. Any exception, such as a null field, leaves data null.
					data = HttpHelper.queryStringForPost2(URL + URLEncoder.encode(payr.channel, "UTF-8")
							+ "&amount=" + (payr.amount) + "&userid="
							+ URLEncoder.encode(payr.userid, "UTF-8") + "&goodsid=" + URLEncoder.encode(payr.goodsid, "UTF-8")
							+ "&modular=" + URLEncoder.encode(payr.modular, "UTF-8") + "&cion="
							+ URLEncoder.encode(payr.cion, "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			if (data == null) {
				Toast.makeText(getApplicationContext(), "请求出错URL无法获取charge",
						10000).show();
			} else if (data != null) {
				try {

					// 调用Ping++ SDK
					Intent intent = new Intent();
					// The target activity name is the app's own package name plus
					// ".wxapi.WXPayEntryActivity", and the charge travels in the extra key that
					// the payment SDK reads.
					String packageName = getPackageName();
					ComponentName componentName = new ComponentName(
							packageName, packageName + ".wxapi.WXPayEntryActivity");
					intent.setComponent(componentName);
					intent.putExtra(
							"com.pingplusplus.android.PaymentActivity.CHARGE",
							data);
					startActivityForResult(intent, REQUEST_CODE_PAYMENT);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The submit listener is attached again first, whatever result arrives.
		submit.setOnClickListener(this);

		/**
		 * 处理支付的返回结果
		 */
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				// The outcome word is matched with endsWith against each expected ending; any
				// other value shows no toast.
				String result = data.getExtras().getString("pay_result");
				/**
				 * 处理返回值 "success" - payment succeed "fail" - payment failed
				 * "cancel" - user canceld "invalid" - payment plugin not
				 * installed
				 */
				if (result.endsWith("success")) {

					Toast.makeText(this, "付款成功！", Toast.LENGTH_SHORT)
							.show();
				} else if (result.endsWith("fail")) {
					Toast.makeText(this, "付款失败！", Toast.LENGTH_SHORT)
							.show();
				} else if (result.endsWith("cancel")) {
					Toast.makeText(this, "取消付款！", Toast.LENGTH_SHORT)
							.show();
				} else if (result.endsWith("invalid")) {

					Toast.makeText(this, "请安装支付插件！", Toast.LENGTH_SHORT)
							.show();
				}
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg");
			} else if (resultCode == Activity.RESULT_CANCELED) {

				// The payment screen closed without returning RESULT_OK.
				Toast.makeText(this, "as取消付款！", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/**
	 * Sets or clears only the translucent status bit with a bitwise OR or AND-NOT, leaving the
	 * other window flags unchanged, then applies the changed attributes to the window.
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
