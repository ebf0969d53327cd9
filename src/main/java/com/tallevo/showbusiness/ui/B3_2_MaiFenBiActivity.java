/*
 * Shows the 粉币 packages that can be bought in a grid, lets the user pick one, and pays for it with
 * a charge fetched from a payment endpoint. onCreate binds the views and calls initData. The reply
 * to initData's request fills buttonList and calls setData, which binds the grid and, when the
 * user is logged in, starts initUserData. That reply calls setData again. Picking an item stores
 * the bean and computes priceCount after a 影币 deduction. Submit runs PaymentTask, which posts in
 * the background and launches the pay activity. onActivityResult re-enables submit and shows the
 * outcome as a toast.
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B3_2_GirdViewAdapter;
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

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class B3_2_MaiFenBiActivity extends BaseActivity implements View.OnClickListener {

	private ImageView im_b32back;

	private GridView numberGroup;

	/**
	 * Amount left to pay for the selected package after the 影币 deduction; set in onItemClick and
	 * read on submit.
	 */
	private Double priceCount;

	private LinearLayout submit;

	private B3_2_GirdViewAdapter girdViewAdapter;

	/**
	 * Holds the selected package, but initData's reply also overwrites it with each parsed item,
	 * so after loading it holds the last item; submit additionally requires its isSelected flag.
	 */
	private B3_2_BuyBiBean buyFenBiBean;

	/**
	 * Deduction in yuan, rounded to two decimals.
	 */
	private Double priceR;

	private ArrayList<B3_2_BuyBiBean> buttonList = new ArrayList<B3_2_BuyBiBean>();

	private String price = "";

	private String payWay = "1";

	/**
	 * Index of the previously selected item; it starts at 0, so the first click on another item
	 * clears item 0's flag.
	 */
	private int prePosition = 0;

	private ImageView yingBi, renMinBi;

	private TextView yingbitext;

	private int yingBiSelect = R.id.yingBi;

	/**
	 * Toggle states "1" and "2" of the two check images; "2" draws yingBi checked but renMinBi
	 * unchecked.
	 */
	private String rengMinBiTag = "1";

	private String yingBiTag = "1";

	String fansicoin;

	/**
	 * PaymentTask appends the encoded channel directly after parameters=, then the other query
	 * fields.
	 */
	private String URL = "https://api.example//index.php?g=Portal&m=Payment&a=movieticket&parameters=";

	/**
	 * Passed to startActivityForResult and matched again in onActivityResult.
	 */
	final int REQUEST_CODE_PAYMENT = 1;

	final String CHANNEL_ALIPAY = "alipay";

	final String CHANNEL_YINGBI = "yingbi";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any setup exception is only printed, so the activity stays open without data.
		try {
			super.onCreate(savedInstanceState);
			initView(R.layout.b3_2_maifenbia);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			// Needs initView to have run first, because the reply sets the adapter on numberGroup.
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView(int viewId) {
		super.initView(viewId);

		im_b32back = (ImageView) findViewById(R.id.im_b32back);
		numberGroup = (GridView) findViewById(R.id.numberGroup);

		yingBi = (ImageView) findViewById(R.id.yingBi);
		renMinBi = (ImageView) findViewById(R.id.renMinBi);
		submit = (LinearLayout) findViewById(R.id.submit);
		yingbitext = (TextView) findViewById(R.id.yingbitext);

		im_b32back.setOnClickListener(this);
		yingBi.setOnClickListener(this);
		renMinBi.setOnClickListener(this);
		numberGroup.setSelector(R.color.touming);
		submit.setOnClickListener(this);

		numberGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Keeps a single selection: the old item's flag is cleared before the new one is
				// set, and clicking the same item just sets it again.
				if (position != prePosition) {
					buttonList.get(prePosition).isSelected = false;
					prePosition = position;
				}

				buttonList.get(position).isSelected = true;
				buyFenBiBean = buttonList.get(position);

				price = buttonList.get(position).getPrice();
				// Recomputed from the package price on every click, so deductions never build up
				// across clicks.
				priceCount = Double.parseDouble(price);
				// With no user 影币 value, the label shows a zero deduction and the full price
				// stays; if only the package's moviecoin is empty, neither the label nor the price
				// changes.
				if (buttonList.get(position).getUsermoviecoin() == null
						|| buttonList.get(position).getUsermoviecoin()
								.equals("")) {
					yingbitext.setText("影币抵扣￥" + "0.0");
				} else if (buttonList.get(position).getMoviecoin() != null
						&& !buttonList.get(position).getMoviecoin().equals(""))
				{
					double userYingBi = Double.valueOf(buttonList
							.get(position).getUsermoviecoin());
					double yingbiCount = Double.valueOf(buttonList
							.get(position).getMoviecoin());
					// One 影币 is worth 0.01 yuan, capped by the package's limit; price "10.00",
					// usermoviecoin 500 and moviecoin 300 give priceR 3.0 and priceCount 7.0.
					if (userYingBi > yingbiCount) {
						priceR = 0.01 * yingbiCount;
						BigDecimal bcountPrice = new BigDecimal(
								priceR.doubleValue());
						// HALF_UP to two places trims the binary error of 0.01 times a count, so
						// 333 coins give 3.33.
						priceR = bcountPrice.setScale(2,
								BigDecimal.ROUND_HALF_UP).doubleValue();
						priceCount = priceCount - priceR;
						yingbitext.setText("影币抵扣￥" + String.valueOf(priceR));
					} else {
						priceR = 0.01 * userYingBi;
						BigDecimal bcountPrice = new BigDecimal(
								priceR.doubleValue());
						priceR = bcountPrice.setScale(2,
								BigDecimal.ROUND_HALF_UP).doubleValue();
						priceCount = priceCount - priceR;
						yingbitext.setText("影币抵扣￥" + String.valueOf(priceR));
					}

				}
				// Redraws the grid so the adapter shows the new isSelected flags.
				girdViewAdapter.notifyDataSetChanged();
			}
		});
		yingBi.setSelected(true);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {

		case R.id.yingBi:
			if (yingBiTag.equals("1")) {
				yingBiTag = "2";
				yingBi.setBackgroundResource(R.drawable.ck_checked);
			} else if (yingBiTag.equals("2")) {
				yingBiTag = "1";
				yingBi.setBackgroundResource(R.drawable.ck_unchecked);
			}
			break;
		case R.id.renMinBi:
			if (rengMinBiTag.equals("1")) {
				rengMinBiTag = "2";
				renMinBi.setBackgroundResource(R.drawable.ck_unchecked);
			} else if (rengMinBiTag.equals("2")) {
				rengMinBiTag = "1";
				renMinBi.setBackgroundResource(R.drawable.ck_checked);
			}

			break;
		case R.id.submit:
			// Pays only when logged in with a selected package; a logged-out user goes to login,
			// and a logged-in user with no selection gets no response.
			if (AppValue.is_login && buyFenBiBean != null && buyFenBiBean.isSelected) {
				PingppLog.DEBUG = true;
				PaymentRequest payr = new PaymentRequest();
				// Amount in fen: Math.round(7.0 * 100) gives 700.
				payr.amount = Math.round(Double.valueOf(priceCount) * 100);
				payr.userid = getSharedPreferenceValue(AppValue.USER_ID);
				payr.goodsid = buyFenBiBean.getId();
				payr.modular = "粉币";
				payr.cion = buyFenBiBean.getNumber();
				payr.channel = CHANNEL_ALIPAY;

				new PaymentTask().execute(payr);

			} else if (!AppValue.is_login) {
				Intent intent = new Intent(this, B5_1_LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.im_b32back:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Restores the listener that PaymentTask.onPreExecute removed, so submit works again once
		// the pay activity returns.
		submit.setOnClickListener(this);
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				// pay_result is matched by suffix; an unmatched value shows no toast.
				if (result.endsWith("success")) {
					Toast.makeText(this, "付款成功！", Toast.LENGTH_SHORT).show();
				} else if (result.endsWith("fail")) {
					Toast.makeText(this, "付款失败！", Toast.LENGTH_SHORT).show();
				} else if (result.endsWith("cancel")) {
					Toast.makeText(this, "取消付款！", Toast.LENGTH_SHORT).show();
				} else if (result.endsWith("invalid")) {
					Toast.makeText(this, "请安装支付插件！", Toast.LENGTH_SHORT).show();
				}
				String errorMsg = data.getExtras().getString("error_msg");
				String extraMsg = data.getExtras().getString("extra_msg");
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(this, "as取消付款！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * One payment's fields; doInBackground URL-encodes each into the query string.
	 */
	class PaymentRequest {
		long amount;

		String channel;

		String userid;

		String goodsid;

		String modular;

		String cion;
	}

	class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

		@Override
		protected void onPreExecute() {
			// Detaching the listener stops repeated taps from starting a second payment while one
			// is in flight.
			submit.setOnClickListener(null);
		}

		@SuppressLint("ShowToast")
		@Override
		protected String doInBackground(PaymentRequest... pr) {

			PaymentRequest payRequest = pr[0];
			// Stays null if the request throws, including when URLEncoder.encode gets a null
			// field; onPostExecute treats null as failure.
			String data = null;
			try {
				data = HttpHelper.queryStringForPost2(URL + URLEncoder.encode(payRequest.channel, "UTF-8")
						+ "&amount=" + payRequest.amount + "&userid="
						+ URLEncoder.encode(payRequest.userid, "UTF-8") + "&goodsid=" + URLEncoder.encode(payRequest.goodsid, "UTF-8")
						+ "&modular=" + URLEncoder.encode(payRequest.modular, "UTF-8") + "&cion="
						+ URLEncoder.encode(payRequest.cion, "UTF-8"));

			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(String data) {

			// On failure, a toast is shown and no pay activity is launched.
			if (data == null) {
				Toast.makeText(getApplicationContext(), "请求出错URL无法获取charge",
						Toast.LENGTH_SHORT).show();
			} else if (data != null) {
				try {

					Intent intent = new Intent();
					String packageName = getPackageName();
					// The charge goes to the activity named packageName +
					// ".wxapi.WXPayEntryActivity" under the extra key; its result comes back with
					// REQUEST_CODE_PAYMENT.
					ComponentName componentName = new ComponentName(
							packageName, packageName + ".wxapi.WXPayEntryActivity");

					intent.setComponent(componentName);

					intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);

					startActivityForResult(intent, REQUEST_CODE_PAYMENT);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}

	/**
	 * Created once; a non-null listener also keeps initData from issuing its request again.
	 */
	SocketListener data_listener = null;

	private void initData() {
		if (data_listener == null) {
			data_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:
							try {

								JSONArray ja = new JSONArray(
										result.getStr_result());
								int i = 0;
								try {
									// Each element is parsed and appended; a bad element stops the
									// loop, yet setData still runs with the items parsed so far.
									while (i < ja.length()) {
										String info = ja.get(i).toString();
										buyFenBiBean = JSON.parseObject(info,
												B3_2_BuyBiBean.class);
										buttonList.add(buyFenBiBean);
										i++;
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
							Tools.Notic(B3_2_MaiFenBiActivity.this,
									"网络异常，请检 查您的网络！", null);
							break;

						default:
							break;
						}
					}

				}

			};
			RequestBean m_request = new RequestBean();
			m_request.setContext(this);
			m_request.setListener(data_listener);

			// The user id from shared preferences is appended to the query as it is, without
			// encoding.
			m_request
					.setUrl("http://203.0.113.10/yingshiquanApp/index.php?g=Portal&m=goods&a=queryBuyFansIcoin&userid="
							+ getSharedPreferenceValue(AppValue.USER_ID));

			VolleySocket.getStringRequest(m_request);
		}
	}

	SocketListener userData_listener = null;

	private void initUserData() {

		// After the first call this guard makes later calls do nothing, which ends the
		// setData–initUserData cycle after one round.
		if (userData_listener == null) {
			userData_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:

							try {
								JSONArray ja = new JSONArray(
										result.getStr_result());
								try {
									int i = 0;

									while (i < ja.length()) {

										// Overwritten for each element, so the last element's
										// fansicoin wins.
										fansicoin = ja.getJSONObject(i)
												.getString("fansicoin");

										i++;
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
							Tools.Notic(B3_2_MaiFenBiActivity.this,
									"网络异常，请检 查您的网络！", null);
							break;
						default:
							break;
						}
					}
				}
			};
			RequestBean m_request = new RequestBean();
			m_request.setContext(this);
			m_request.setListener(userData_listener);

			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("userid", getSharedPreferenceValue(AppValue.USER_ID));

			// Here the user id goes in as a request parameter instead of the URL.
			m_request.setStr_parmas(hm);
			m_request
					.setUrl("http://api.example//index.php?g=Portal&m=userGroup&a=queryUserInfo");
			VolleySocket.getStringRequest(m_request);
		}
	}

	private void setData() {
		try {
			if (AppValue.is_login) {
				// Runs before the adapter is built; its reply later rebuilds the adapter through
				// setData.
				initUserData();
			}
			// Each call builds a new adapter over the same buttonList, replacing the old one.
			girdViewAdapter = new B3_2_GirdViewAdapter(this, buttonList);

			numberGroup.setAdapter(girdViewAdapter);

		} catch (Exception e) {
			e.printStackTrace();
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
