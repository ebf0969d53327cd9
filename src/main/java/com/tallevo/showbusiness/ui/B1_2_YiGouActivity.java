/*
 * Collects a purchase record (source, quantity, amount and order code) from four text fields and
 * sends it with the goods id from the launching intent and the stored user id. onCreate sets up
 * the translucent status bar, binds the views through init, then reads the user id and goods id.
 * The submit click first checks that all four fields hold text, then calls tijiaoData and closes
 * the screen. tijiaoData builds a listener that reads the reply's Status and message and shows a
 * toast, fills a RequestBean with the parameter map, and hands it to
 * VolleySocket.getStringRequest.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class B1_2_YiGouActivity extends BaseActivity implements View.OnClickListener {
	ImageButton yigou_back;
	TextView yg_tijiao;

	EditText yigou_from;
	EditText yigou_number;
	EditText yigou_money;
	EditText yigou_order;

	private String id;
	private String userid;
	/**
	 * Starts true and is set to false only when a failed result with flag 0 reaches the listener.
	 */
	Boolean webConn = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Every setup step sits in this try, so an exception from the layout, tinting or intent
		// reading is printed and the activity stays open.
		try {
			setContentView(R.layout.b1_renzheng_yigou);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// 透明状态栏
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 激活状态栏
			tintManager.setStatusBarTintEnabled(true);
			// 设置一个颜色给系统栏
			tintManager.setStatusBarTintResource(R.color.touming);
			// 控件的实例化
			init();
			// getStringExtra returns null when "goodsid" is absent, and that null goes into the
			// parameter map unchanged.
			userid = getSharedPreferenceValue(AppValue.USER_ID);
			Intent it = getIntent();
			id = it.getStringExtra("goodsid");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must run after setContentView; before that, findViewById has no layout to search and returns
	 * null.
	 */
	private void init() {
		yigou_back = (ImageButton) findViewById(R.id.b1_yg_back);
		yg_tijiao = (TextView) findViewById(R.id.yg_tijiao);

		yigou_from = (EditText) findViewById(R.id.yigou_from);
		yigou_number = (EditText) findViewById(R.id.yigou_number);
		yigou_money = (EditText) findViewById(R.id.yigou_money);
		yigou_order = (EditText) findViewById(R.id.yigou_order);
		yigou_back.setOnClickListener(this);
		yg_tijiao.setOnClickListener(this);
	}

	private void tijiaoData() {
		// The listener and request are built only when m_listener is null. It is reset to null
		// after sending, so each submit builds a fresh pair.
		if (m_listener == null) {
			m_listener = new SocketListener() {
				@Override
				public void response(ResultBean result) {
					// Only flag 0 is handled. If the reply lacks "Status" or "message", getString
					// throws JSONException, which is printed, and no toast appears.
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:
							Tools.Log("info:" + result.getStr_result());
							String Status, message;
							try {
								JSONObject jb = new JSONObject(result
										.getStr_result().toString());
								Status = jb.getString("Status");
								message = jb.getString("message");

								Tools.Log("留言是否成功？" + message);
								// Status "success" shows a fixed confirmation, and any other
								// status shows the server's message text.
								if (Status.equals("success")) {
									Toast.makeText(B1_2_YiGouActivity.this,
											"您成功提交此数据！", Toast.LENGTH_SHORT)
											.show();
								}else {
									Toast.makeText(B1_2_YiGouActivity.this,
											message, Toast.LENGTH_SHORT)
											.show();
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
							webConn = false;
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
			// Keys do not follow the on-screen field order: the quantity field goes to "num", the
			// money field to "orderprice" and the source field to "bigcategory".
			Map<String, String> user_info = new HashMap<String, String>();
			user_info.put("goodsid", id);
			user_info.put("userid", userid);
			user_info.put("bigcategory", yigou_from.getText().toString());
			user_info.put("ordercode", yigou_order.getText().toString());
			user_info.put("orderprice", yigou_money.getText().toString());
			user_info.put("num", yigou_number.getText().toString());
			m_request.setStr_parmas(user_info);
			m_request.setContext(this);
			m_request
					.setUrl("http://203.0.113.10/yingshiquanApp/index.php?g=Portal&m=goods&a=Purchase&userid=");
			VolleySocket.getStringRequest(m_request);
			// 只释放监听器
			m_listener = null;

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.b1_yg_back:
			finish();
			break;

		case R.id.yg_tijiao:
			// EditText.length() counts every character of the current text, so a field holding
			// only spaces passes this check.
			int fromLength = yigou_from.length();
			int orderLength = yigou_order.length();
			int moneyLength = yigou_money.length();
			int numberLength = yigou_number.length();
			if (fromLength == 0 || orderLength == 0 || moneyLength == 0 || numberLength == 0) {
				Toast.makeText(getApplicationContext(), "请输入订单详细资料！", Toast.LENGTH_SHORT)
						.show();
			} else {

				tijiaoData();
				finish();
			}
			break;
		}

	}

	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS in the window attributes. It is only called with true
	 * behind the KitKat check in onCreate, which matches the TargetApi level.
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
