/*
 * Runs the forgotten-password screen: the user enters a phone number, asks for a verification
 * code, then submits the code with a new password typed twice. Clicks on the back button, the
 * get-code text and the next button all go through onClick, which checks the input before calling
 * getCheckCode or getData(0). Both requests turn a map into the URL's parameters value with
 * AesRsaUtils and send it with VolleySocket. Each reply is handled by a listener stored in the
 * inherited m_listener field. A successful code request starts a 60-second TimeCount that counts
 * down on the get-code text, and a successful reset clears AppValue.is_login and closes the
 * screen.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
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
import com.tallevo.showbusiness.utils.StringUtil;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class B5_2_ForgetpwdActivity extends BaseActivity {
	// ========================================控件
	private ImageButton getpwd_back;
	private EditText forget_phone, forget_checkCode,forget_newPassword1,forget_newPassword2;// 手机号，验证码，新密码，重复新密码
	private TextView forget_get_checkCode;// 获取验证码
	private Button get_next;// 下一步
	/**
	 * Countdown on the get-code text; a new one is created after each successful code request.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup errors are only printed, so a failure here leaves the screen partly set up instead
		// of crashing.
		try {
			super.onCreate(savedInstanceState);
			initView(R.layout.ui_getpwd);
			// The translucent flag exists only from KitKat on, so older versions skip it; the tint
			// manager runs on every version.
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
		getpwd_back = (ImageButton) findViewById(R.id.getpwd_back);
		forget_phone = (EditText) findViewById(R.id.forget_phone);
		forget_checkCode = (EditText) findViewById(R.id.forget_checkCode);
		forget_get_checkCode = (TextView) findViewById(R.id.forget_get_checkCode);
		forget_newPassword1 = (EditText) findViewById(R.id.forget_newPassword1);
		forget_newPassword2 = (EditText) findViewById(R.id.forget_newPassword2);
		get_next = (Button) findViewById(R.id.get_next);
		// All three clicks are handled by this activity's onClick.
		setListener(get_next, getpwd_back,forget_get_checkCode);
	}


	@Override
	public void setListener(View... view) {
		for (int i = 0; i < view.length; i++) {
			view[i].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getpwd_back:
			finish();
			break;
		case R.id.forget_get_checkCode:
			// StringUtil.isMobileNO decides validity on the trimmed text; no request is sent when
			// it fails.
			if (!StringUtil.isMobileNO(forget_phone.getText().toString().trim())) {
				Toast.makeText(this, "请输入正确手机号！", Toast.LENGTH_SHORT).show();
			} else {
				getCheckCode();
			}
			break;
		case R.id.get_next:
			String newPassword1=forget_newPassword1.getText().toString().trim();
			String newPassword2=forget_newPassword2.getText().toString().trim();
			// Checks run in order: code present, first password present, then both trimmed
			// passwords equal. An empty second password with a filled first one reports a
			// mismatch, not a missing field.
			if(forget_checkCode.getText().toString().trim().equals("")){
				Toast.makeText(this, "请填写验证码！", Toast.LENGTH_SHORT).show();
			}else if(newPassword1.equals("")){
				Toast.makeText(this, "请填写密码！", Toast.LENGTH_SHORT).show();
			}else if(newPassword1.equals(newPassword2)){
				getData(0);
			}else{
				Toast.makeText(this, "两次输入密码不一致！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	private void getCheckCode() {
		// The progress dialog stays up until the response listener closes it.
		RequestDailog.showDialog(this,"");
		// Sends only while m_listener is null; it is set back to null right after sending, so
		// later taps can send again.
		if (m_listener == null) {
			m_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					RequestDailog.closeDialog();
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:
							ResuleVO vo = JSON.parseObject(
									result.getStr_result(), ResuleVO.class);
							String status = vo.getStatus();
							String message = vo.getMessage();
							// Only status "success" starts the countdown (60000 ms total, 1000 ms
							// ticks); any other status shows the server's message.
							if (status.equals("success")) {
								time = new TimeCount(60000, 1000);
								time.start();
								Toast.makeText(getApplicationContext(),"验证码发送成功", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(),
										message, Toast.LENGTH_SHORT).show();
							}
							break;

						default:
							break;
						}
					} else {
						// On a failed request the dialog is closed and nothing else is shown.
						switch (result.getFlag()) {
						case 0:

							break;

						default:
							break;
						}
					}

				}
			};

			try {
				RequestBean m_request = new RequestBean();
				m_request.setContext(this);
				m_request.setRequest_flag(0);
				m_request.setListener(m_listener);
				Map<String, Object> user_info = new HashMap<String, Object>();
				user_info.put("telephone", forget_phone.getText().toString().trim());
				// The phone map becomes the parameters value through AesRsaUtils.getMap, followed
				// by the string from AesRsaUtils.AesRsaUrl().
				m_request
						.setUrl("http://app.example//index.php?g=Portal&m=userGroup&a=appfindVf&parameters="
								+ AesRsaUtils.getMap(user_info)
								+ AesRsaUtils.AesRsaUrl());

				VolleySocket.getStringRequest(m_request);
				m_listener = null;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void getData(int flag) {
		super.getData(flag);
		RequestDailog.showDialog(this,"");
		// Unlike getCheckCode, a fresh listener is always installed here, replacing whatever
		// m_listener held.
		m_listener = null;
		m_listener = new SocketListener() {

			@Override
			public void response(ResultBean result) {
				RequestDailog.closeDialog();
				if (result.isSucceed()) {
					switch (result.getFlag()) {
					case 0:
						ResuleVO vo=JSON.parseObject(result.getStr_result(),ResuleVO.class);
						if("success".equals(vo.getStatus())){
							// After a successful reset the app is marked logged out, the screen
							// closes and the success toast uses this activity as its context.
							AppValue.is_login=false;// 重置密码后置为未登录
							finish();
							Toast.makeText(B5_2_ForgetpwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(B5_2_ForgetpwdActivity.this, vo.getMessage(), Toast.LENGTH_SHORT).show();
						}
						break;

					default:
						break;
					}
				} else {
					// Only a failed flag-0 result gets the network-error notice.
					switch (result.getFlag()) {
					case 0:
						Tools.Notic(B5_2_ForgetpwdActivity.this, "网络异常，请检查您的网络!",
								null);
						break;

					default:
						break;
					}
				}
			}
		};
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		// The flag passed in becomes the request flag; only case 0 builds a URL and sends.
		m_request.setRequest_flag(flag);
		m_request.setListener(m_listener);
		switch (flag) {
		case 0:
			try {
				// Sends the phone, the entered code and the first new password, all trimmed as in
				// onClick's checks.
				Map<String, Object> user_info = new HashMap<String, Object>();
				user_info.put("telephone", forget_phone.getText().toString().trim());
				user_info.put("verify", forget_checkCode.getText().toString().trim());
				user_info.put("newpass", forget_newPassword1.getText().toString().trim());
				m_request
						.setUrl("https://app.example//index.php?g=Portal&m=userGroup&a=Resetpassword&parameters="
								+ AesRsaUtils.getMap(user_info)
								+ AesRsaUtils.AesRsaUrl());
				VolleySocket.getStringRequest(m_request);
				m_listener = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 验证邮箱
	 */
	public boolean isEmail(String email) {
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * Counts down on the get-code text and blocks taps on it until time runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			forget_get_checkCode.setText("获取验证码");
			// Restores the label and lets the user request a new code.
			forget_get_checkCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Made unclickable again on every tick, so it stays blocked for the whole count.
			forget_get_checkCode.setClickable(false);
			// Integer division shows whole seconds left: 59400 ms remaining shows 59.
			forget_get_checkCode.setText(millisUntilFinished / 1000
					+ "秒后重新获取");
		}
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// The bit is set or cleared in the current attributes and written back, leaving other
		// window flags as they were; callers check for KitKat first, as onCreate does.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
