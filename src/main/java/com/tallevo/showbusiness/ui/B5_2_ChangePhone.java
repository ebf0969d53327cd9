/*
 * Lets the user replace the account's phone number in two steps: request a verification code for
 * the new number, then submit that code with the new number. The old number read from shared
 * preferences is sent along with the code and new number. Both requests go through VolleySocket
 * with a SocketListener callback that closes the loading dialog and parses the reply as a
 * ResuleVO. A successful code request starts a 60-second TimeCount that locks the code button. A
 * successful change saves the new number under "user_phone", returns result code 1 and closes the
 * screen.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.StringUtil;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改手机
 */
public class B5_2_ChangePhone extends BaseActivity implements View.OnClickListener{

	private ImageButton back;

	private TextView confim;

	private EditText newPhone,checkCode;
	private TextView getCheckCode;

	/**
	 * Callback for the request in flight. Each request method creates it only when it is null, and
	 * clears it once the request has been handed to VolleySocket.
	 */
	private SocketListener m_listener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_phone);

		// The translucent-status flag is only set from KitKat on; the tint manager then colours
		// the area behind the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);// 通知栏所需颜色
		initView();
	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.back);
		confim = (TextView) findViewById(R.id.confim);
		newPhone = (EditText) findViewById(R.id.newPhone);
		checkCode = (EditText) findViewById(R.id.checkCode);
		getCheckCode = (TextView) findViewById(R.id.getCheckCode);
		back.setOnClickListener(this);
		confim.setOnClickListener(this);
		getCheckCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.getCheckCode:
			// A code is requested only when StringUtil.isMobileNO accepts the trimmed number;
			// otherwise a toast asks for a correct number and nothing is sent.
			if(StringUtil.isMobileNO(newPhone.getText().toString().trim())){
				getCheckCode();
			}else{
				Toast.makeText(this, "请输入正确手机号！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.confim:
			// Only the code field is checked before submitting; the number goes out exactly as it
			// is currently typed.
			if(checkCode.getText().toString().trim().equals("")){
				Toast.makeText(this, "请填写验证码！", Toast.LENGTH_SHORT).show();
			}else{
				confim();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交新手机号及验证码
	 */
	private void confim() {
		// The dialog is shown before the listener check and is closed only inside the response
		// callback.
		RequestDailog.showDialog(this,"");
		if(m_listener == null){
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
							if (vo.getStatus().equals("success")) {
								// This stored number is what the next change request sends as the
								// old "telephone", so it is updated before the screen closes.
								putSharedPreferenceValue("user_phone", newPhone.getText().toString().trim());
								// Result code 1 is what the launching activity receives when the
								// number has changed.
								setResult(1);
								finish();
								// The application context is used for the toast because the
								// activity has already been finished.
								Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(getApplicationContext(), vo.getMessage(), Toast.LENGTH_SHORT).show();
							}
							break;
						}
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
				// The old number comes from preferences; the code and the new number come from the
				// form.
				user_info.put("telephone", getSharedPreferenceValue("user_phone"));
				user_info.put("verify", checkCode.getText().toString().trim());
				user_info.put("newtelephone", newPhone.getText().toString().trim());
				// The parameters value is the map run through AesRsaUtils.getMap, with
				// AesRsaUtils.AesRsaUrl appended, and it is sent as a string request.
				m_request
				.setUrl("http://server.example//"
						+ "index.php?g=Portal&m=userGroup&a=Modifymobilephone&"
						+ "parameters="
						+ AesRsaUtils.getMap(user_info)+AesRsaUtils.AesRsaUrl());
				VolleySocket.getStringRequest(m_request);
				// Clearing the field lets the next call build a new listener; the request keeps
				// its own reference, given through setListener.
				m_listener = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getCheckCode() {
		RequestDailog.showDialog(this,"");
		if(m_listener == null){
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
							// Only a success reply starts the countdown, but the server's message
							// is toasted in both cases.
							if (vo.getStatus().equals("success")) {
								// 60000 ms in total with 1000 ms ticks gives about sixty label
								// updates before onFinish restores the button.
								time = new TimeCount(60000, 1000);
								time.start();
							}
							Toast.makeText(getApplicationContext(), vo.getMessage(), Toast.LENGTH_SHORT).show();
							break;
						}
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
				user_info.put("telephone", newPhone.getText().toString().trim());
				m_request
				.setUrl("http://server.example//"
						+ "index.php?g=Portal&m=UserGroup&a=appisvif&"
						+ "parameters="
						+ AesRsaUtils.getMap(user_info)+AesRsaUtils.AesRsaUrl());
				VolleySocket.getStringRequest(m_request);
				m_listener = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private TimeCount time;
	/**
	 * Countdown that keeps the code button unclickable and shows the seconds left until it runs
	 * out.
	 */
	class TimeCount extends CountDownTimer {        

		public TimeCount(long millisInFuture, long countDownInterval) {              
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔        
		}        

		@Override      
		public void onFinish() {//计时完毕时触发              
			// When the countdown ends, the label and clickability are restored so a new code can
			// be requested.
			getCheckCode.setText("获取验证码");              
			getCheckCode.setClickable(true);        
		}        

		@Override     
		public void onTick(long millisUntilFinished){//计时过程显示             
			getCheckCode.setClickable(false);            
			// Integer division floors the remaining time; for example, 59400 ms shows 59 seconds.
			getCheckCode.setText(millisUntilFinished /1000+"秒后重新获取");         
		}
	} 
	
	
	/**
	 * Adds or clears FLAG_TRANSLUCENT_STATUS with a bit mask, then writes the attributes back to
	 * the window so the change takes effect.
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
