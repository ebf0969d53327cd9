/*
 * Shows an order confirmation screen and starts payment for it. getShangPin fills the screen from
 * intent extras (a serialized goods bean, colour, size, quantity, order number and recipient) and
 * computes the total as unit price times quantity. Tapping a payment icon sets isTag ("1" for
 * Alipay, "2" for coins), and payMethod then writes channel, amount and order number into the
 * shared PaymentRequest pr. The pay button calls getDingDan, which encodes pr into a URL, fetches
 * it, checks the reply's signature, decrypts the charge with RSA then AES, and for Alipay launches
 * the payment activity. onActivityResult reports the payment outcome and applies an edited
 * address.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.data.B1_1_XiangQingMiddle;
import com.tallevo.showbusiness.data.B1_5_DingDanBean;
import com.tallevo.showbusiness.data.B1_5_DingDanObjBean;
import com.tallevo.showbusiness.data.B1_5_QueRenDDItme;
import com.tallevo.showbusiness.data.B1_5_VIPZheKouBean;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingplusplus.android.PingppLog;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class B1_3_QueDingDingdan extends BaseActivity implements
		View.OnClickListener {

	private View dingduan;
	private LinearLayout goods_miaoshu;// 商品描述
	private TextView Maijia_name, Maijia_phone,
			Maijia_address, goods_yungfei, goods_price;
	
	private TextView Maijia_address2,qrNum;
	private TextView shangPinJE, KuanName;
	private TextView Dingdan_shifukuan;// 实付款
	private ImageView goods_picture;
	private ImageButton b1_wrz_back2;
	private Button Dingdan_zhifu;
	private ImageView b1_edit;
	private DisplayImageOptions m_options;
	private ImageView zherenminbi, zhifubao;
	private int paywayid = R.id.Dingdan_zhifu;
	private B1_1_XiangQingMiddle youHuiData = new B1_1_XiangQingMiddle();
	private AsyncHttpClient client = new AsyncHttpClient();
	private Gson gson = new Gson();
	private B1_5_QueRenDDItme queRenDDItme = new B1_5_QueRenDDItme();
	private B1_5_DingDanBean dingDanBean;
	private B1_5_DingDanObjBean dingDanObjBean;
	private boolean isJudge = false;
	private B1_5_VIPZheKouBean zheKoubean = new B1_5_VIPZheKouBean();
	private Double vipCountPrice;
	/**
	 * Selects the payment channel. payMethod and getDingDan both branch on it, and it defaults to
	 * "1".
	 */
	private String isTag ="1" ;
	/**
	 * payMethod writes this and getDingDan reads it. It is refreshed from isTag and price each
	 * time the pay button is pressed.
	 */
	PaymentRequest pr = new PaymentRequest();
	private Double countPrice;
	String orderNum = null;
	private Double priceR;
	/**
	 * Unit price times quantity, set in getShangPin. Both payment amounts are derived from it.
	 */
	private double price;
	private int moviecount;
	int coinprice;
	String col,num,siz;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			setContentView(R.layout.b1_1_querendingdan);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 激活状态栏
		tintManager.setStatusBarTintEnabled(true);
		// 设置一个颜色给系统栏
		tintManager.setStatusBarTintResource(R.color.touming);
		// init must come first because getShangPin writes into the views that init binds.
		try {
			// 调用初始化控件
			init();
			// 调用界面渲染
			getShangPin();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * zhifubao and zherenminbi get this activity as their click listener here, but getClick then
	 * replaces it with its own listeners, because a View keeps only one OnClickListener.
	 */
	public void init() {

		try {
			b1_edit = (ImageView) findViewById(R.id.Dingdan_editadress);// 地址编辑

			// 返回按钮
			b1_wrz_back2 = (ImageButton) findViewById(R.id.b1_wrz_back2);
			// 物流
			goods_yungfei = (TextView) findViewById(R.id.Dingdan_yunfei);
			// 商品价格
			goods_price = (TextView) findViewById(R.id.Dingdan_jiage);

			goods_miaoshu = (LinearLayout) findViewById(R.id.Dingdan_miaoshu);
			goods_picture = (ImageView) findViewById(R.id.Dingdan_img);
			Maijia_address2 = (TextView) findViewById(R.id.Dingdan_address_1);
			Maijia_address = (TextView) findViewById(R.id.Dingdan_address);
			Maijia_phone = (TextView) findViewById(R.id.Dingdan_dianhua);
			Maijia_name = (TextView) findViewById(R.id.Dingdan_maijia);
			KuanName = (TextView) findViewById(R.id.KuanName);
			shangPinJE = (TextView) findViewById(R.id.shangPinJE);

			Dingdan_shifukuan = (TextView) findViewById(R.id.Dingdan_shifukuan);
			zhifubao = (ImageView) findViewById(R.id.zhifubao);
			zhifubao.setOnClickListener(this);

			Dingdan_zhifu = (Button) findViewById(R.id.Dingdan_zhifu);
			Dingdan_zhifu.setOnClickListener(this);
			qrNum = (TextView) findViewById(R.id.qrNum);

			// 地址编辑
			b1_edit.setOnClickListener(this);
			b1_wrz_back2.setOnClickListener(this);

			zherenminbi = (ImageView) findViewById(R.id.zherenminbi);
			zherenminbi.setOnClickListener(this);

			dingduan = findViewById(R.id.dingduan);
			dingduan.setFocusable(true);
			dingduan.setFocusableInTouchMode(true);
			dingduan.requestFocus();
			getClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * payMethod runs first so pr reflects the current isTag and price before the map is built.
	 */
	public void getDingDan() {
		payMethod();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channel", pr.channel);
		map.put("amount", pr.amount);
		map.put("code", pr.orderNum);

		String urlPay = null;
		try {
			// The encoded map goes after URL, which ends in "parameters=", and before the
			// AesRsaUtils.AesRsaUrl() suffix.
			String payMap = AesRsaUtils.getMap(map);
			urlPay = URL + payMap + AesRsaUtils.AesRsaUrl();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.get(urlPay, new TextHttpResponseHandler() {

			// Nothing happens on a network failure: no message is shown and no payment starts.
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json) {
				gson = new Gson();
				AesRsaSetBean setBean = gson.fromJson(json, AesRsaSetBean.class);

				// Code "0" lets the reply continue to decryption. Any other code shows the
				// server's message.
				if (setBean.getCode().equals("0")) {
					String Signature = AesRsaUtils.signature(
							setBean.getTimestamp(), setBean.getNonce());
					// The signature is recomputed locally from the reply's timestamp and nonce. If
					// it differs from the one sent, the reply is dropped without a message.
					if (Signature.equals(setBean.getSignature())) {
						try {

							// The private key loaded for this context RSA-decrypts the reply's key
							// into the secret. AESCrypt uses that secret to decrypt the data field
							// into the charge JSON.
							String Private_Key = RSAUtils
									.getPrivate_Key(B1_3_QueDingDingdan.this);
							//获取解密后的secret码
							String Secret = RSAUtils.decrypt(setBean.getKey(), Private_Key, "utf-8");
							//获取解密后的数据
							AESCrypt aesCrypt = new AESCrypt(Secret);
							String fromJson = aesCrypt.decrypt(setBean.getData());
							// Only the Alipay choice launches a payment activity. With isTag "2",
							// the decrypted data goes no further.
							if (isTag.equals("1")) {
								Intent intent = new Intent();
								String packageName = getPackageName();
								// The component name is built from the runtime package name, so it
								// resolves inside whatever package the app is installed under.
								ComponentName componentName = new ComponentName(
										packageName, packageName
												+ ".wxapi.WXPayEntryActivity");
								intent.setComponent(componentName);
								intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
										fromJson);
								startActivityForResult(intent,
										REQUEST_CODE_PAYMENT);
							}
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					Toast.makeText(getApplicationContext(),
							setBean.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.b1_wrz_back2:
			finish();
			break;
		// The address editor gets the order number from this screen's own intent, and its result
		// returns under REQUEST_CODE_ADDRESS.
		case R.id.Dingdan_editadress:// 地址编辑
			Intent it = new Intent(this, B1_4_EditAdress.class);
			it.putExtra("ordernum", getIntent().getStringExtra("ordernum"));
			startActivityForResult(it, REQUEST_CODE_ADDRESS);
			break;
		case R.id.Dingdan_zhifu://用户点击支付
			PingppLog.DEBUG = true;
			// 发起支付
			getDingDan();
			break;
		}

	}

	/**
	 * These request codes tell the two kinds of result apart in onActivityResult.
	 */
	final int REQUEST_CODE_PAYMENT = 1;
	final int REQUEST_CODE_ADDRESS = 2;
	final String CHANNEL_ALIPAY = "alipay";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Dingdan_zhifu.setOnClickListener(this);
		if (requestCode == REQUEST_CODE_PAYMENT) {

			if (resultCode == Activity.RESULT_OK) {
				// Matching uses endsWith on "pay_result". A value ending in none of the four
				// listed words shows no toast.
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
				} else if (result.endsWith("invalid")) {
					Toast.makeText(this, "请安装支付插件！", Toast.LENGTH_SHORT)
							.show();
				}
					// errorMsg是错误信息
				String errorMsg = data.getExtras().getString("error_msg"); 
				// extraMsg是错误信息的细节
				String	extraMsg = data.getExtras().getString("extra_msg"); 

			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(this, "as取消付款！", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == REQUEST_CODE_ADDRESS) {
			// An edited address is applied only when the editor returns result code 4. The address
			// comes back under the extra key "ardss".
			if(resultCode==4)
			{
				String name=data.getStringExtra("name");
				String phone=data.getStringExtra("phone");
				String address=data.getStringExtra("ardss");
				Maijia_name.setText(name);
				Maijia_address.setText(address);
				Maijia_phone.setText(phone);
				
			}
		}

	}

public	void getShangPin() {
		try {
			// Only NumberFormatException is caught here. Other exceptions reach the catch around
			// the call in onCreate.
			youHuiData = (B1_1_XiangQingMiddle) getIntent().getSerializableExtra(
					"youHuiDataBean");
			KuanName.setText(youHuiData.getGoodsname());
			//获取颜色尺码数量
			col = getIntent().getStringExtra("clo");
			siz = getIntent().getStringExtra("siz");
			num = getIntent().getStringExtra("num");
			orderNum = getIntent().getStringExtra("ordernum");
			
			Maijia_name.setText(getIntent().getStringExtra("username"));
			Maijia_phone.setText(getIntent().getStringExtra("telepone"));
			Maijia_address.setText(getIntent().getStringExtra("address"));
			// For example, colour "Red", size "L" and quantity "2" display as "Red  L  x2".
			qrNum.setText(col+"  "+siz+"  "+"x"+num);
			
			String path = "http://api.example/" + youHuiData.getPicture2();
			ImageLoader.getInstance().displayImage(path, goods_picture);
			// For example, price "19.9" and quantity "3" give 59.7, shown as "￥59.70" in both the
			// goods total and the amount to pay.
			price = Double.valueOf(youHuiData.getPrice()) * (Integer
					.valueOf(num));
			// 商品总价
			shangPinJE.setText(String.format("￥%.2f", price));// 商品总价
			Dingdan_shifukuan.setText(String.format("￥%.2f", price));// 实付款
			goods_price.setText("￥" + youHuiData.getPrice());

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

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
	 * 支付的请求实体类
	 */
	class PaymentRequest {
		long amount;
		String channel;
		String number;
		String orderNum;
	}
	
	/**
	 * Read by getDingDan, which appends the encoded payment map right after "parameters=".
	 */
	private String URL = "http://api.example//index.php?g=Portal&m=Payment&a=ping&parameters=";
	/**
	 * 获取点击的控件
	 */
	private void getClick() {
		// 金币点击
		zherenminbi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// payMethod runs right away so the highlight and pr switch as soon as the icon is
				// tapped, before payment.
				isTag = "2";
				payMethod();
			}
		});

		// 支付宝点击
		zhifubao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isTag = "1";
				payMethod();
			}
		});
	}

	/**
	 * 支付方式方法
	 */
	public void payMethod() {
		// The selected icon gets dingdan_seclect and the other gets dingdan_seclect1. A tag other
		// than "1" or "2" leaves pr unchanged.
		if (isTag .equals("1")) {//支付宝的选择
			zherenminbi.setBackgroundResource(R.drawable.dingdan_seclect1);
			zhifubao.setBackgroundResource(R.drawable.dingdan_seclect);
			pr.channel = CHANNEL_ALIPAY;
			// Amount in cents, rounded: a price of 59.7 becomes 5970.
			pr.amount = Math.round(price*100);
			pr.orderNum = orderNum;
		}else if (isTag .equals("2")) {//金币的选择
			zherenminbi.setBackgroundResource(R.drawable.dingdan_seclect);
			zhifubao.setBackgroundResource(R.drawable.dingdan_seclect1);
			pr.channel = "moviecoin";
			// The coin amount is the price cast to long, which drops the fraction: 59.7 becomes
			// 59.
			pr.amount=(long) price;
			pr.orderNum = orderNum;
		}
	}
	
	/**
	 * A cancelable dialog built from dialog_dingdantishi. setquxiao dismisses it, and setok calls
	 * startActivity with a new, empty Intent.
	 */
	class MyDialog extends Dialog implements
			android.view.View.OnClickListener {
		TextView setok, setquxiao;

		public MyDialog(Context context, int theme) {
			super(context, theme);
			// 设置自定义对话框的布局画面
			setContentView(R.layout.dialog_dingdantishi);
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
				// 取消操作
				dismiss();
				break;
			case R.id.setok:
				Intent intent = new Intent();
				startActivity(intent);
				break;
			}
		}
	}

}
