/*
 * Lets the user submit a new email address. Tapping confirm sends one request, with the trimmed
 * field value built into the URL by AesRsaUtils. On status success the screen sets result code 1
 * for its caller and finishes; any other status shows the server message and stays open.
 */
package com.tallevo.showbusiness.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改邮箱
 */
public class B5_2_ChangeEmailActivity extends BaseActivity {
	private ImageButton back;
	private EditText newEmail;
	private TextView confim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.change_email);
	}

	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		back = (ImageButton) findViewById(R.id.back);
		newEmail = (EditText) findViewById(R.id.newEmail);
		confim = (TextView) findViewById(R.id.confim);
		setListener(back, confim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.confim:
			// No local check is made on the address, so even an empty field is sent.
			getData(0);
			break;
		}
	}

	@Override
	public void getData(int flag) {
		RequestDailog.showDialog(this, "");
		// A new listener replaces m_listener on every tap.
		m_listener = new SocketListener() {
			@Override
			public void response(ResultBean result) {
				RequestDailog.closeDialog();
				if (!result.isSucceed()) {
					Tools.Notic(B5_2_ChangeEmailActivity.this, "网络异常，请检查您的网络！", null);
					return;
				}
				ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
				// The status is compared with the literal success, so any other value, including
				// null, takes the message branch.
				if ("success".equals(vo.getStatus())) {
					// setResult is called before finish so the caller receives code 1. The toast
					// uses the application context because the activity is closing.
					setResult(1);
					finish();
					Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), vo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		};
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		m_request.setListener(m_listener);
		try {
			Map<String, Object> user_info = new HashMap<String, Object>();
			user_info.put("user_email", newEmail.getText().toString().trim());
			// The URL is the encoded field map followed by AesRsaUrl(). Any exception while
			// building it is printed, and no request is sent.
			m_request.setUrl(HttpAction.UserBJYX_URL + AesRsaUtils.getMap(user_info) + AesRsaUtils.AesRsaUrl());
			VolleySocket.getStringRequest(m_request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
