/*
 * Error-report screen where the user submits a link for the goods whose id came in the launching
 * intent. onCreate sets the layout and status bar, wires the back and submit buttons and reads the
 * stored user id and the goods id. Submitting a non-empty link calls jiucuoData, which shows a
 * progress dialog, builds an encrypted request through AesRsaUtils and queues it with
 * VolleySocket. The activity then finishes at once. The listener sent with the request closes the
 * dialog and reports the server's status.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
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
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class B3_2_JiuCuoAcitivity extends BaseActivity implements View.OnClickListener {

	ImageButton jiucuo_back;
	TextView jiucuo_tijiao;
	Boolean webConn = true;
	EditText jiucuo_url;
	private String id,userid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.b3_2_jiucuo);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);//状态栏设置颜色
			init();
			userid = getSharedPreferenceValue(AppValue.USER_ID);
			// The goods id is sent as goodsid by jiucuoData.
			id = getIntent().getStringExtra("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		jiucuo_back = (ImageButton) findViewById(R.id.b1_jc_back);
		jiucuo_tijiao = (TextView) findViewById(R.id.jiucuo_tijiao);
		jiucuo_url=(EditText) findViewById(R.id.jiucuo_url);
		jiucuo_back.setOnClickListener(this);
		jiucuo_tijiao.setOnClickListener(this);
	}
	/**
	 * 提交纠错信息
	 */
	private void jiucuoData() {
		try {

			RequestDailog.showDialog(this, "正在提交...请稍后");
			// A new listener is built only while the field is null. Because the field is cleared
			// after queuing, each submission gets its own listener.
			if (m_listener == null) {
				m_listener = new SocketListener() {
					@Override
					public void response(ResultBean result) {
						RequestDailog.closeDialog();
						// Only flag 0 is handled; replies with other flags are ignored.
						if (result.isSucceed()) {
							switch (result.getFlag()) {
							case 0:
								try {
									JSONObject jb = new JSONObject(result
											.getStr_result().toString());
									String status=jb.getString("status");
									String message=jb.getString("message");
									Tools.Log("纠错是否成功？"+message);
									// A "success" status confirms the report, and any other status
									// is shown as already reported.
									if (status.equals("success")) {
										Toast.makeText(B3_2_JiuCuoAcitivity.this, "您成功提交此数据！",
												Toast.LENGTH_SHORT).show();
									}else {
										Toast.makeText(B3_2_JiuCuoAcitivity.this, "该商品您已纠错了哦~",
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								break;
							}
						} else {
							// A failed request with flag 0 shows a network notice.
							switch (result.getFlag()) {
							case 0:
								Tools.Notic(B3_2_JiuCuoAcitivity.this,
										"网络异常，请检查您的网络！", null);
								break;
							}
						}

					}

				};
			}
			RequestBean m_request = new RequestBean();
			m_request.setContext(this);
			m_request.setListener(m_listener);
			// Only goodsid and url carry values; the other keys are sent as empty strings.
			Map<String, Object> user_info = new HashMap<String, Object>();
			user_info.put("judge","");
			user_info.put("goodsid", id);
			user_info.put("content", "");
			user_info.put("url", jiucuo_url.getText().toString());
			user_info.put("picture", "");
			user_info.put("attribution", "");
			// The encrypted map becomes the parameters value, followed by AesRsaUtils.AesRsaUrl().
			String mapEncrypt = AesRsaUtils.getMap(user_info);
			m_request.setUrl("http://server.example//index.php?g=Portal&m=Purchase&a=ErrorCorrection&parameters=" + mapEncrypt
					+ AesRsaUtils.AesRsaUrl());
			VolleySocket.getStringRequest(m_request);
			// The request keeps its own reference to the listener, so clearing the field does not
			// stop the response handling.
			m_listener = null;
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.b1_jc_back:
			finish();
			break;
		case R.id.jiucuo_tijiao:
			int urlLength = jiucuo_url.length();
			// An empty link shows a prompt and keeps the screen open.
			if (urlLength==0) {
				Toast.makeText(getApplicationContext(), "请输入纠错的相关链接！", Toast.LENGTH_SHORT).show();
			}else {
				jiucuoData();
				// Finishes right after queuing the request. The dialog close and the toast come
				// later, from the listener, when the response arrives.
				finish();
			}
			break;
		}
	}

	/**
	 * Sets or clears the translucent-status flag in the window attributes. onCreate calls it only
	 * on KitKat or later.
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
