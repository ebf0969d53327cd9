/*
 * Shows the details of one location, chosen by the "id" intent extra, and lets the user collect
 * it, uncollect it, open a web page or reach it on a map. A detail or collect request builds an
 * encrypted query URL into the shared fields url and params, then starts the getJson worker
 * thread. That thread stores the body in result and posts a message to handler, whose message type
 * is picked by requestType. The handler runs on the thread that created it: it decrypts the reply
 * and fills the views through putView. Uncollecting goes through the AsyncHttpClient callback
 * instead of that thread.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B2_2_ChangjingBean;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class B2_2_ChangJingActivity extends Activity implements View.OnClickListener {
	private ImageButton back;
	private TextView more, tiao;
	private EditText miaoshu;
	private ImageView dimg, ximg;
	private TextView moviename, actor, name, playname;
	private LinearLayout shoucang, map, actorname;
	private ImageView img_sc;
	/**
	 * Screen width in pixels, read in onCreate and used by putView to scale the panorama image to
	 * full width.
	 */
	private int width;
	/**
	 * Parsed detail records, of which only element 0 is read; it starts empty, so the click
	 * handlers that test isEmpty do nothing until a detail reply has been parsed.
	 */
	private List<B2_2_ChangjingBean> cj;
	Gson gson;
	/**
	 * Selects which handler message the worker thread sends: 1 for the detail reply, 2 for the
	 * collect reply; it must be set before the request starts.
	 */
	private int requestType = 1;
	/**
	 * Written by GetPostData or ShouCang just before the worker thread starts, and read by that
	 * thread.
	 */
	private String url = "";
	private List<NameValuePair> params;
	/**
	 * result is written by the worker thread and read by the handler; id comes from the intent and
	 * is the only request parameter for detail and collect.
	 */
	private String result, id;
	AESCrypt aesCrypt;
	/**
	 * A nonzero latitude means the caller supplied a start point; this switches the tiao label and
	 * the map click to navigation mode.
	 */
	private double latitude = 0, longtitude;// 开始的经纬度；
	private AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Navigation end point, used only when a start latitude was supplied.
	 */
	private double end_la, end_long;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.b2_2_changjing);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			setTranslucentStatus(true);
		}
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		init();
		cj = new ArrayList<B2_2_ChangjingBean>();

		miaoshu.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the scrolling parent from intercepting the gesture, so the description
				// field can scroll its own text; returning false keeps the field's normal touch
				// handling.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		try {
			id = getIntent().getStringExtra("id");
			// Missing extras default to 0, and a latitude of exactly 0 is treated as "no start
			// point".
			latitude = getIntent().getDoubleExtra("start_latitude", 0);
			longtitude = getIntent().getDoubleExtra("start_longtitude", 0);
			end_la = getIntent().getDoubleExtra("end_latitude", 0);
			end_long = getIntent().getDoubleExtra("end_longtitude", 0);

			if (latitude != 0) {
				tiao.setText("导航");
			}

		} catch (Exception e) {
		}
		// Set to 1 before getUrl so the response is routed to the detail branch of the handler.
		requestType = 1;
		getUrl();

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);// 通知栏所需颜色
	}

	private void init() {
		actorname = (LinearLayout) findViewById(R.id.b2_changjing_ll_actor);

		tiao = (TextView) findViewById(R.id.b2_changjing_tv_tiao);
		back = (ImageButton) findViewById(R.id.b2_changjing_back);
		more = (TextView) findViewById(R.id.b2_changjing_tv_more);
		miaoshu = (EditText) findViewById(R.id.b2_changjing_miaoshu);
		dimg = (ImageView) findViewById(R.id.b2_changjing_img);
		ximg = (ImageView) findViewById(R.id.b2_changjing_xiangImg);
		moviename = (TextView) findViewById(R.id.b2_changjing_name);
		actor = (TextView) findViewById(R.id.b2_changjing_director);
		name = (TextView) findViewById(R.id.b2_changjing_xiangName);
		playname = (TextView) findViewById(R.id.b2_changjing_MiaoShu);
		shoucang = (LinearLayout) findViewById(R.id.b2_changjing_b1_shoucang);
		img_sc = (ImageView) findViewById(R.id.b2_changjing_star_hui);
		shoucang.setOnClickListener(this);
		back.setOnClickListener(this);
		more.setOnClickListener(this);
		map = (LinearLayout) findViewById(R.id.b2_changjing_ll_map);
		map.setOnClickListener(this);
	}

	/**
	 * 获得URl
	 */
	private void getUrl() {
		// Only type 1 starts a request here; any other value does nothing.
		switch (requestType) {
		case 1:
			GetPostData();// 取得URL
			break;
		default:
			break;
		}
	}

	// 场景详情
	private void GetPostData() {
		try {
			Map<String, Object> tab2Map = new HashMap<String, Object>();
			tab2Map.put("id", id);
			// The id map is turned into the string carried in the parameters query value, followed
			// by the suffix from AesRsaUtils.AesRsaUrl().
			String mapEncrypt = AesRsaUtils.getMap(tab2Map);
			url = "http://server.example//index.php?g=Portal&m=Location&a=detailslist&parameters=" + mapEncrypt + AesRsaUtils.AesRsaUrl();
			// The list is empty, so the POST body is empty and all request data travels in the
			// query string.
			params = new ArrayList<NameValuePair>();
			// The network call runs off the main thread; its outcome reaches the UI only through
			// handler messages.
			new Thread(getJson).start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 收藏场景
	private void ShouCang() {
		try {
			Map<String, Object> tab2Map = new HashMap<String, Object>();
			tab2Map.put("id", id);
			String mapEncrypt = AesRsaUtils.getMap(tab2Map);
			url = "http://server.example//index.php?g=Portal&m=common&a=locationCollection&parameters=" + mapEncrypt + AesRsaUtils.AesRsaUrl();
			params = new ArrayList<NameValuePair>();
			// Reuses the same worker as the detail request; onClick sets requestType to 2 first so
			// the reply reaches the collect branch.
			new Thread(getJson).start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 开线程取得json数据
	private Runnable getJson = new Runnable() {

		@Override
		public void run() {

			try {
				// GetJson returns null on a non-200 status or any exception, and both cases become
				// message 0.
				result = GetJson(url, params);
				if (result == null) {
					handler.sendEmptyMessage(0);
					return;
				}
				// A requestType other than 1 or 2 sends no message, so nothing is shown.
				if (requestType == 1) {
					handler.sendEmptyMessage(1);
				}
				if (requestType == 2) {
					handler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(0);
			}
		}
	};

	/**
	 * Created on the activity's thread, so handleMessage runs there and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					gson = new Gson();
					AesRsaSetBean setBean = gson.fromJson(result, AesRsaSetBean.class);
					// A code of "0" marks success; any other code only shows a failure toast.
					if (setBean.getCode().equals("0")) {

						// 解析获取到的重要的数据 解密AES的key
						String content = setBean.getKey();
						// The reply's key field is RSA-decrypted with the app's private key to get
						// the AES key, and that key then decrypts the data field into a JSON array
						// of records.
						String prikey = RSAUtils.getPrivate_Key(B2_2_ChangJingActivity.this);
						String aeskey = RSAUtils.decrypt(content, prikey, "utf-8");
						aesCrypt = new AESCrypt(aeskey);
						String plain = aesCrypt.decrypt(setBean.getData().toString());

						cj = gson.fromJson(plain, new TypeToken<List<B2_2_ChangjingBean>>() {
						}.getType());
					} else {
						Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
					}
					// Runs after either branch; on a non-zero code cj keeps whatever it held
					// before, and if it is empty, get(0) throws and the catch prints the error.
					putView();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == 2) {
				try {
					gson = new Gson();
					AesRsaSetBean setBean = gson.fromJson(result, AesRsaSetBean.class);
					if (setBean.getCode().equals("0")) {
						// On success the status is set to "1" before the checks, so the else-if
						// branch shows the selected star.
						cj.get(0).setCollectionStatus("1");
						if (cj.get(0).getCollectionStatus().equals("0")) {
							img_sc.setImageResource(R.drawable.b1_weixuanzhong);
						} else if (cj.get(0).getCollectionStatus().equals("1")) {
							img_sc.setImageResource(R.drawable.b1_xuanzhong);

						}
					} else {
						Toast.makeText(getApplicationContext(), "请求失败!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (msg.what == 0) {
				// Reached when the request failed, returned a non-200 status or produced a null
				// body.
				Toast.makeText(B2_2_ChangJingActivity.this, "请求数据失败！", Toast.LENGTH_LONG).show();
			}

		}
	};

	private void putView() {
		if (cj.get(0).getDescription() != null) {

			// Four tab characters are prefixed to indent the first line of the description.
			miaoshu.setText("\t\t\t\t" + cj.get(0).getDescription().toString());
		}
		if (cj.get(0).getMoviename() != null) {
			moviename.setText(cj.get(0).getMoviename().toString());
		}
		if (cj.get(0).getActorname() != null) {
			actor.setText(cj.get(0).getActorname().toString());
		} else {
			// With no actor name, the whole actor row is hidden rather than left blank.
			actorname.setVisibility(View.GONE);
		}
		if (cj.get(0).getName() != null) {
			name.setText(cj.get(0).getName().toString());
		}
		if (cj.get(0).getPlayname() != null) {
			// The check is on playname, but the text shown is country, province and city joined
			// with commas.
			playname.setText(cj.get(0).getCountryname() + "," + cj.get(0).getProvicename() + "," + cj.get(0).getCityname());
		}
		if (cj.get(0).getPanoramapicture() != null) {
			String patha = "http://server.example/" + cj.get(0).getPanoramapicture();
			ViewGroup.LayoutParams params = dimg.getLayoutParams();
			// Height keeps the image's aspect ratio at full screen width; for a 600×400 image on a
			// 1080-pixel screen, 400/600×1080 gives 720. The float cast avoids integer division,
			// which would give 0.
			params.height = (int) ((cj.get(0).getBigsize().getHeight() / (float) cj.get(0).getBigsize().getWidth()) * width);
			params.width = width;
			dimg.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(patha, dimg,ImageOptions.getGoodsOptions(false));
		}
		if (cj.get(0).getPicture2() != null) {
			String patha = "http://server.example/" + cj.get(0).getPicture2();
			ImageLoader.getInstance().displayImage(patha, ximg);
		}
		if (AppValue.is_login) {
			// The status string must parse as an integer; "1" shows the selected star and any
			// other number shows the unselected one.
			if (Integer.parseInt(cj.get(0).getCollectionStatus()) == 1) {
				img_sc.setImageResource(R.drawable.b1_xuanzhong);
			} else {
				img_sc.setImageResource(R.drawable.b1_weixuanzhong);

			}
		} else {

			// Logged-out users see the unselected star whatever the server reported.
			img_sc.setImageResource(R.drawable.b1_weixuanzhong);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b2_changjing_back:
			finish();
			break;

		case R.id.b2_changjing_tv_more:
			// Ignores the tap until the detail reply has filled cj.
			if (cj.isEmpty()) {
				break;
			}
			Intent intent = new Intent(B2_2_ChangJingActivity.this, B2_3_MoreWebActivity.class);// 创建Intent对象
			intent.putExtra("url", cj.get(0).getUrl());
			intent.putExtra("title", cj.get(0).getName());
			startActivity(intent);// 传递Intent对象
			break;
		case R.id.b2_changjing_b1_shoucang:

			if (AppValue.is_login) {
				if (cj.isEmpty()) {
					break;
				}
				// Status "0" collects through the worker thread with requestType 2; status "1"
				// uncollects through the async client; any other value does nothing.
				if (cj.get(0).getCollectionStatus().equals("0")) {
					requestType = 2;
					ShouCang();
				} else if (cj.get(0).getCollectionStatus().equals("1")) {
					try {
						QuXiaoShouCang();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} else {
				// 不是登录状态
				Intent intent1 = new Intent(B2_2_ChangJingActivity.this, B5_1_LoginActivity.class);
				startActivity(intent1);
			}

			break;

		case R.id.b2_changjing_ll_map:

			// Without a start point, the location's coordinates are handed to the main activity
			// through static AppValue fields and message 3, and this screen closes.
			if (latitude == 0) {
				if (cj.isEmpty()) {
					break;
				}
				AppValue.latitude = cj.get(0).getLatitude();
				AppValue.longtitude = cj.get(0).getLongitude();
				B0_MainActivity.mHandler.sendEmptyMessage(3);
				finish();
			} else {

				// 发起百度导航
				LatLng pt_start = new LatLng(latitude, longtitude);
				LatLng pt_end = new LatLng(end_la, end_long);

				// Builds a transit route from start to end using the recommended bus strategy; a
				// launch failure is only printed.
				RouteParaOption para = new RouteParaOption().startPoint(pt_start).endPoint(pt_end).busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
				try {
					BaiduMapRoutePlan.openBaiduMapTransitRoute(para, this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
			break;
		default:
			break;
		}
	}

	// 取消收藏
	public void QuXiaoShouCang() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		// Uses the id from the parsed record, not the intent extra, and tags the request with type
		// "Location".
		map.put("id", cj.get(0).getId());
		map.put("type", "Location");

		String mapEncrypt = AesRsaUtils.getMap(map);

		String url = "http://server.example//index.php?g=Portal&m=common&a=cancelGoodsCollection&parameters=" + mapEncrypt + AesRsaUtils.AesRsaUrl();

		client.get(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {

				try {
					gson = new Gson();
					AesRsaSetBean setBean = gson.fromJson(response, AesRsaSetBean.class);
					if (setBean.getCode().equals("0")) {
						// 先验证是否是有效数据
						String Signature = AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
						if (Signature.equals(setBean.getSignature())) {
							// 解析获取到的重要的数据 解密AES的key
							String content = setBean.getKey();
							String prikey = RSAUtils.getPrivate_Key(B2_2_ChangJingActivity.this);
							String aeskey = RSAUtils.decrypt(content, prikey, "utf-8");
							aesCrypt = new AESCrypt(aeskey);
							Toast.makeText(getApplicationContext(), "取消收藏", Toast.LENGTH_SHORT).show();
							// Tells B1_1_ShiYingActivity through its static handler (message 1),
							// then shows the unselected star and records status "0" locally.
							B1_1_ShiYingActivity.handler.sendEmptyMessage(1);
							img_sc.setImageResource(R.drawable.b1_weixuanzhong);
							cj.get(0).setCollectionStatus("0");
						}
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				Toast.makeText(getApplicationContext(), "请检查网络", 100).show();

			}
		});
	}

	// 取出json数据
	private String GetJson(String url, List<NameValuePair> params) {
		// 定义HttpPost对象 连接网络
		HttpPost httpRequest = new HttpPost(HttpAction.toServer(url));
		// 保存获取到的json字符串
		String strResult = null;
		// The connection and the socket read each time out after 10 seconds.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		try {
			httpRequest.setParams(httpParameters);

			// 给POST添加要发送的参数 UTF-8设置参数的编码
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			// 发送POST请求 获取返回的数据
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);

			// 解析从网络获取到的数据
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// Only a 200 response yields a body; any other status leaves strResult null.
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the Baidu route-plan resources tied to this activity.
		BaiduMapRoutePlan.finish(this);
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
