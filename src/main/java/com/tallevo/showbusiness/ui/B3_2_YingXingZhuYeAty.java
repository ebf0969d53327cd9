/*
 * Shows one actor's page: a background picture sized to the screen width, name, description, a
 * sideways strip of atlas pictures, and buttons for booking a group photo or a signature. onCreate
 * reads the ids and a tag from the launching Intent, looks up the views in init, lets setdata pick
 * which buttons show from the tag, then getData fetches the actor record over HTTP. The reply is
 * checked, then decrypted with RSA and AES, and fills the views plus the price and status fields
 * that onClick later reads. Logged-out users are sent to the login screen instead of the booking
 * dialog.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.HorizontalListViewAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B1_1_YingXingAtlaspicture;
import com.tallevo.showbusiness.data.B1_1_YingXingZhuYeBean;
import com.tallevo.showbusiness.data.B1_1_ShiYingBgpicturesize;
import com.tallevo.showbusiness.data.B1_3_YingXingZhuYe;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.view.HorizontalListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 影星主页
 */
public class B3_2_YingXingZhuYeAty extends BaseActivity implements View.OnClickListener {
	private ImageButton back;
	private TextView actor, actor1, description, b3_shi;
	private ImageView img;
	private Button heying, qianming;
	private HorizontalListView hoilist;
	private AsyncHttpClient client = new AsyncHttpClient();
	private List<B1_1_YingXingAtlaspicture> mList = new ArrayList<>();
	private HorizontalListViewAdapter horadapter;
	/**
	 * The ids and tag come from the launching Intent; the prices and statuses stay null until
	 * getData's success callback fills them, and onClick reads them.
	 */
	private String actorid, movieid, goodid, tag, groupPhotoPrice, groupPhotoStatus, signaturePrice,
			signatureStatus;
	private Gson gson = new Gson();
	private int screenWidth, screenHeight;
	/**
	 * Whole-number copies of the two prices, made by truncating the decimal strings from the
	 * reply.
	 */
	private long price1;
	private long price2;
	private LinearLayout background;

	B1_3_YingXingZhuYe yingXingZhuYe = new B1_3_YingXingZhuYe();
	B1_1_ShiYingBgpicturesize bgpicturesiz = new B1_1_ShiYingBgpicturesize();
	 AESCrypt aesCrypt;
	private  View view; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			initView(R.layout.b3_2_yingxingzhuye);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			
			// The tag picks the layout in setdata: "1" keeps only the group-photo button, "2" only
			// the signature button, "3" shows both.
			actorid = getIntent().getStringExtra("actorid");
			movieid = getIntent().getStringExtra("movieid");
			goodid = getIntent().getStringExtra("goodid");
			tag = getIntent().getStringExtra("tag");
			
			// Read before setdata and getData, because both size views to the screen width.
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = getWindowManager().getDefaultDisplay().getHeight();
			
