/*
 * Changes the account password: the old password and the new password, typed twice, are checked
 * locally and then sent to the server through VolleySocket. onCreate builds the screen via
 * initView, which wires the back and change buttons to onClick through setListener. On a success
 * reply the new password is stored under "user_pass" and the login flag is cleared. The login
 * screen then opens, and both this screen and B5_1_SetActivity.mActivity are finished. Server code
 * 40001 instead sends the user to log in again.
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

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;

/***
 * 更改密码
 * 
 */
public class B5_2_ChangePwdActivity extends BaseActivity {

	private EditText oldlogin_pass;// 旧密码框
	private EditText newlogin_pass;// 新密码框
	private EditText rnewlogin_pass;// 重复新密码框

	private Button login_changepwd;// 更改按钮
	private ImageButton changepwd_back;// 回退按钮

	private String user_oldpass;
	private String user_newpass;
	private String user_rnewpass;
	private String id;

	/**
	 * 当前界面布局的初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and status-bar setup share one try block, so any exception there is only printed
		// and the activity stays open.
		try {
			initView(R.layout.ui_changepwd);// 指定主布局

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}

			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);// 通知栏所需颜色
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 各控件的初始化以及监听的注册
	 */
	@Override
	public void initView(int viewId) {
		// The views below are looked up after super.initView has been given the layout id from
		// onCreate.
		super.initView(viewId);

		login_changepwd = (Button) findViewById(R.id.login_changepwd);
		oldlogin_pass = (EditText) findViewById(R.id.oldlogin_pass);
		newlogin_pass = (EditText) findViewById(R.id.newlogin_pass);
		rnewlogin_pass = (EditText) findViewById(R.id.rnewlogin_pass);
		changepwd_back = (ImageButton) findViewById(R.id.changepwd_back);

		id = getSharedPreferenceValue(AppValue.USER_ID);

		setListener(login_changepwd, changepwd_back);// 添加监听事件
	}

	/**
	 * 添加监听
	 */
	@Override
	public void setListener(View... view) {
		// The activity itself is each view's click listener, so every click arrives in onClick.
		for (int i = 0; i < view.length; i++) {
			view[i].setOnClickListener(this);
		}
	}

	/**
	 * 各控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changepwd_back:
			finish();
			break;
		case R.id.login_changepwd:
			user_oldpass = oldlogin_pass.getText().toString().trim();
			user_newpass = newlogin_pass.getText().toString().trim();
			user_rnewpass = rnewlogin_pass.getText().toString().trim();

			// Checks run in this order: empty fields, then mismatch, then length. Example: old
			// "abc" with new "12345" typed twice passes the first two and fails only the length
			// check.
			if (user_oldpass.equals("") || user_newpass.equals("")) {
				Tools.Notic(B5_2_ChangePwdActivity.this, "密码不能为空", null);
			} else if (!user_newpass.equals(user_rnewpass)) {
				Tools.Notic(B5_2_ChangePwdActivity.this, "两次输入的密码不一致", null);
			} else if (user_newpass.length() < 6) {
				Tools.Notic(B5_2_ChangePwdActivity.this, "密码长度过短", null);
			} else
				getData();

			break;

		}
	}

	/**
	 * Socket请求的响应对象初始化
	 */
	public void getData() {
		RequestDailog.showDialog(this,"");
		// The listener field is replaced on every call, so each request carries the callback built
		// for it.
		m_listener = null;
		m_listener = new SocketListener() {
			@Override
			public void response(ResultBean result) {
				RequestDailog.closeDialog();
				if (result.isSucceed()) {
					switch (result.getFlag()) {
					case 0: {
						ResuleVO vo = JSON.parseObject(
								result.getStr_result(),
								ResuleVO.class);
						// Comparing from the literal's side sends a missing status down the
						// failure branch.
						if ("success".equals(vo.getStatus())) {
							Toast.makeText(B5_2_ChangePwdActivity.this, "修改成功",
									Toast.LENGTH_LONG).show();
							// Clearing the login flag and opening the login screen makes the user
							// sign in again with the new password.
							AppValue.is_login=false;
							// 保存修改后的密码
							putSharedPreferenceValue("user_pass", user_newpass);
							Intent intent = new Intent(
									B5_2_ChangePwdActivity.this,
									B5_1_LoginActivity.class);
							startActivity(intent);
							// Both this screen and the settings screen held in
							// B5_1_SetActivity.mActivity are closed, which leaves the login screen
							// on top.
							finish();
							//关闭上一个界面
							B5_1_SetActivity.mActivity.finish();
						} else {
							
							// Server code 40001 opens the login screen but leaves this screen
							// open; any other failure just shows a notice.
							if("40001".equals(vo.getCode())){
								Toast.makeText(getApplicationContext(), "请重新登录后进行密码修改",Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(
										B5_2_ChangePwdActivity.this,
										B5_1_LoginActivity.class);
								startActivity(intent);
							}else{
								Tools.Notic(B5_2_ChangePwdActivity.this,
										"修改失败", null);
							}
						}

						break;
					}
					default:
						break;
					}
				} else {
					// An unsuccessful result is reported as a network problem, but only for flag
					// 0.
					switch (result.getFlag()) {
					case 0:
						Tools.Notic(B5_2_ChangePwdActivity.this,
								"网络异常，请检查您的网络!", null);
					}
				}
			}
		};
		try {
			RequestBean m_request = new RequestBean();
			m_request.setContext(this);
			m_request.setListener(m_listener);
			Map<String, Object> user_info = new HashMap<String, Object>();
			// The new password is sent as user_pass and the old one as old_password, both trimmed
			// and already validated in onClick.
			user_info.put("user_pass", user_newpass);
			user_info.put("old_password", user_oldpass);
			// This request uses HTTPS; the parameters are the map run through AesRsaUtils.getMap,
			// followed by AesRsaUtils.AesRsaUrl.
			m_request
					.setUrl("https://server.example//"
							+ "index.php?g=Portal&m=UserGroup&a=changeUserPwd&"
							+ "parameters="
							+ AesRsaUtils.getMap(user_info)+AesRsaUtils.AesRsaUrl());
			VolleySocket.getStringRequest(m_request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes with a bit mask; it is
	 * called with true only after the KitKat check in onCreate.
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
