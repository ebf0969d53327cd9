/*
 * Settings screen that shows the user's bound email and account phone, and sends each tap to the
 * change-phone, change-email, change-password, feedback, about or logout flow. initView reads the
 * stored user id and calls getUserInfo. Its listener parses the decrypted reply into userMSG and
 * calls showUserInfo. Child screens started for a result trigger a new fetch when they return
 * result code 1. The logout dialog clears the login state in AppValue and in shared preferences,
 * then signals other screens through their static handlers.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.data.UserMSG;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.RequestDailog;

/**
 * 个人中心-设置
 * 
 */
public class B5_1_SetActivity extends BaseActivity {
	LinearLayout fankuilayout, aboutyflayout, cancel;
	RelativeLayout personalset, changepwd, version, changeemail;
	ImageView im_b4_fujinback;
	Context context;
	/**
	 * Static reference to the latest instance, set in onCreate, so other classes can reach this
	 * activity.
	 */
	public static Activity mActivity;
	private Toast mToast;
	TextView emailset, zhanghu;
	public UserMSG userMSG;
	String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			initView(R.layout.ui_b517_set);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			mActivity = this;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		im_b4_fujinback = (ImageView) findViewById(R.id.im_b4_fujinback);
		personalset = (RelativeLayout) findViewById(R.id.personalset);
		emailset = (TextView) findViewById(R.id.emailset);
		changepwd = (RelativeLayout) findViewById(R.id.changepwd);
		version = (RelativeLayout) findViewById(R.id.version);
		zhanghu = (TextView) findViewById(R.id.zhanghu);
		cancel = (LinearLayout) findViewById(R.id.cancel);
		fankuilayout = (LinearLayout) findViewById(R.id.fankuiflayout);
		aboutyflayout = (LinearLayout) findViewById(R.id.aboutyflayout);
		changeemail = (RelativeLayout) findViewById(R.id.changeemail);
		// Reads the stored user id, then fetches the profile while the view is being built, before
		// onCreate sets up the status bar.
		id = getSharedPreferenceValue(AppValue.USER_ID);
		getUserInfo();
		setListener(im_b4_fujinback, personalset, cancel,
				changepwd, aboutyflayout, changeemail,
				fankuilayout);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cancel:
			MyDialog mdialog = new MyDialog(this, R.style.CustomDialog_lc);
			mdialog.show();
			break;
		case R.id.im_b4_fujinback:
			finish();
			break;
		case R.id.personalset:
			Intent ChangePhone = new Intent(B5_1_SetActivity.this,
					B5_2_ChangePhone.class);
			// Request code 1; onActivityResult looks only at the result code, so the profile is
			// reloaded whenever a child returns result 1.
			startActivityForResult(ChangePhone, 1);
			break;
		case R.id.changeemail:
			Intent chintent = new Intent(B5_1_SetActivity.this,
					B5_2_ChangeEmailActivity.class);
			startActivityForResult(chintent, 1);
			break;
		case R.id.changepwd:
			Intent intent = new Intent(B5_1_SetActivity.this,
					B5_2_ChangePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.fankuiflayout:
			// Feedback opens only while AppValue.is_login is true; otherwise islogin shows a toast
			// asking the user to log in.
			if (islogin()) {
				Intent intent_fankui = new Intent();
				intent_fankui.setClass(B5_1_SetActivity.this,
						B5_1_FanKuiActivity.class);
				startActivity(intent_fankui);
			}
			break;
		case R.id.aboutyflayout:
			Intent abintent = new Intent(this, B5_3_UserProtocol.class);
			abintent.putExtra("tag", "关于我们");
			startActivity(abintent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			getUserInfo();
			break;
		default:
			break;
		}
	}
	/**
	 * Logout confirmation dialog: the cancel button only dismisses it, and the confirm button
	 * clears the session and closes the settings screen.
	 */
	class MyDialog extends Dialog implements android.view.View.OnClickListener {
		TextView setquxiao, setok;
		public MyDialog(Context context, int theme) {
			super(context, theme);
			setContentView(R.layout.dialog_layouttc);
			setCancelable(true);
			setquxiao = (TextView) findViewById(R.id.setquxiao);
			setok = (TextView) findViewById(R.id.setok);
			setquxiao.setOnClickListener(this);
			setok.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.setquxiao:
				dismiss();
				break;
			case R.id.setok:
				// Clears the login flag and token, sends message 2 to the main screen, empties the
				// stored user id and sends message 1 to the other screen's handler. It then closes
				// the dialog and this activity and sends message 2 again.
				AppValue.is_login = false;
				AppValue.TOKEN = "";
				B0_MainActivity.mHandler.sendEmptyMessage(2);
				putSharedPreferenceValue(AppValue.USER_ID, "");
                B1_1_ShiYingActivity.handler.sendEmptyMessage(1);
				dismiss();
				finish();
				B0_MainActivity.mHandler.sendEmptyMessage(2);

				break;
			default:
				break;
			}
		}
	}
	public void getUserInfo() {
		// Does nothing while a listener is pending in m_listener; otherwise it sends one
		// queryUserInfo request and clears the field after sending.
		if (m_listener == null) {
			m_listener = new SocketListener() {
				
				@Override
				public void response(ResultBean result) {
					RequestDailog.closeDialog();
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:
							try {
								ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
								String URL_Result = AesRsaUtils.initResult(vo,getApplicationContext());
								// On success the decrypted text becomes userMSG and is shown; any
								// other status shows the server's message in a toast.
								if (vo.getStatus().equals("success")) {
									userMSG = JSON.parseObject(
											URL_Result,
											UserMSG.class);
									showUserInfo();
								} else {
									Toast.makeText(getApplicationContext(),
											vo.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						default:
							break;
						}
					} else {
						// A failed request with flag 0 shows a network error notice; other flags
						// are ignored.
						switch (result.getFlag()) {
						case 0:
							Tools.Notic(B5_1_SetActivity.this, "网络异常，请检查您的网络！", null);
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
			String url = "http://app-server.example//index.php?g=Portal&m=userGroup&a=queryUserInfo"
					+ AesRsaUtils.getAesRsaUrl();
			m_request.setUrl(url);
			VolleySocket.getStringRequest(m_request);
			m_listener = null;
		}
	}
	public void showUserInfo() {
		// A null email shows the "未绑定" placeholder; the account phone comes from the "user_phone"
		// preference, not from the server reply.
		if (userMSG.getUser_email() == null) {
			emailset.setText("未绑定");
		}else{
			emailset.setText(userMSG.getUser_email());
		}
		zhanghu.setText(getSharedPreferenceValue("user_phone"));
	}
	/**
	 * 判断是否登录
	 * 
	 * @return boolean
	 * */
	public boolean islogin() {
		if (!AppValue.is_login) {
			System.out.println("islogin=" + AppValue.is_login);
			showToast("您还未登录，请先登录");
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Reuses one Toast, so repeated calls replace its text instead of queuing new toasts; it is
	 * first created with getParent() as its context.
	 */
	public void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(getParent(), text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	/**
	 * Sets the translucent status flag when on is true, and clears it with the complement mask
	 * when on is false.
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
