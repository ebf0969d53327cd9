/*
 * Lets the user enter a delivery recipient, phone number and address, hands them back to the
 * calling screen and sends them to the server. Pressing save trims the three fields and rejects
 * the form if any is empty. Otherwise it returns them through setResult with code 4, queues a
 * request whose parameters are passed through AesRsaUtils, and closes the screen. The server reply
 * arrives in a SocketListener callback and is shown as a toast. init must run before any click,
 * because onClick and tijiaoData read the EditText fields it binds.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑收货地址
 */
public class B1_4_EditAdress extends BaseActivity implements View.OnClickListener {
	private ImageButton b1_wrz_back3;
	private Button b1_1_baocun;
	private EditText b1_1_shr, b1_1_sjhm, b1_1_shdz;
	private String name, phone, address;
	private String id;
	private String userid;
	/**
	 * Starts true and is set to false only when the request callback reports a failed connection
	 * with flag 0.
	 */
	private Boolean webConn = true;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b1_1_editadress);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);// 通知栏所需颜色
		// The stored user id is read once at creation.
		userid = getSharedPreferenceValue(AppValue.USER_ID);

		// A failure in init is only printed, which leaves the view fields unbound for later
		// clicks.
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init() {
		b1_wrz_back3 = (ImageButton) findViewById(R.id.b1_wrz_back3);
		b1_1_baocun = (Button) findViewById(R.id.b1_1_baocun);
		b1_1_baocun.setOnClickListener(this);
		b1_wrz_back3.setOnClickListener(this);
		b1_1_shr = (EditText) findViewById(R.id.b1_1_shrEdit);
		b1_1_sjhm = (EditText) findViewById(R.id.b1_1_sjhmEdit);
		b1_1_shdz = (EditText) findViewById(R.id.b1_1_shdzEdit);
	}

	// 将editadress提交到后台
	private void tijiaoData() throws Exception {

		// The listener is built only when m_listener is null and is reset to null after the
		// request is queued, so each save builds a fresh listener.
		if (m_listener == null) {
			m_listener = new SocketListener() {
				public void response(ResultBean result) {
					if (result.isSucceed()) {

						// 连接成功
						switch (result.getFlag()) {
						// Flag 0 is the only case handled; the body is parsed as JSON with both
						// "status" and "message" keys required.
						case 0:
							Tools.Log("info:" + result.getStr_result());
							String str = result.getStr_result().toString();
							JSONObject jb;
							try {
								jb = new JSONObject(str);
								String Status = jb.getString("status");
								String message = jb.getString("message");
								Tools.Log("留言是否成功？" + message);
								// Only an exact "success" status shows the fixed confirmation; any
								// other status shows the server's own message.
								if (Status.equals("success")) {
									Toast.makeText(B1_4_EditAdress.this, "您成功提交此数据！", Toast.LENGTH_SHORT)
											.show();
								} else {
									Toast.makeText(B1_4_EditAdress.this, message,
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								// A reply that is not valid JSON, or lacks either key, shows no
								// toast at all.
								e.printStackTrace();
							}
							break;
						}
					} else {
						// 无网络连接
						switch (result.getFlag()) {
						case 0:
							// Only flag 0 is handled. A failed connection is recorded here and
							// shown to the user as a network error.
							webConn = false;
							Toast.makeText(B1_4_EditAdress.this, "网络异常，请检查您的网络！", Toast.LENGTH_SHORT).show();
							break;
						}
					}
				}

			};
			RequestBean m_request = new RequestBean();
			m_request.setContext(this);
			m_request.setListener(m_listener);

			Map<String, Object> user_info = new HashMap<String, Object>();

			// The raw field text is sent, not the trimmed values stored by initGet.
			user_info.put("name", b1_1_shr.getText().toString());
			user_info.put("address", b1_1_shdz.getText().toString());
			user_info.put("telephone", b1_1_sjhm.getText().toString());
			// The order number comes from the launching intent and is null if that extra was not
			// supplied.
			user_info.put("ordernum", getIntent().getStringExtra("ordernum"));
			m_request.setUrl("http://server.example//index.php?g=Portal&m=goods&a=queryeditaddress&"
					+ "parameters=" + AesRsaUtils.getMap(user_info)//加密传给后台
					+ AesRsaUtils.AesRsaUrl());
			
			VolleySocket.getStringRequest(m_request);
			m_listener = null;
		}
	}
	/**
	 * Trimming means a field holding only spaces counts as empty in the save check.
	 */
	public void initGet(){
		name=b1_1_shr.getText().toString().trim();
		phone=b1_1_sjhm.getText().toString().trim();
		address=b1_1_shdz.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b1_wrz_back3:
			finish();
			break;
		case R.id.b1_1_baocun:
			Intent intent=new Intent();
			initGet();
			
			// Saving goes ahead only when all three trimmed values are non-empty; for example a
			// name of "  " trims to "" and shows the prompt instead.
			if(!(name.equals("")||phone.equals("")||address.equals(""))){
				intent.putExtra("name",name);
				intent.putExtra("phone", phone);
				// The caller receives the address under the key "ardss".
				intent.putExtra("ardss", address);
				setResult(4,intent);
				
				try {
					tijiaoData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The screen closes right after the request is queued, so the result reaches the
				// caller whatever the server replies.
				finish();
			}else{
				Toast.makeText(getApplicationContext(), "请完整您的信息", 1000).show();
			}
			
			
			
			break;
		}

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears only the translucent status bar bit and leaves the other window flags as
		// they were.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

}