			// init must run first, since setdata changes views that init looks up; getData runs
			// last so its callback finds the adapter and views ready.
			this.init();
			setdata();
			getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends actorid and movieid to the backend and fills the page from the reply. Nothing is shown
	 * until the callback runs. An empty failure handler leaves the page unfilled when the request
	 * fails.
	 */
	public void getData() throws Exception{
		Map<String, Object> starMap = new HashMap<String, Object>();
		starMap.put("actorid", actorid);
		starMap.put("movieid", movieid);
		// AesRsaUtils.getMap turns the map into the encoded parameters value; the string from
		// AesRsaUtils.AesRsaUrl() is appended after it.
		String codeMap = AesRsaUtils.getMap(starMap);
		String url = "http://app-backend.example//index.php?g=Portal&m=Movie&a=actorindex&parameters="+codeMap+AesRsaUtils.AesRsaUrl();
		client.get(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String json) {
				gson = new Gson();
				AesRsaSetBean setBean = gson.fromJson(json,
						AesRsaSetBean.class);
				// The reply is used only when its code is "0" and a signature rebuilt from its
				// timestamp and nonce equals the one it carries; any other reply leaves the page
				// as it is.
				if (setBean.getCode().equals("0")) {
					String signature = AesRsaUtils.signature(setBean.getTimestamp(),
							setBean.getNonce());
					if (signature.equals(setBean.getSignature())) {
						try {
							// Two-step decoding: the app's RSA private key decrypts the reply's
							// key, and that result is the AES key that decrypts the data field
							// into the actor JSON.
							String prikey = RSAUtils
									.getPrivate_Key(B3_2_YingXingZhuYeAty.this);
							String result = RSAUtils.decrypt(setBean.getKey(),
									prikey, "utf-8");
								aesCrypt = new AESCrypt(result);
							String plain = aesCrypt.decrypt(setBean.getData());
							B1_1_YingXingZhuYeBean yingXingZhuYeBean = gson.fromJson(plain,
									B1_1_YingXingZhuYeBean.class);
							// Tag "3" shows the played name next to the real name; tags "1" and
							// "2" hide that name and its label. Any other tag leaves both as the
							// layout has them.
							if (tag.equals("3")) {
								actor.setText(yingXingZhuYeBean.getName());
								actor1.setText(yingXingZhuYeBean.getPlayname());
							} else if (tag.equals("1") || tag.equals("2")) {
								actor.setText(yingXingZhuYeBean.getName());
								b3_shi.setVisibility(View.GONE);
								actor1.setVisibility(View.GONE);
							}
							description.setText(yingXingZhuYeBean
									.getDescription());
							groupPhotoPrice = yingXingZhuYeBean.getGroupphotoprice();
							// Double.valueOf parses the decimal price, and the cast to long drops
							// the fraction, so "99.9" becomes 99. A price string that is not a
							// number throws and ends the rest of this update.
							price1 = (long) (Double.valueOf(groupPhotoPrice) * 1.0);
							signaturePrice = yingXingZhuYeBean.getSignatureprice();
							price2 = (long) (Double.valueOf(signaturePrice) * 1.0);
							groupPhotoStatus = yingXingZhuYeBean.getGroupphotostatus();
							signatureStatus = yingXingZhuYeBean.getSignaturestatus();
							ViewGroup.LayoutParams params = img
									.getLayoutParams();
							// Keeps the picture's aspect ratio at full screen width. For example,
							// a 1080x720 picture on a 1080-pixel-wide screen gives 720/1080*1080 =
							// 720. The float cast stops integer division from truncating the ratio
							// to 0.
							params.height = (int) ((float)yingXingZhuYeBean
									.getBgpicturesize().getHeight()
									/ yingXingZhuYeBean.getBgpicturesize()
											.getWidth() * screenWidth);
							params.width = screenWidth;
							img.setLayoutParams(params);
							String path = "http://app-backend.example/"+yingXingZhuYeBean
									.getBgpicture() + "";
							ImageLoader.getInstance().displayImage(path, img);
							// mList is the same list handed to the adapter in init, so adding to
							// it and notifying refreshes the strip.
							mList.addAll(yingXingZhuYeBean.getAtlaspicture());
							horadapter.notifyDataSetChanged();
							
							// A status of "0" marks that booking as closed; the button turns gray
							// here, and onClick shows a toast instead of opening the dialog.
							if (groupPhotoStatus.equals("0")) {
								heying.setBackgroundColor(Color.GRAY);
							}
							if (signatureStatus.equals("0")) {
								qianming.setBackgroundColor(Color.GRAY);
							}
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
				
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {

			}
		});
		
	}

	/**
	 * Looks up every view this screen uses and routes the back and both booking buttons to
	 * onClick. The adapter gets mList itself, so later additions to mList show up in the strip.
	 */
	private void init() {
		back = (ImageButton) findViewById(R.id.b3_yingxingzy_back);
		// 签名
		qianming = (Button) findViewById(R.id.b3_btn_yingxingzy_qianming);
		// 合影
		heying = (Button) findViewById(R.id.b3_btn_yingxingzy_heying);
		actor = (TextView) findViewById(R.id.b3_tv_yingxingzy_actor);
		actor1 = (TextView) findViewById(R.id.b3_tv_yingxingzy_actor1);
		description = (TextView) findViewById(R.id.b3_tv_yingxingzy_description);
		img = (ImageView) findViewById(R.id.b3_img_yingxingzy_bgp);
		hoilist = (HorizontalListView) findViewById(R.id.b3_yingxingzy_hitlist);

		background = (LinearLayout) findViewById(R.id.b3_2_background);
		b3_shi = (TextView) findViewById(R.id.b3_shi);
		
		view = findViewById(R.id.b3_2_view);
		
		heying.setOnClickListener(this);
		qianming.setOnClickListener(this);
		back.setOnClickListener(this);
		horadapter = new HorizontalListViewAdapter(this);
		horadapter.setmList(mList);
		hoilist.setAdapter(horadapter);
	}

	/**
	 * Hides or widens the booking buttons for the tag; in single-button layouts the divider view
	 * is hidden and the one remaining button spans the screen width.
	 */
	public void setdata() {
		if (tag.equals("1")) {
			view.setVisibility(View.GONE);
			qianming.setVisibility(View.GONE);
			heying.setTextSize(18);
			heying.setWidth(screenWidth);
		} else if (tag.equals("2")) {
			view.setVisibility(View.GONE);
			heying.setVisibility(View.GONE);
			qianming.setWidth(screenWidth);
			qianming.setTextSize(18);
		} else if (tag.equals("3")) {
			view.setVisibility(View.VISIBLE);
			heying.setVisibility(View.VISIBLE);
			qianming.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.b3_yingxingzy_back:
			finish();
			break;
		case R.id.b3_btn_yingxingzy_heying:
			// Logged-out users go to the login screen without any check of the booking status.
			if (AppValue.is_login) {
				if (groupPhotoStatus.equals("0")) {
					Toast.makeText(getApplicationContext(), "目前不可预约",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent1 = new Intent(this,
							B3_2_HeYingDialog.class);
					intent1.putExtra("goosid", actorid);
					intent1.putExtra("priceall", groupPhotoPrice);
					intent1.putExtra("attribution", "3");
					startActivity(intent1);
				}
			} else {
				Intent intent = new Intent(this, B5_1_LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.b3_btn_yingxingzy_qianming:
			if (AppValue.is_login) {
				if (signatureStatus.equals("0")) {
					Toast.makeText(getApplicationContext(), "目前不可预约",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(this,
							B3_2_HeYingDialog.class);
					intent.putExtra("goosid", actorid);
					intent.putExtra("priceall", signaturePrice);
					intent.putExtra("attribution", "4");
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(this, B5_1_LoginActivity.class);
				startActivity(intent);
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
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

}
