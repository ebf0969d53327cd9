/*
 * Booking screen that collects a phone number, name, address and city for the item given in the
 * launching intent, and turns the server's reply into a payment screen. onCreate sets the layout
 * and status bar, then initView reads the intent extras and wires the two clickable views. Tapping
 * the price checks the input and calls getDingDan, which sends an encrypted order request. Its
 * asynchronous reply is verified by signature, and the charge inside is decrypted and passed to a
 * payment activity started for result. onActivityResult reports the outcome with a toast.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.google.gson.Gson;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class B3_2_HeYingDialog extends BaseActivity implements View.OnClickListener {
	private ImageButton cloose;
	private EditText phone, name, address;
	private TextView money, yuyuetitle;
	private Context context;
	private Spinner bookingCity;
	/**
	 * Order amount in hundredths of the displayed unit, derived from the priceall extra in
	 * initView.
	 */
	private long price;
	private String channel, phoneNumber, goosid, attribution;
	private AsyncHttpClient client = new AsyncHttpClient();
	private Gson gson = new Gson();
	/**
	 * Request code that onActivityResult compares against to recognise the payment screen's reply.
	 */
	final int REQUEST_CODE_PAYMENT = 1;
	final String CHANNEL_ALIPAY = "alipay";
	private boolean validPhone;
	private String isTag, city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The layout has to be set before initView() so that its findViewById calls can find
			// the views.
			initView(R.layout.yingxing_heying);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			// Colours the status bar area that the translucent flag exposes.
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		cloose = (ImageButton) findViewById(R.id.heying_cloose);
		phone = (EditText) findViewById(R.id.heying_phone);
		name = (EditText) findViewById(R.id.heying_name);
		address = (EditText) findViewById(R.id.heying_address);
		money = (TextView) findViewById(R.id.heying_money);
		bookingCity = (Spinner) findViewById(R.id.Spinner_group);
		yuyuetitle = (TextView) findViewById(R.id.yuyuetitle);
		phone.setInputType(InputType.TYPE_CLASS_PHONE);
		attribution = getIntent().getStringExtra("attribution");
		String priceall=getIntent().getStringExtra("priceall");
		// Scales the price string by 100 and rounds, so "12.34" gives 1234 and "9.999" gives 1000.
		// A missing or non-numeric extra throws here, and onCreate catches and prints that
		// exception.
		price = Math.round(100.0 * Double.valueOf(priceall));
		channel=CHANNEL_ALIPAY;
		goosid=getIntent().getStringExtra("goosid");
		// attribution "3" shows the group-photo booking title and "4" the signature booking title.
		// Any other value keeps the layout's own texts.
		if (attribution.equals("3")) {
			money.setText("¥"+priceall);
			yuyuetitle.setText("预约合影");
		} else if (attribution.equals("4")) {
			money.setText("¥"+priceall);
			yuyuetitle.setText("预约签名");
		}

		cloose.setOnClickListener(this);
		// The price text also acts as the submit button.
		money.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heying_cloose:
			finish();
			break;
		case R.id.heying_money:
	        int addressLength = address.length();
	        int nameLength=name.length();
	        int phoneLength=phone.length();
	        phoneNumber=phone.getText().toString();
	        // All three fields must be non-empty before the phone format is checked.
	        if (addressLength==0||nameLength==0||phoneLength==0) {
	        	Toast.makeText(getApplicationContext(), "请输入预约详细资料！", Toast.LENGTH_SHORT).show();
			}else {
		        validPhone=isMoble(phoneNumber);
		        if (validPhone==true) {
		        	getDingDan();
				}else {
					Toast.makeText(getApplicationContext(), "请输入11位的手机号", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Packs the order fields and the selected city into a map, encrypts it with AesRsaUtils.getMap
	 * and sends it as the parameters query value followed by AesRsaUtils.AesRsaUrl(). The reply is
	 * handled asynchronously in onSuccess.
	 */
	public void getDingDan(){
		city=bookingCity.getSelectedItem().toString();
		String path = null;
		Map<String, Object> map = new HashMap<>();
		map.put("channel", channel);
		map.put("goodsid",goosid);
		// Sends the long amount in hundredths, not the displayed string.
		map.put("price", price);
		map.put("address", address.getText());
		map.put("telephone", phoneNumber);
		map.put("username", name.getText());
		map.put("attribution", attribution);
		map.put("Bookingcity", city);
		try {
			String encrypted = AesRsaUtils.getMap(map);
			path = "http://server.example//index.php?g=Portal&m=Payment&a=SignaturePhoto&parameters="
					+ encrypted
					+ AesRsaUtils.AesRsaUrl();
			System.out.println(path);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.get(path,new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				gson = new Gson();
				AesRsaSetBean payset = gson.fromJson(responseString, AesRsaSetBean.class);
				// Code "0" means the order was accepted; any other code shows the server's
				// message.
				if (payset.getCode().equals("0")) {
					// 获取RSA密钥认证
					String sign = AesRsaUtils.signature(payset.getTimestamp(), payset.getNonce());
					// The charge is decrypted only when the locally computed signature over the
					// reply's timestamp and nonce equals the signature the server sent. On a
					// mismatch nothing happens.
					if (sign.equals(payset.getSignature())) {
						String charge = null;
						String prikey;
						try {
							prikey = RSAUtils.getPrivate_Key(B3_2_HeYingDialog.this);

							// The reply's key is RSA-decrypted with the app's private key to get
							// the AES key. That AES key then decrypts the data field into the
							// charge.
							String keys = RSAUtils.decrypt(payset.getKey(), prikey, "utf-8");

							// 获取AES密钥认证
							AESCrypt aes = new AESCrypt(keys);
							charge = aes.decrypt(payset.getData());
							Intent intent = new Intent();
							String packageName = getPackageName();
							// The payment activity is addressed by this app's package plus
							// ".wxapi.WXPayEntryActivity", so an activity with that name must be
							// declared in the app.
							ComponentName componentName = new ComponentName(packageName,
									packageName + ".wxapi.WXPayEntryActivity");
							intent.setComponent(componentName);
							intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);

							startActivityForResult(intent, REQUEST_CODE_PAYMENT);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), payset.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		// Registers the price click listener again when control returns from another screen.
		money.setOnClickListener(this);
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				// Outcomes are matched with endsWith, so a value ending in one of the four words
				// picks its toast. Any other value shows nothing.
				String result = data.getExtras().getString("pay_result");
				/* 处理返回值
				 * "success" - payment succeed
				 * "fail"    - payment failed
				 * "cancel"  - user canceld
				 * "invalid" - payment plugin not installed
				 */
				if (result.endsWith("success")) {
					Toast.makeText(this, "付款成功！", Toast.LENGTH_SHORT).show();
				} else if (result.endsWith("fail")) {
					Toast.makeText(this, "付款失败！", Toast.LENGTH_SHORT).show();
				} else if (result.endsWith("cancel")) {
					Toast.makeText(this, "取消付款！", Toast.LENGTH_SHORT).show();
				}else if (result.endsWith("invalid")) {
					Toast.makeText(this, "请安装支付插件！", Toast.LENGTH_SHORT).show();
				}
				 String errorMsg =  data.getExtras().getString("error_msg"); // 错误信息
				 String extraMsg = data.getExtras().getString("extra_msg");

			}else if (resultCode == Activity.RESULT_CANCELED) {
				// A RESULT_CANCELED result code gets its own toast, separate from a "cancel"
				// pay_result.
				Toast.makeText(this, "as取消付款！", Toast.LENGTH_SHORT).show();
			}else if (resultCode == 4) {
				String name = data.getStringExtra("name");
				String phone = data.getStringExtra("phone");
				String ardss = data.getStringExtra("ardss");
				
			}
		}
		
	}
	
	/**
	 * Sets or clears the translucent-status flag in the window attributes, then applies them
	 * again. onCreate calls it only on KitKat or later.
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

	/**
	 * Accepts exactly 11 digits where the first is 1 and the second is 3 to 9: "13812345678"
	 * passes, while "12812345678" fails on the second digit. A 10-digit number fails on length,
	 * and an empty or null string returns false before matching.
	 */
	public static boolean isMoble(String mobiles){
        String telRegex = "[1][3-9]\\d{9}";//"[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }
	
}
