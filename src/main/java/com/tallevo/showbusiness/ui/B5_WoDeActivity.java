/*
 * Acts as the "my account" screen: it shows the avatar and name when logged in and opens the
 * account sub-screens. It also sends the daily sign-in request. initView binds the views and sets
 * their visibility from AppValue.is_login, and onRestart repeats that check so that a login or
 * logout done on another screen shows up on return. onClick routes each view id to its screen, and
 * most routes pass through islogin first. dailySignIn sends the request, and its listener records
 * the result in AppValue.is_qiandao. Sign-in is then refused locally until that flag is cleared
 * elsewhere.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.CircleImageView;
import com.tallevo.showbusiness.view.RequestDailog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class B5_WoDeActivity extends BaseActivity {
	private ImageView qiandaook;
	private Toast mToast;

	/**
	 * A single Toast is reused, so rapid messages replace each other's text instead of queueing;
	 * it is created with the parent activity as its context.
	 */
	public void showToast(String s) {
		if (mToast == null) {
			mToast = Toast.makeText(this.getParent(), s, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(s);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}

	private LinearLayout rl_b5_wode_mydingdan, rl_b5_set;
	private ImageView userlogin, wode_qiandao;

	private CircleImageView wode_touxiang;

	private LinearLayout ll_myapply, ll_myjiangli, ll_myshoucang,
			ll_dingduan, ll_dingduan2;
	private RelativeLayout rl_b5_wode_myinfo;

	private RelativeLayout rl_qiandao;
	private LinearLayout rl_b5_wode_myhuodong;
	private ImageView wode_xiaoxi;
	private TextView username;
	String id;
	/**
	 * Set to 1 whenever an instance is created; being static, it stays 1 across instances for the
	 * rest of the process.
	 */
	static int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.ui_b5_wode1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);
		flag = 1;
	}

	@Override
	protected void onRestart() {
		// Mirrors the visibility logic in initView. Only the sign-in row depends on login. When
		// logged out, the avatar and name are also reset, since a previous session may have filled
		// them.
		if (AppValue.is_login) {
			wode_touxiang.setVisibility(View.VISIBLE);
			ll_dingduan.setVisibility(View.VISIBLE);
			rl_qiandao.setVisibility(View.VISIBLE);
			setUserHeadInfo();
		} else {
			wode_touxiang.setVisibility(View.VISIBLE);
			ll_dingduan.setVisibility(View.VISIBLE);
			rl_qiandao.setVisibility(View.GONE);
			wode_touxiang.setImageResource(R.drawable.logo_default);
			username.setText("未登录");
		}
		super.onRestart();
	}

	@Override
	public void initView(int res) {
		super.initView(res);

		// Read once at setup, so a user id saved later is not picked up until the activity is
		// recreated.
		id = getSharedPreferenceValue(AppValue.USER_ID);

		rl_b5_wode_mydingdan = (LinearLayout) findViewById(R.id.rl_b5_wode_mydingdan);
		rl_b5_set = (LinearLayout) findViewById(R.id.rl_b5_set);
		rl_qiandao = (RelativeLayout) findViewById(R.id.rl_qiandao);

		ll_myapply = (LinearLayout) findViewById(R.id.ll_myapply);
		ll_myjiangli = (LinearLayout) findViewById(R.id.ll_myjiangli);
		ll_myshoucang = (LinearLayout) findViewById(R.id.ll_myshoucang);
		ll_dingduan = (LinearLayout) findViewById(R.id.ll_dingduan);
		rl_b5_wode_myhuodong = (LinearLayout) findViewById(R.id.rl_b5_wode_myhuodong);
		userlogin = (ImageView) findViewById(R.id.userlogin);
		wode_touxiang = (CircleImageView) findViewById(R.id.wode_touxiang);
		username = (TextView) findViewById(R.id.username);
		wode_xiaoxi = (ImageView) findViewById(R.id.wode_xiaoxi);
		// The avatar and order row stay visible in both states. Only the sign-in row is hidden
		// when logged out, which keeps dailySignIn unreachable without a login.
		if (AppValue.is_login) {
			wode_touxiang.setVisibility(View.VISIBLE);
			ll_dingduan.setVisibility(View.VISIBLE);
			rl_qiandao.setVisibility(View.VISIBLE);
			setUserHeadInfo();
		} else {
			wode_touxiang.setVisibility(View.VISIBLE);
			ll_dingduan.setVisibility(View.VISIBLE);
			rl_qiandao.setVisibility(View.GONE);
		}

		// These are the views whose ids onClick handles.
		setListener(rl_b5_wode_mydingdan, rl_b5_set, ll_myapply, ll_myjiangli,
				ll_myshoucang, wode_xiaoxi, wode_touxiang, rl_qiandao, userlogin, rl_b5_wode_myhuodong,
				findViewById(R.id.ll_mydengji), findViewById(R.id.ll_maifenbi), findViewById(R.id.ll_maiyingbi),
				findViewById(R.id.ll_xianshihuodong));
	}

	/**
	 * 获取头像和用户名
	 */
	private void setUserHeadInfo() {
		// The path is built before the check below. When no picture is stored, it is simply not
		// used.
		String path = "http://backend.example/" + getSharedPreferenceValue("picture");
		// Both a null and an empty stored picture fall back to the bundled default logo. Anything
		// else is loaded asynchronously by ImageLoader from the backend host.
		if (getSharedPreferenceValue("picture") == null
				|| "".equals(getSharedPreferenceValue("picture"))) {
			wode_touxiang.setImageResource(R.drawable.logo_default);
		} else {
			ImageLoader.getInstance().displayImage(path, wode_touxiang);
		}

		username.setText(getSharedPreferenceValue("user_name"));
	}

	/**
	 * Returns false and shows a toast prompting login when no one is logged in, so callers only
	 * need to test the result.
	 */
	public boolean islogin() {

		if (!AppValue.is_login) {
			System.out.println("islogin=" + AppValue.is_login);
			showToast("您还未登录，请先登录");
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// Messages, limited-time events, the avatar (profile) and the login icon open without the
		// islogin check; every other entry requires a login.
		case R.id.wode_xiaoxi: {
			Intent intent = new Intent(B5_WoDeActivity.this,
					B5_1_MyNewsActivity.class);

			startActivity(intent);
		}
			break;

		case R.id.ll_myapply:
			if (islogin()) {
				Intent intent = new Intent();
				intent.setClass(B5_WoDeActivity.this, B5_1_MyApply.class);
				startActivity(intent);
			}

			break;
		case R.id.ll_myjiangli:
			if (islogin()) {
				Intent intent = new Intent();
				intent.setClass(B5_WoDeActivity.this,
						B5_1_MyJiangLiActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_myshoucang:
			if (islogin()) {
				Intent intent = new Intent();
				intent.setClass(B5_WoDeActivity.this,
						B5_1_MyShouCangActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_b5_set:
			if (islogin()) {
				Intent intent = new Intent();
				intent.setClass(B5_WoDeActivity.this, B5_1_SetActivity.class);
				startActivity(intent);
			}

			break;

		case R.id.rl_b5_wode_myhuodong:
			if (islogin()) {
				startActivity(new Intent(B5_WoDeActivity.this, B5_1_MyHuoDongActivity.class));
			}
			break;
		case R.id.ll_mydengji:
			if (islogin()) {
				startActivity(new Intent(B5_WoDeActivity.this, B5_0_DengjiActivity.class));
			}
			break;
		case R.id.ll_maifenbi:
			if (islogin()) {
				startActivity(new Intent(B5_WoDeActivity.this, B3_2_MaiFenBiActivity.class));
			}
			break;
		case R.id.ll_maiyingbi:
			if (islogin()) {
				startActivity(new Intent(B5_WoDeActivity.this, B3_2_MaiYingBiActivity.class));
			}
			break;
		case R.id.ll_xianshihuodong:
			startActivity(new Intent(B5_WoDeActivity.this, B3_2_XianShiHuoDongActivity.class));
			break;
		case R.id.rl_b5_wode_mydingdan:
			if (islogin()) {
				Intent intent = new Intent();
				intent.setClass(B5_WoDeActivity.this,
						B5_1_MyDingDanActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.wode_touxiang:
			Intent intent_touxiang = new Intent();
			intent_touxiang.setClass(B5_WoDeActivity.this,
					B5_1_MyInfoActivity.class);

			startActivity(intent_touxiang);
			break;
		case R.id.userlogin:
			startActivity(new Intent(B5_WoDeActivity.this, B5_1_LoginActivity.class));
			break;
		case R.id.rl_qiandao:
			// 每日签到
			if (AppValue.is_qiandao) {
				Tools.Notic(B5_WoDeActivity.this, "您今天已经签过到了，明天再来", null);
			} else {
				dailySignIn();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Shows a blocking progress dialog and sends the sign-in request, with the query built by
	 * AesRsaUtils appended. The listener handles only flag 0, for both success and failure. On a
	 * "success" status, it sets is_qiandao and shows a centred custom toast. Any other status
	 * shows the server's message, and a failed transport shows a network-error notice. Other flags
	 * are ignored, although the dialog is still closed.
	 */
	public void dailySignIn() {
		try {
			RequestDailog.showDialog(this, "正在获取...请稍后");
			if (m_listener == null) {
				m_listener = new SocketListener() {

					@Override
					public void response(ResultBean result) {
						// The dialog is closed before the result is inspected, so it closes on
						// success, on failure and for any flag.
						RequestDailog.closeDialog();
						if (result.isSucceed()) {
							switch (result.getFlag()) {
							case 0:
								ResuleVO vo = JSON.parseObject(
										result.getStr_result(), ResuleVO.class);
								// A succeeded transport can still carry a server-side refusal;
								// only the status string "success" counts as signed in.
								if ("success".equals(vo.getStatus())) {
									AppValue.is_qiandao = true;

									LayoutInflater inflater = getLayoutInflater();
									View layout = inflater
											.inflate(
													R.layout.qiandao,
													(ViewGroup) findViewById(R.id.qdlayout));

									Toast toast = new Toast(
											getApplicationContext());
									toast.setGravity(Gravity.CENTER,
											0, 0);
									// 设置toast显示时间
									toast.setDuration(5000);
									// 设置toast的显示的布局
									toast.setView(layout);
									toast.show();

								} else {
									Tools.Notic(B5_WoDeActivity.this,
											vo.getMessage(), null);
								}

								break;
							default:
								break;
							}
						} else {
							switch (result.getFlag()) {
							case 0:
								Tools.Notic(B5_WoDeActivity.this,
										"网络异常，请检查您的网络！", null);
								break;
							default:
								break;
							}
						}
					}
				};
			}
			RequestBean m_request = new RequestBean();
			m_request.setContext(this);
			m_request.setListener(m_listener);
			m_request
					.setUrl("http://backend.example//index.php?g=Portal&m=common&a=addUserSignIn&"
							+ AesRsaUtils.AesRsaUrl());
			VolleySocket.getStringRequest(m_request);
			// The request already holds the listener, so clearing the shared field makes the next
			// call build a fresh one instead of reusing this one.
			m_listener = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置沉浸式状态栏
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
