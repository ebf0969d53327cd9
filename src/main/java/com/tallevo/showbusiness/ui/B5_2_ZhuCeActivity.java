/*
 * Registers an account by phone number. The get-code button sends flag 0 with the telephone only.
 * The register button sends flag 1 with telephone, verify code and password. Both requests use
 * URLs built by AesRsaUtils. Local checks gate each request: a valid mobile number for the code,
 * and a non-empty code and password for registration. One reply handler shows the server message
 * on any non-success status, shows a toast when a code is sent, and on registration success saves
 * phone and password to shared preferences and closes.
 */
package com.tallevo.showbusiness.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.tallevo.showbusiness.utils.StringUtil;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册: 手机号, 验证码, 密码
 */
public class B5_2_ZhuCeActivity extends BaseActivity {
	private ImageButton zhuce_back;
	private EditText zhuce_phone, zhuce_checkCode, zhuce_password;// 手机号，验证码，密码
	private TextView zhuce_get_checkCode, zhuce_protocol;// 获取验证码，用户协议
	private Button zhuce_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.ui_zhuce);
	}

	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		zhuce_back = (ImageButton) findViewById(R.id.zhuce_back);
		zhuce_phone = (EditText) findViewById(R.id.zhuce_phone);
		zhuce_checkCode = (EditText) findViewById(R.id.zhuce_checkCode);
		zhuce_get_checkCode = (TextView) findViewById(R.id.zhuce_get_checkCode);
		zhuce_password = (EditText) findViewById(R.id.zhuce_password);
		zhuce_register = (Button) findViewById(R.id.zhuce_register);
		zhuce_protocol = (TextView) findViewById(R.id.zhuce_protocol);
		setListener(zhuce_back, zhuce_get_checkCode, zhuce_register, zhuce_protocol);
	}

	@Override
	public void onClick(View v) {
		// phone is read on every click but checked only for the code request. Registration sends
		// whatever the phone field holds.
		String phone = zhuce_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.zhuce_back:
			finish();
			break;
		case R.id.zhuce_get_checkCode:
			// isMobileNO wants 11 digits starting with 1 and a second digit from 3 to 9. For
			// example, 13812345678 passes and 12812345678 fails.
			if (!StringUtil.isMobileNO(phone)) {
				Toast.makeText(this, "请输入正确手机号！", Toast.LENGTH_SHORT).show();
			} else {
				getData(0);
			}
			break;
		case R.id.zhuce_register:
			// Only emptiness after trimming is checked; the content of the code and password is
			// left to the server.
			if (zhuce_checkCode.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请填写验证码！", Toast.LENGTH_SHORT).show();
			} else if (zhuce_password.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请填写密码！", Toast.LENGTH_SHORT).show();
			} else {
				getData(1);
			}
			break;
		case R.id.zhuce_protocol:
			startActivity(new Intent(this, B5_3_UserProtocol.class).putExtra("tag", "用户协议"));
			break;
		}
	}

	/**
	 * 0 获取验证码, 1 注册
	 */
	@Override
	public void getData(final int flag) {
		RequestDailog.showDialog(this, "");
		// Each call replaces m_listener. The branch is picked from result.getFlag(), not from the
		// captured flag.
		m_listener = new SocketListener() {
			@Override
			public void response(ResultBean result) {
				RequestDailog.closeDialog();
				if (!result.isSucceed()) {
					Tools.Notic(B5_2_ZhuCeActivity.this, "网络异常，请检查您的网络!", null);
					return;
				}
				ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
				// A non-success status is handled before the flag, so a failure of either request
				// only shows the server message.
				if (!"success".equals(vo.getStatus())) {
					Toast.makeText(B5_2_ZhuCeActivity.this, vo.getMessage(), Toast.LENGTH_SHORT).show();
				} else if (result.getFlag() == 0) {
					Toast.makeText(B5_2_ZhuCeActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
				} else {
					// 回到登录页时填好手机号和密码
					putSharedPreferenceValue("user_phone", zhuce_phone.getText().toString().trim());
					// Values are read from the fields when the reply arrives, so edits made while
					// the request was running are what get saved.
					putSharedPreferenceValue("user_pass", zhuce_password.getText().toString().trim());
					Toast.makeText(B5_2_ZhuCeActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		};
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		m_request.setRequest_flag(flag);
		m_request.setListener(m_listener);
		try {
			Map<String, Object> user_info = new HashMap<String, Object>();
			user_info.put("telephone", zhuce_phone.getText().toString().trim());
			// Flag 0 sends only telephone. Any other flag adds verify and user_pass and uses the
			// register URL.
			if (flag == 0) {
				m_request.setUrl(HttpAction.GET_CHECKCODE + AesRsaUtils.getMap(user_info) + AesRsaUtils.AesRsaUrl());
			} else {
				user_info.put("verify", zhuce_checkCode.getText().toString().trim());
				user_info.put("user_pass", zhuce_password.getText().toString().trim());
				m_request.setUrl(HttpAction.USER_REGISTER + AesRsaUtils.getMap(user_info) + AesRsaUtils.AesRsaUrl());
			}
			VolleySocket.getStringRequest(m_request);
		} catch (Exception e) {
			// An exception while building the URL is printed, and nothing is sent.
			e.printStackTrace();
		}
	}
}
