/*
 * Collects a buyer's name, phone and address for one goods item, sends them with the item id and
 * price to a payment endpoint, and hands the returned charge to a payment screen. onCreate reads
 * id and price from the launching Intent. The submit button checks that all three fields are
 * filled before tijiaoData sends the request. The reply's decrypted JSON is passed to the payment
 * activity through startActivityForResult, and onActivityResult turns its pay_result into a toast.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResuleVO;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 抢拍付款界面
 * */
public class B3_2_QiangPaiActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Amount in cents, derived from the price extra in onCreate; it stays 0 if that conversion
	 * throws.
	 */
	private long price;// 价格
	private String id;// 物品ID
	private String userid;
	ImageButton qiangpai_back;
	TextView qp_tijiao;
	EditText qiangpai_phone,qiangpai_address,qiangpai_name;
	/*
	 * 支付渠道：支付宝
	 */
	String CHANNEL_ALIPAY = "alipay";
	Boolean webConn = true;
	/**
	 * Request code shared by startActivityForResult and onActivityResult, which only handles
	 * results that carry it.
	 */
	final int REQUEST_CODE_PAYMENT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.b3_2_qiangpai);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 激活状态栏
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);// 通知栏所需颜色
			// Must run after setContentView so that findViewById can find the layout's views.
			init();
			userid = getSharedPreferenceValue(AppValue.USER_ID);
			id = getIntent().getStringExtra("id");
			// Multiplying by 100 and rounding gives cents, so "12.5" becomes 1250, and rounding
			// instead of truncating turns a product such as 1234.9999 into 1235. A missing extra
			// makes Double.valueOf throw; the catch below absorbs it and price stays 0.
			price = Math.round(Double.valueOf(getIntent().getStringExtra("price"))*100); //价格换算为以分为单位
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void init() {

		qiangpai_back = (ImageButton) findViewById(R.id.b1_qp_back);
		qp_tijiao = (TextView) findViewById(R.id.qp_tijiao);
		qiangpai_phone=(EditText) findViewById(R.id.qiangpai_phone);
		qiangpai_address=(EditText) findViewById(R.id.qiangpai_address);
		qiangpai_name=(EditText) findViewById(R.id.qiangpai_name);

		qiangpai_back.setOnClickListener(this);
		// Both buttons go to onClick, which switches on the view id.
		qp_tijiao.setOnClickListener(this);

	}

	private void tijiaoData() {
		// The listener is built only when m_listener is null and is cleared after the request is
		// queued, so the next submission builds a new one.
		if (m_listener == null) {
			m_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						switch (result.getFlag()) {

							case 0:// 标志
								Tools.Log("info:"+result.getStr_result());
								try {
									ResuleVO vo=JSON.parseObject(result.getStr_result(),ResuleVO.class);
									// The reply holds an RSA-encrypted AES key. It is decrypted
									// with the stored private key and then used to AES-decrypt the
									// data field.
									String content=vo.getKey();
									String prikey=RSAUtils.getPrivate_Key(B3_2_QiangPaiActivity.this);
									String data_result= RSAUtils.decrypt(content,prikey,"utf-8");//解码
									AESCrypt aesCrypt=new AESCrypt(data_result);
									String data= aesCrypt.decrypt(vo.getData());//通过拿到的key进行aes解密
									JSONObject jo=new JSONObject(data);
									// The decrypted JSON is turned back into a string unchanged
									// and passed whole as the charge.
									String charge=jo.toString();
									Intent intent = new Intent();
									String packageName = getPackageName();
									// Targets wxapi.WXPayEntryActivity inside this app's own
									// package, built from getPackageName.
									ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
									intent.setComponent(componentName);
									intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
									startActivityForResult(intent, REQUEST_CODE_PAYMENT);//用此启动方式在结果中能够拿到数据
									// This break leaves the switch on success; the break after the
									// catch blocks is reached only after an exception.
									break;

								}catch (JSONException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;

						}
					} else {
						switch (result.getFlag()) {

							case 0:// 标志
								// A failed request only records the flag; the user sees no
								// message.
								webConn=false;
								break;

						}
					}
				}
			};
			try {
				RequestBean m_request = new RequestBean();
				m_request.setContext(this);
				m_request.setListener(m_listener);
				Map<String, Object> user_info = new HashMap<String, Object>();
				// The price goes out in cents, and the form fields are sent exactly as typed,
				// without trimming.
				user_info.put("goodsid",id);
				user_info.put("price",price);
				user_info.put("channel",CHANNEL_ALIPAY);
				user_info.put("address",qiangpai_address.getText().toString());
				user_info.put("telephone",qiangpai_phone.getText().toString());
				user_info.put("username",qiangpai_name.getText().toString());
				String mapEncrypt=AesRsaUtils.getMap(user_info);
				m_request.setUrl("http://api.example"
						+"//index.php?g=Portal&m=Payment&a=Starpay&parameters="
						+ mapEncrypt
						+ AesRsaUtils.AesRsaUrl());
				VolleySocket.getStringRequest(m_request);
				m_listener = null;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		qp_tijiao.setOnClickListener(this);
		//支付页面返回处理
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == RESULT_OK) {
				// pay_result is matched by suffix, so success, fail, cancel and invalid each map
				// to a toast, and any other value shows nothing.
				String result = data.getExtras().getString("pay_result");

				/* 处理返回值
				 * "success" - 支付成功
				 * "fail"    - 支付失败
				 * "cancel"  - 取消支付
				 * "invalid" - 支付插件未安装
				 */
				if(result.endsWith("success")){
					Toast.makeText(this, "付款成功！", Toast.LENGTH_SHORT).show();
				}else if(result.endsWith("fail")){
					Toast.makeText(this, "付款失败！", Toast.LENGTH_SHORT).show();
				}else if(result.endsWith("cancel")){
					Toast.makeText(this, "取消付款！", Toast.LENGTH_SHORT).show();
				}else if(result.endsWith("invalid")){
					Toast.makeText(this, "请安装支付插件！", Toast.LENGTH_SHORT).show();
				}

				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
			} else if (resultCode == RESULT_CANCELED) {
				// Backing out of the payment activity itself lands here, separate from the cancel
				// result above.
				Toast.makeText(this, "as取消付款！", Toast.LENGTH_SHORT).show();
			}
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

			case R.id.b1_qp_back:
				finish();
				break;
			case R.id.qp_tijiao: //提交按钮
				// Each field needs at least one character, so a value made only of spaces passes.
				int addressLength=qiangpai_address.length();
				int phoneLength=qiangpai_phone.length();
				int nameLength=qiangpai_name.length();
				if ( (addressLength==0) || (phoneLength==0) || (nameLength==0)) {
					Toast.makeText(getApplicationContext(), "请输入订单详细资料！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The request is sent only when all three fields are filled.
					tijiaoData();  } break;
			default: break; } } @TargetApi(Build.VERSION_CODES.KITKAT) private void
				setTranslucentStatus(boolean on) { Window win = getWindow();
					WindowManager.LayoutParams winParams = win.getAttributes(); final int
					bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; if (on) {
						// Sets the translucent status bar flag that onCreate requests on KITKAT
						// and later.
						winParams.flags |= bits;
		} else { winParams.flags &= ~bits; } win.setAttributes(winParams); }
}
