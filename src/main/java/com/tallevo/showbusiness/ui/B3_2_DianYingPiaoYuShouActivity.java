/*
 * Shows a paged list of pre-sale movie tickets, lets the user pick one ticket and a payment
 * method, and sends an encrypted purchase request for it. onCreate binds the views and
 * pull-to-refresh handlers through initView, then calls initData to request a page, setData to
 * attach an adapter over ticketsList, getClick to install the pay-button listeners, and ifPay to
 * derive channel, amount and goods id. List and purchase responses both carry an RSA-encrypted AES
 * key that decrypts the JSON payload. List positions run one ahead of ticketsList indices, so rows
 * are read at position - 1.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B3_2_TicketsAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B3_2_MovieTicketsBean;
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
import com.tallevo.showbusiness.view.MyListView;
import com.tallevo.showbusiness.view.XListView;
import com.google.gson.Gson;
import com.tandong.sa.loopj.SyncHttpClient;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * Description:电影票预售界面
 */
public class B3_2_DianYingPiaoYuShouActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Price of the tapped ticket; it stays null until a row is tapped, and ifPay unboxes it.
	 */
	private Double priceCount;
	private ImageView yingBi; // 影币
	private ImageView renMinBi; // 人民币
	private Button submit; // 提交
	private String payWay = "1"; // 支付方式
	private MyListView wantNumberGroup; // 想要的票数

	private String movieId = ""; // 电影Id

	private String rengMinBiTag = "1";
	private String yingBiTag = "1";
	private ImageView im_b33back;

	/**
	 * List position of the selected row, one ahead of its ticketsList index; it starts at 1, the
	 * first ticket.
	 */
	private int prePosition = 1; // 表示上一次点击的位置
	private String price = ""; //价格
	private int selectedPosition = 0;

	private Handler mHandler1;

	/**
	 * Page sent by initData; refresh resets it to 1 and load-more increments it.
	 */
	private int page = 1; // 表示页码
	/**
	 * When true, initData clears ticketsList before requesting, so the fetched page replaces the
	 * list instead of being appended.
	 */
	private boolean isRefresh = true;
	private Gson gson = new Gson();
	private SyncHttpClient client = new SyncHttpClient();
	private TextView yingbitext;
	/**
	 * "1" selects the card channel and "2" selects movie coin; ifPay reads it, and so does the
	 * purchase response handler to choose between launching the payment screen and showing a
	 * toast.
	 */
	private String payChoice = "1";

	/**
	 * Matched in onActivityResult to recognise the payment screen's result.
	 */
	final int REQUEST_CODE_PAYMENT = 1;
	final String CHANNEL_ALIPAY = "alipay";
	final String CHANNEL_YINGBI = "moviecoin";

	private TextView yingpiao_money;
	/**
	 * For channel "1" this is in hundredths (price * 100, rounded); for movie coin it is the price
	 * truncated to whole units.
	 */
	private long payAmount;
	private String goodsid;
	private String channel;
	private B3_2_MovieTicketsBean movieTicketsBean;
	private ArrayList<B3_2_MovieTicketsBean> ticketsList = new ArrayList<>();
	private B3_2_TicketsAdapter ticketsAdapter;
	/**
	 * Set from each list response, sent back as Pagecount, and used as the bound for load-more.
	 */
	private int totalpage;
	private LinearLayout more;
	private Double priceR;

	public void setSelectedPosition(int position){
		this.selectedPosition = position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first, because every later step uses the views bound here.
		initView(R.layout.b3_2_dianyingpiaoyushou);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);
		// initData only queues the request and ticketsList is filled later in its callback;
		// setData gives that callback's notifyDataSetChanged an adapter to update. Any exception
		// here skips the remaining steps.
		try {
			initData();
			setData();
			getClick();
			ifPay();
			ticketsList.get(prePosition).isSelected = true;
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the listeners set in initView on both pay buttons, so clicks on them only toggle
	 * payChoice and swap the highlighted background.
	 */
	public void getClick(){
		yingBi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payChoice = "2";
				renMinBi.setBackgroundResource(R.drawable.weixuanzhong_goumai);
				yingBi.setBackgroundResource(R.drawable.xuanzhong_goumai);
			}
		});
		renMinBi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payChoice = "1";
				yingBi.setBackgroundResource(R.drawable.weixuanzhong_goumai);
				renMinBi.setBackgroundResource(R.drawable.xuanzhong_goumai);
			}
		});
	}
	/**
	 * Example: price 12.5 with payChoice "1" gives channel alipay and payAmount 1250; with "2" it
	 * gives moviecoin and 12. Submit calls this again, so the values follow the latest tap.
	 */
	public void ifPay(){
		if (payChoice.equals("1")) {
			channel = "alipay";
			payAmount = Math.round(Double.valueOf(priceCount)*100);
		} else if (payChoice.equals("2")) {
			channel = "moviecoin";
			payAmount = (long)  (Double.valueOf(priceCount)*1);// 实际支付的值
		}
		// The goods id comes from the selected row, converting the list position to a ticketsList
		// index.
		goodsid = ticketsList.get(prePosition - 1).getId();
	}


	@Override
	public void initView(int layoutResID) {
		super.initView(layoutResID);
		im_b33back = (ImageView)findViewById(R.id.im_b33back);
		wantNumberGroup = (MyListView) findViewById(R.id.wantNumberGroup);
		yingBi = (ImageView) findViewById(R.id.yingBi);
		renMinBi = (ImageView) findViewById(R.id.renMinBi);
		 submit = (Button) findViewById(R.id.submit);
		yingpiao_money = (TextView)findViewById(R.id.yingpiao_shifukuan); // 支付多少钱

		im_b33back.setOnClickListener(this);
		yingBi.setOnClickListener(this);
		renMinBi.setOnClickListener(this);
		submit.setOnClickListener(this);

		mHandler1 = new Handler();

		wantNumberGroup.setPullLoadEnable(true);
		wantNumberGroup.setPullRefreshEnable(true);
		wantNumberGroup.setRefreshTime();
		wantNumberGroup.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh(int id) {
				isRefresh = true;
				// After a 1000 ms delay this resets to page 1, re-requests, stops the indicators
				// and clears the amount label, so submit needs a new row tap.
				mHandler1.postDelayed(new Runnable() {
					@Override
					public void run() {
						page = 1;
						initData();
						onload();
						yingpiao_money.setText("");
					}
				}, 1000);
			}

			@Override
			public void onLoadMore(int id) {
				isRefresh = false;
				mHandler1.postDelayed(new Runnable() {
					@Override
					public void run() {
						// page grows even past totalpage, but a fetch happens only while page <=
						// totalpage; with totalpage 3, pages 2 and 3 fetch and page 4 does not.
						page++;
						if (totalpage>=page) {
							initData();
						}
						onload();
					}
				}, 1000);
			}
		}, 0);

		wantNumberGroup.setSelector(R.color.touming);
		wantNumberGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears the old row's flag before moving the selection, so at most one ticket
				// stays marked.
				if (position!=prePosition){
					ticketsList.get(prePosition-1).isSelected = false;
					prePosition=position;
				}
				ticketsList.get(position-1).isSelected = true;
				ticketsAdapter.notifyDataSetChanged();
				price = ticketsList.get(position - 1).getPrice();
				// Double.parseDouble throws if the ticket's price string is not numeric.
				priceCount = Double.parseDouble(price);  //转换double类型
				// The amount label and priceR are set only when the ticket has a non-empty
				// moviecoin value; otherwise the label keeps its previous text, and submit checks
				// that text.
				if ((ticketsList.get(position - 1).getMoviecoin() == null || ticketsList.get(position - 1).getMoviecoin().equals(""))
						|| (ticketsList.get(position - 1).getMoviecoin() == null || ticketsList.get(position - 1).getMoviecoin().equals(""))){
				}else {
					double userYingBi = Double.valueOf(ticketsList.get(position - 1).getMoviecoin());  //获取时返回的影币数
					double yingbiCount = Double.valueOf(ticketsList.get(position-1).getMoviecoin());
					// Both branches set priceR to the coin value times 0.01, rounded half up to
					// two places (moviecoin "150" gives 1.5), and show priceCount followed by the
					// yuan suffix.
					if (userYingBi > yingbiCount) {
						priceR = yingbiCount*0.01;
						BigDecimal bcountPrice = new BigDecimal(priceR);  //转换 BigDecimal 作精确计算
						double price_yingbi = bcountPrice.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						priceR = price_yingbi;
						yingpiao_money.setText(String.valueOf(priceCount) + "元");
					} else {
						priceR = userYingBi*0.01;
						BigDecimal bcountPrice = new BigDecimal(priceR);
						double price_yingbi = bcountPrice.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						priceR = price_yingbi;
						yingpiao_money.setText(String.valueOf(priceCount) + "元");
					}
				}
			}
		});

	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.im_b33back:
				finish();
			break;
			case R.id.submit:
				// 判断是否已登录
				if (AppValue.is_login) {
					// A purchase is sent only after a row tap has filled the amount label;
					// otherwise a toast asks the user to choose a movie.
					if (yingpiao_money.getText()!=null && !yingpiao_money.getText().equals("0") && !yingpiao_money.getText().equals("")){
						try {
							ifPay();
							getPayData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else {
						Toast.makeText(getApplicationContext(),"请选择您想看的电影",Toast.LENGTH_SHORT).show();
					}
				} else {
					// A user who is not logged in goes to the login screen and no request is sent.
					Intent intent = new Intent(this, B5_1_LoginActivity.class);
					startActivity(intent);
				}
				break;
		}
	}

	/**
	 * Stops both the refresh and the load-more indicators, whichever one triggered the load.
	 */
	public void onload() {
		wantNumberGroup.stopLoadMore();
		wantNumberGroup.stopRefresh();
		wantNumberGroup.setRefreshTime();
	}

	// 购买电影票
	public void getPayData() throws Exception {
		// AesRsaUtils.getMap encodes goodsid, channel and price into the parameters query value,
		// and AesRsaUtils.AesRsaUrl() is appended after it.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("goodsid", goodsid);
		map.put("channel", channel);
		map.put("price", payAmount);
		String payMap = AesRsaUtils.getMap(map);
		String url = "http://service.example//index.php?g=Portal&m="
				+ "Payment&a=movieticket&parameters="+ payMap+AesRsaUtils.AesRsaUrl();
		getData(url);
	}



	/**
	 * Shared by getData and initData. Each one builds a listener only while the field is null,
	 * passes it to a request and then sets the field back to null, so the next call builds a fresh
	 * listener.
	 */
	SocketListener data_listener = null;
	public void getData(String url) {
		if (data_listener == null) {
			data_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					// Only flag 0 is handled; other flags are ignored.
					if (result.isSucceed()) {
						switch (result.getFlag()) {
							case 0:
								try {
									ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
									// Decryption runs only when the status is "success" and the
									// code is "0": the key field is RSA-decrypted with the stored
									// private key to give the AES key for the data field.
									if ("success".equals(vo.getStatus()) && vo.getCode().equals("0")) {
										try {
											String content = vo.getKey();
											String prikey = RSAUtils.getPrivate_Key(B3_2_DianYingPiaoYuShouActivity.this);
											String dataResult = RSAUtils.decrypt(content, prikey, "utf-8");
											AESCrypt aesCrypt = new AESCrypt(dataResult);
											String data = aesCrypt.decrypt(vo.getData());
											JSONObject jo = new JSONObject(data.toString());
											String plin = jo.toString();

											// For the card channel the decrypted charge JSON goes
											// to this package's .wxapi.WXPayEntryActivity, whose
											// result comes back in onActivityResult; for movie
											// coin the server's answer is shown directly as a
											// success toast.
											if (payChoice.equals("1")){
												Intent intent = new Intent();
												String packageName = getPackageName();
												ComponentName componentName = new ComponentName(packageName, packageName
														+ ".wxapi.WXPayEntryActivity");
												intent.setComponent(componentName);
												intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", plin);
												startActivityForResult(intent, REQUEST_CODE_PAYMENT);
											}else {
												// 影币支付 支付成功后返回状态展示
												Toast.makeText(getApplicationContext(),"支付成功",Toast.LENGTH_SHORT).show();
											}
										} catch (IOException e) {
											e.printStackTrace();
										}
									}else {
										// Any other status or code shows the server's message
										// instead.
										Toast.makeText(getApplicationContext(),vo.getMessage(),Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							default:
								break;
						}
					} else {
						switch (result.getFlag()) {
							case 0:
								// Shown when the request itself failed.
								Tools.Notic(B3_2_DianYingPiaoYuShouActivity.this, "网络异常，请检 查您的网络！", null);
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
				m_request.setListener(data_listener);
				m_request.setUrl(url);
				// The request is asynchronous; the outcome reaches the listener above.
				VolleySocket.getStringRequest(m_request);
				data_listener = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * onActivityResult 获得支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sets this activity as the submit button's listener again.
		submit.setOnClickListener(this);
		// 支付页面返回处理
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == RESULT_OK) {
				// Matching on the suffix means any result ending in one of the four words selects
				// that toast, and any other value shows nothing.
				String result = data.getExtras().getString("pay_result");
				if (result.endsWith("success")){
					Toast.makeText(this, "付款成功！", Toast.LENGTH_SHORT).show();
				}else if (result.endsWith("fail")){
					Toast.makeText(this, "付款失败！", Toast.LENGTH_SHORT).show();
				}else if (result.endsWith("cancel")){
					Toast.makeText(this, "取消付款！", Toast.LENGTH_SHORT).show();
				}else if (result.endsWith("invalid")){
					Toast.makeText(this, "请安装支付插件！", Toast.LENGTH_SHORT).show();
				}
				/* 处理返回值
				 * "success" - 支付成功
				 * "fail"    - 支付失败
				 * "cancel"  - 取消支付
				 * "invalid" - 支付插件未安装
				 */
				String errorMsg = data.getExtras().getString("error_msg");
				String extraMsg = data.getExtras().getString("extra_msg");
			} else if (resultCode == RESULT_CANCELED) {
				// Shown when the payment screen returns without RESULT_OK.
				Toast.makeText(this, "as取消付款！", Toast.LENGTH_SHORT).show();
			}
		}
	}




	/***
	 * 电影票列表数据
	 */
	private void initData() {
		// On refresh the list is emptied and redrawn at once, before the new page arrives.
		if (isRefresh) {
			ticketsList.clear();
			if (ticketsAdapter != null) ticketsAdapter.notifyDataSetChanged();
		}
		if (data_listener == null) {
			data_listener = new SocketListener() {
				@Override
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						switch (result.getFlag()) {
							case 0:
								try {
									ResuleVO vo = JSON.parseObject(result.getStr_result(), ResuleVO.class);
									if ("success".equals(vo.getStatus())){
										if (vo.getCode().equals("0")){
											try {
												String content = vo.getKey();
												String prikey = RSAUtils.getPrivate_Key(B3_2_DianYingPiaoYuShouActivity.this);
												String dataResult = RSAUtils.decrypt(content, prikey, "utf-8");
												AESCrypt aesCrypt = new AESCrypt(dataResult);
												String data = aesCrypt.decrypt(vo.getData());
												JSONObject jo = new JSONObject(data.toString());
												// Updated on every response, so the load-more bound
												// follows the server.
												totalpage = jo.getInt("totalpage");
												JSONArray ja = jo.getJSONArray("list");
														// Each element is parsed into a bean and appended,
														// so load-more pages follow the rows already shown.
														for (int i = 0; i < ja.length(); i++) {
															String info = ja.get(i).toString();
															movieTicketsBean = JSON.parseObject(info, B3_2_MovieTicketsBean.class);
															ticketsList.add(movieTicketsBean);
												}
												ticketsAdapter.notifyDataSetChanged();
											} catch (IOException e) {
												e.printStackTrace();
											}
											// Builds a new adapter over the same ticketsList and
											// sets it on the list again.
											setData();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							default:
								break;
						}
					} else {
						switch (result.getFlag()) {
							case 0:
								Tools.Notic(B3_2_DianYingPiaoYuShouActivity.this, "网络异常，请检 查您的网络！", null);
								break;
							default:
								break;
						}
					}
				}
			};
			try {
				RequestBean m_request = new RequestBean();
				m_request.setContext(B3_2_DianYingPiaoYuShouActivity.this);
				m_request.setListener(data_listener);
				Map<String, Object> user_info = new HashMap<String, Object>();
				// Sends the last known totalpage, which is 0 before the first response.
				user_info.put("Pagecount", totalpage);
				user_info.put("page", page);
				String mapEncrypt = AesRsaUtils.getMap(user_info);
				m_request.setUrl("http://service.example//index.php?g=Portal&m=" + "Purchase&a=queryMovieTickets&parameters="+ mapEncrypt+AesRsaUtils.AesRsaUrl());
				VolleySocket.getStringRequest(m_request);
				data_listener = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The adapter holds the ticketsList reference, so later appends show up through
	 * notifyDataSetChanged.
	 */
	private void setData(){
		try {
			ticketsAdapter = new B3_2_TicketsAdapter(this, ticketsList);
			wantNumberGroup.setAdapter(ticketsAdapter);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Adds or clears FLAG_TRANSLUCENT_STATUS in the window attributes; onCreate calls it only on
	 * KitKat and above, where the flag exists.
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
