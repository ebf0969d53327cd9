/*
 * Signs a user in. The screen prefills phone and password from shared preferences, checks the
 * typed values when the login button is pressed, and sends them with the push channel id through
 * VolleySocket. A SocketListener built in getData handles the reply on flag 0: it stores the
 * returned profile and token in shared preferences and AppValue, signals the handler of
 * B1_1_ShiYingActivity, and finishes with result 1. Leaving by the back button or the back key
 * sends message 2 to the handler of B0_MainActivity before finishing. onClick must set user_name
 * and user_pass before getData runs, because the listener saves those fields, not its arguments.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.data.UserVO;
import com.tallevo.showbusiness.pushmessage.MyPushMessageReceiver;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;

public class B5_1_LoginActivity extends BaseActivity {
    private EditText m_text_name;
    private EditText m_text_pass;
	private Button m_btn_confirm;
	private TextView tv_zhuce;
	/**
	 * Trimmed input captured on the login click; the reply listener later writes these fields into
	 * shared preferences, so they must hold the values that were sent.
	 */
	private String user_name;
	private String user_pass;
	private ImageButton back;
	TextView forgetpwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The layout is inflated and the views are bound before the status bar is tinted; any
			// exception in this setup is only printed, leaving the screen as far as it got.
			initView(R.layout.ui_login1);
			// The translucent status flag exists only from API 19, hence the version check; the
			// tint manager then colours the bar with R.color.touming.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
			{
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
	protected void onPostResume() {
		try{
			// Refills both fields from stored values each time the screen resumes, so credentials
			// saved by an earlier successful login reappear; an empty stored value leaves the
			// field as it is.
			String userPhone=getSharedPreferenceValue("user_phone");
			if(userPhone.length()>0){
				m_text_name.setText(userPhone);
			}
			String user_pass=getSharedPreferenceValue("user_pass");
			if(user_pass.length()>0){
				m_text_pass.setText(user_pass);
			}
			super.onPostResume();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    @Override
    public void initView(int viewId) {
        super.initView(viewId);
        m_btn_confirm=(Button)findViewById(R.id.login_register);
        m_text_name=(EditText)findViewById(R.id.login_name);
        m_text_pass=(EditText)findViewById(R.id.login_pass);
        tv_zhuce=(TextView)findViewById(R.id.tv_zhuce);
        forgetpwd=(TextView)findViewById(R.id.forgetpwd);
		back=(ImageButton)findViewById(R.id.login_back);
		String user_phone=getSharedPreferenceValue("user_phone");
		if(user_phone.length()>0){
			m_text_name.setText(user_phone);
		}
		String user_pass=getSharedPreferenceValue("user_pass");
		if(user_pass.length()>0){
			m_text_pass.setText(user_pass);
		}
        // Each of these four views sends its clicks to onClick below.
        setListener(m_btn_confirm,tv_zhuce,forgetpwd,back);
    }

    @Override
    public void setListener(View... view) {
        for(int i=0;i<view.length;i++){
            // The activity itself is the listener, so one onClick dispatches by view id.
            view[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
			case R.id.login_back:
				try {
					// Failures here, for example when the main screen's handler is not set, are
					// ignored so the screen still closes.
					B0_MainActivity.mHandler.sendEmptyMessage(2);
				} catch (Exception e) {
				}
				finish();
				break;
            case R.id.login_register:
            	user_name=m_text_name.getText().toString().trim();
            	user_pass=m_text_pass.getText().toString().trim();
            	// Both values are trimmed first, so input made only of spaces counts as empty and
            	// no request is sent.
            	if(user_name.equals("")||user_pass.equals("")){
            		Tools.Notic(B5_1_LoginActivity.this, "用户名或密码不能为空", null);
            	}else{
					// Flag 0 is the only request kind that getData builds and the only one its
					// listener handles.
					getData(0, user_name, user_pass);
				}
                break;
			case R.id.forgetpwd:
				Intent f = new Intent(B5_1_LoginActivity.this,B5_2_ForgetpwdActivity.class);
				startActivity(f);
				break;
			case R.id.tv_zhuce:
	            	Intent intent=new Intent(B5_1_LoginActivity.this,B5_2_ZhuCeActivity.class);
					startActivity(intent);
					break;
            default:
                break;
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key consumes the event and sends the same message 2 as the back button, but
		// without a try block around the handler call.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {//按下的如果是BACK
			B0_MainActivity.mHandler.sendEmptyMessage(2);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
	public void getData(int flag,String name, String passWord){
        
        // Shows a progress dialog, then replaces the shared m_listener so the reply is handled by
        // this login-specific listener.
        super.getData(flag);
        RequestDailog.showDialog(this, "");
        m_listener=null;
        m_listener=new SocketListener() {
            @Override
            public void response(ResultBean result) {
                if(result.isSucceed()){
                    switch(result.getFlag()){
                        case 0:
	                    		ResuleVO Login_Vo=JSON.parseObject(result.getStr_result(), ResuleVO.class);
	                    		// initResult turns the encrypted reply into a plain result string;
	                    		// that string is parsed as UserVO only when the status equals
	                    		// "success".
	                    		String URL_Result=AesRsaUtils.initResult(Login_Vo, B5_1_LoginActivity.this.getApplicationContext());
	                    		if(Login_Vo.getStatus().equals("success")){
                    			UserVO user_vo=  JSON.parseObject(URL_Result, UserVO.class);
                    		AppValue.is_login=true;
                        	putSharedPreferenceValue("picture", user_vo.getPicture());
							putSharedPreferenceValue(AppValue.USER_ID, user_vo.getId());
							putSharedPreferenceValue("user_name", user_vo.getUser_nicename());
							// The stored phone and password come from the fields set in onClick,
							// and they are what initView and onPostResume later prefill.
							putSharedPreferenceValue("user_phone", user_name);
							putSharedPreferenceValue("user_pass", user_pass);
							putSharedPreferenceValue(AppValue.TOKEN, user_vo.getToken());
                    		// The static AppValue copies are read back from preferences right
                    		// after being written, so both places hold the same user id and token.
                    		AppValue.userid=getSharedPreferenceValue(AppValue.USER_ID);
							AppValue.TOKEN=getSharedPreferenceValue(AppValue.TOKEN);
							// Message 1 tells the B1_1_ShiYingActivity handler that a login
							// happened; result code 1 then returns control to the caller.
							B1_1_ShiYingActivity.handler.sendEmptyMessage(1);

							Intent intent=new Intent();
                        	setResult(1,intent);
                        	finish();
	                    }else{
	                    		// On any other status the login flag is cleared and the server's
	                    		// message is shown as a toast; the screen stays open.
	                    		AppValue.is_login=false;
	                    		Toast.makeText(getApplicationContext(), Login_Vo.getMessage(), Toast.LENGTH_SHORT).show();
	                    }
                            break;
                        default:
                            break;
                    }
                }else{
                    switch(result.getFlag()){
                        case 0:
                            // A failed request on flag 0 only shows a network notice; stored
                            // values are left untouched.
                            Tools.Notic(B5_1_LoginActivity.this,"网络异常，请检查您的网络!",null);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        RequestBean m_request=new RequestBean();
        m_request.setContext(this);
        m_request.setRequest_flag(flag);
        m_request.setListener(m_listener);
        switch (flag) {
            case 0:
                try {
					Map<String, Object> user_info=new HashMap<String, Object>();
					user_info.put("user_login", name);
					user_info.put("user_pass", passWord);
					// The push channel id is sent together with the credentials and the fixed
					// device type.
					user_info.put("channelid", MyPushMessageReceiver.channelid);
					user_info.put("equipment", "android");
                    // The URL is the command-0 base, followed by the parameter map encoded by
                    // AesRsaUtils and its signed suffix; if building it throws, the error is
                    // printed and no request is sent.
                    m_request.setUrl(HttpAction.getCommand(0)+AesRsaUtils.getMap(user_info)+AesRsaUtils.AesRsaUrl());
                    VolleySocket.getStringRequest(m_request);

				} catch (Exception e1) {
					e1.printStackTrace();
				}
                break;
            default:
                break;
        }
    }

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// For example, with flags 0 and on set, the result is just this bit; with on cleared, only
		// this bit is removed and the other window flags stay.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

}
