/*
 * Shows the user's orders in two pull-to-refresh lists, unpaid and paid, switched by a
 * radio-button tab bar, each paged from its own server endpoint. Each fetch sends the page number
 * as an encrypted parameter. A response is used only if its code is "0" and its signature matches.
 * The session key is then RSA-decrypted with the app's private key, the payload is AES-decrypted
 * and Gson parses it into order items that are appended to that tab's list. One isRefresh flag,
 * shared by both tabs, decides whether a response binds a new adapter or only notifies the current
 * one. An inner adapter draws each order, counts down the unpaid deadline with a one-second timer,
 * and sends pay, delete, reward and receipt-confirmation requests. A payment's outcome comes back
 * in onActivityResult.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.data.B5_DingDanWeiFuKuanBean;
import com.tallevo.showbusiness.data.B5_DingDanWeiFuKuanBeanItem;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.view.MyListView;
import com.tallevo.showbusiness.view.XListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class B5_1_MyDingDanActivity extends BaseActivity {
	private ImageView im_b518back;
	private RadioGroup m_group;
	private LinearLayout dingdan_weizhifu, dingdan_yizhifu;
	private MyListView dingdan_lv_weifukuan, dingdan_lv_yifukuan;
	/**
	 * A new Gson is assigned here in each response callback before the body is parsed.
	 */
	Gson gson;
	String id;
	/**
	 * Page numbers are 1-based, for the unpaid (page) and paid (yipage) tabs. The count fields
	 * hold the total pages the server last reported, and load-more compares against them.
	 */
	int page = 1, yipage = 1;
	int pagecount, yipagecount;
	int position;
	/**
	 * Shared by both tabs and set by whichever list was last pulled. True means the next response
	 * replaces the list and binds a fresh adapter; false means it appends and notifies.
	 */
	private boolean isRefresh = true;
	/**
	 * Both lists are handed by reference to their adapters, so clearing or appending here changes
	 * what the rows show once the adapter is notified.
	 */
	private List<B5_DingDanWeiFuKuanBeanItem> DingDanListBean = new ArrayList<B5_DingDanWeiFuKuanBeanItem>();
	private List<B5_DingDanWeiFuKuanBeanItem> yiListBean = new ArrayList<B5_DingDanWeiFuKuanBeanItem>();
	/**
	 * Main-thread handler used to delay refresh and load-more work by one second.
	 */
	Handler mHandler = new Handler();
	AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Drives the unpaid countdown. It is cancelled in onDestroy, and a cancelled Timer cannot be
	 * scheduled again.
	 */
	private Timer timer = new Timer();
	private TimerTask timerTask;
	private String delectDingDanStatus;
	DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@SuppressLint("HandlerLeak")
	private Handler sHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				for (int i = 0; i < DingDanListBean.size(); i++) {
					try {
						weiAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	private String URL = "http://shop.example//index.php?g=Portal&m=Payment&a=Orderping&parameters=";
	// 支付产品
	final int REQUEST_CODE_PAYMENT = 1;
	final String CHANNEL_ALIPAY = "alipay";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			initView(R.layout.ui_b5_dingdan_tab);
			// FLAG_TRANSLUCENT_STATUS exists only from API 19. The tint manager then colours the
			// area behind the status bar.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			yiFuKuan();
			daiFuKuan();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		im_b518back = (ImageView) findViewById(R.id.im_dingdan_back);
		setListener(im_b518back);
		m_group = (RadioGroup) findViewById(R.id.tab_group_dd);
		dingdan_yizhifu = (LinearLayout) findViewById(R.id.dingdan_yifukuan);
		dingdan_weizhifu = (LinearLayout) findViewById(R.id.dingdan_weifukuan);
		dingdan_lv_yifukuan = (MyListView) findViewById(R.id.dingdan_lv_yifukuan);
		dingdan_lv_weifukuan = (MyListView) findViewById(R.id.dingdan_lv_weifukuan);
		yiFuKuanLoad();
		daiFuKuanLoad();
		m_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getCheckedRadioButtonId()) {
				case R.id.tab_yifukuan:
					AllGone();
					dingdan_yizhifu.setVisibility(View.VISIBLE);
					break;
				case R.id.tab_weifukuan:
					AllGone();
					dingdan_weizhifu.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});
	}

	// 未付款的上下滑动
	public void daiFuKuanLoad() {
		// 未付款
		dingdan_lv_weifukuan.setPullLoadEnable(true);
		dingdan_lv_weifukuan.setPullRefreshEnable(true);
		dingdan_lv_weifukuan.setRefreshTime();
		// Pull-down clears the unpaid list at once, then after one second resets page to 1 and
		// refetches. Pull-up appends the next page. In both cases onload closes the header and
		// footer as soon as the request is sent, not when it returns.
		dingdan_lv_weifukuan.setXListViewListener(
				new XListView.IXListViewListener() {

					@Override
					public void onRefresh(int id) {
						isRefresh = true;
						DingDanListBean.clear();
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								page = 1;
								daiFuKuan();
								// 刷新完成把底部隐藏
								onload();
							}

						}, 1000);

					}

					@Override
					public void onLoadMore(int id) {
						isRefresh = false;
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								// A next page is fetched only while pages remain. With pagecount
								// 3: page 2 becomes 3 and is fetched; at page 3 nothing is sent
								// and the footer just closes.
								if (pagecount > page) {
									page++;
									try {
										daiFuKuan();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// 刷新完成把底部隐藏
								onload();
							}

						}, 1000);
					}
				}, 0);
	}

	/**
	 * Stops both the load-more footer and the refresh header, and stamps the refresh time.
	 */
	public void onload() {
		dingdan_lv_weifukuan.stopLoadMore();
		dingdan_lv_weifukuan.stopRefresh();
		dingdan_lv_weifukuan.setRefreshTime();
	}

	// 获取未付款的数据
	public void daiFuKuan() {
		// Requests the current unpaid page. On a refresh the old items are cleared first, so the
		// response replaces rather than extends the list.
		try {
			if (isRefresh) {
				DingDanListBean.clear();
			}
			Map<String, Object> user_info = new HashMap<String, Object>();
			user_info.put("page", page + "");
			// The page map becomes the encoded parameters value, and AesRsaUtils.AesRsaUrl()
			// output is appended after it.
			String parameters = AesRsaUtils.getMap(user_info);
			String url = "http://shop.example//index.php?g=Portal&m=UserGroup&a=IncompleteOrder&parameters="
					+ parameters + AesRsaUtils.AesRsaUrl();
			client.get(url, new TextHttpResponseHandler() {

				// Failures are ignored, so the list keeps whatever it held before the request.
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					gson = new Gson();
					AesRsaSetBean setBean = gson.fromJson(responseString,
							AesRsaSetBean.class);
					// Only code "0" is processed. The signature is recomputed from the response's
					// timestamp and nonce and must equal the one sent, otherwise the response is
					// silently dropped.
					if (setBean.getCode().equals("0")) {
						try {
							String Signature = AesRsaUtils.signature(
									setBean.getTimestamp(), setBean.getNonce());
							if (Signature.equals(setBean.getSignature())) {
								// The response key is RSA-decrypted with the app's private key.
								// The result is the AES key for the data field, whose plaintext is
								// the JSON page.
								String prikey = RSAUtils
										.getPrivate_Key(B5_1_MyDingDanActivity.this);
								String result = RSAUtils.decrypt(
										setBean.getKey(), prikey, "utf-8");
								AESCrypt aesCrypt = new AESCrypt(result);
								String plain = aesCrypt.decrypt(setBean
										.getData());
								B5_DingDanWeiFuKuanBean dingDanWeiBean = gson
										.fromJson(plain,
												B5_DingDanWeiFuKuanBean.class);
								// Items are always appended; replacement relies on the earlier
								// clear when isRefresh is set.
								DingDanListBean.addAll(dingDanWeiBean.getList());
								pagecount = dingDanWeiBean.getTotalpage();
								// 未付款
								String type = "未付款";
								// A refresh binds a new adapter and schedules the countdown timer
								// through listFQInit. Load-more only notifies the existing
								// adapter.
								if (isRefresh) {
									listFQInit(dingdan_lv_weifukuan, type);
								} else {
									weiAdapter.notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 已付款的上下滑动
	public void yiFuKuanLoad() {
		// 已付款
		dingdan_lv_yifukuan.setPullLoadEnable(true);
		dingdan_lv_yifukuan.setPullRefreshEnable(true);
		dingdan_lv_yifukuan.setRefreshTime();
		// Same pull behaviour as the unpaid list, but paging the paid tab with yipage and
		// yipagecount.
		dingdan_lv_yifukuan.setXListViewListener(
				new XListView.IXListViewListener() {
					@Override
					public void onRefresh(int id) {
						isRefresh = true;
						yiListBean.clear();
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								yipage = 1;
								yiFuKuan();
								// 刷新完成把底部隐藏
								onloadyi();
							}
						}, 1000);
					}

					@Override
					public void onLoadMore(int id) {
						isRefresh = false;
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Worked cases with yipagecount 3. At yipage 2 it becomes 3 and
								// page 3 is fetched. At yipage 3 it becomes 4 and nothing is
								// fetched. At 4 it stays 4. Before any response yipagecount is 0,
								// so nothing is fetched.
								if (yipagecount >= yipage) {
									yipage++;
								}
								if (yipagecount >= yipage) {
									yiFuKuan();
								}
								// 刷新完成把底部隐藏
								onloadyi();
							}
						}, 1000);
					}
				}, 0);
	}

	public void onloadyi() {
		// Closes the paid list's footer and header and stamps the refresh time.
		dingdan_lv_yifukuan.stopLoadMore();
		dingdan_lv_yifukuan.stopRefresh();
		dingdan_lv_yifukuan.setRefreshTime();
	}

	// 获取已付款的数据
	public void yiFuKuan() {
		// Mirrors daiFuKuan for paid orders. On a refresh it binds a new adapter in paid mode
		// directly, with no countdown timer.
		try {
			if (isRefresh) {
				yiListBean.clear();
			}
			Map<String, Object> user_info = new HashMap<String, Object>();
			user_info.put("page", yipage + "");
			String parameters = AesRsaUtils.getMap(user_info);
			String url = "http://shop.example//index.php?g=Portal&m=UserGroup&a=CompletedOrder&parameters=" + parameters
					+ AesRsaUtils.AesRsaUrl();
			client.get(url, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					gson = new Gson();
					AesRsaSetBean setBean = gson.fromJson(responseString,
							AesRsaSetBean.class);
					if (setBean.getCode().equals("0")) {
						try {
							String Signature = AesRsaUtils.signature(
									setBean.getTimestamp(), setBean.getNonce());
							if (Signature.equals(setBean.getSignature())) {
								String prikey = RSAUtils
										.getPrivate_Key(B5_1_MyDingDanActivity.this);
								String result = RSAUtils.decrypt(
										setBean.getKey(), prikey, "utf-8");
								AESCrypt aesCrypt = new AESCrypt(result);
								String plain = aesCrypt.decrypt(setBean
										.getData());
								B5_DingDanWeiFuKuanBean dingDanWeiBean = gson
										.fromJson(plain,
												B5_DingDanWeiFuKuanBean.class);
								yiListBean.addAll(dingDanWeiBean.getList());
								yipagecount = dingDanWeiBean.getTotalpage();
								// 已付款
								String type = "已付款";
								if (isRefresh) {
									yiAdapter = new B5_MyDingDanWeiAdapter(getApplicationContext(), yiListBean, type);
									dingdan_lv_yifukuan.setAdapter(yiAdapter);
								} else {
									yiAdapter.notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_dingdan_back:
			finish();
			break;
		}
	}

	// 隐藏全部列表
	public void AllGone() {
		// Hides both tab containers so the tab listener can then show exactly one.
		dingdan_yizhifu.setVisibility(View.GONE);
		dingdan_weizhifu.setVisibility(View.GONE);
	}

	// 付款
	class PaymentRequest {
		String channel;
		long amount;
		String userid;
		String address;
		String code;
	}

	/**
	 * Requests a charge for the unpaid order at position, which indexes DingDanListBean. The
	 * amount is in hundredths: price "12.5" and number "3" give round(12.5 × 3 × 100) = 3750. A
	 * non-numeric price or number throws before any request is sent, and the exception propagates
	 * to the caller.
	 */
	public void getPay(int position, View view) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channel", "alipay");
		map.put("amount", Math.round(Double.valueOf(DingDanListBean.get(position).getPrice()) * Integer.valueOf(DingDanListBean.get(position).getNumber())*100));
		map.put("code", DingDanListBean.get(position).getId());
		String encodeGetUrl = AesRsaUtils.getMap(map);
		String url = "http://shop.example//index.php?g=Portal&m=Payment&a=Orderping&parameters="
				+ encodeGetUrl + AesRsaUtils.AesRsaUrl();
		System.out.println("url" + url);
		client.get(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				gson = new Gson();
				AesRsaSetBean setBean = gson.fromJson(responseString,
						AesRsaSetBean.class);
				// When the code and signature pass, the decrypted plaintext is the charge passed
				// to the payment screen.
				if (setBean.getCode().equals("0")) {
					String Signature = AesRsaUtils.signature(
							setBean.getTimestamp(), setBean.getNonce());
					if (Signature.equals(setBean.getSignature())) {
						try {
							String prikey = RSAUtils
									.getPrivate_Key(B5_1_MyDingDanActivity.this);
							String result = RSAUtils.decrypt(setBean.getKey(),
									prikey, "utf-8");
							AESCrypt aesCrypt = new AESCrypt(result);
							String plain = aesCrypt.decrypt(setBean.getData());
							// Explicitly targets an activity class inside this app's own package,
							// started for a result under REQUEST_CODE_PAYMENT.
							Intent intent = new Intent();
							String packageName = getPackageName();
							ComponentName componentName = new ComponentName(
									packageName, packageName
											+ ".wxapi.WXPayEntryActivity");
							intent.setComponent(componentName);
							intent.putExtra(
									"com.pingplusplus.android.PaymentActivity.CHARGE", plain);
							startActivityForResult(intent, REQUEST_CODE_PAYMENT);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		holder.dingdan_queren.setOnClickListener(this);
		// The outcome is read from the "pay_result" extra by suffix: success, fail, cancel or
		// invalid, each with its own toast. A result of RESULT_CANCELED shows a separate cancel
		// toast.
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				// 处理返回值
				if (result.endsWith("success")) {
					// app支付成功
					Toast.makeText(this, "付款成功！", Toast.LENGTH_SHORT).show();
				} else if (result.endsWith("fail")) {
					// app支付失败
					Toast.makeText(this, "付款失败！", Toast.LENGTH_SHORT).show();
				} else if (result.endsWith("cancel")) {
					Toast.makeText(this, "取消付款！", Toast.LENGTH_SHORT).show();

				} else if (result.endsWith("invalid")) {
					Toast.makeText(this, "请安装支付插件！", Toast.LENGTH_SHORT)
							.show();
				}
				data.getExtras().getString("error_msg"); // 错误信息
				data.getExtras().getString("extra_msg"); // 附加信息
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(this, "as取消付款！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 适配器
	public static B5_MyDingDanWeiAdapter weiAdapter;
	private B5_MyDingDanWeiAdapter yiAdapter;
	/**
	 * Shared with getView, so this field holds the holder of the row bound most recently.
	 */
	ViewHolder holder = null;
	// 绑定列表适配器并定时刷新
	public void listFQInit(MyListView listview, String type) {
		// Binds a new adapter over the unpaid list. It then schedules a task that first runs after
		// one second and repeats every second, posting message 1 so sHandler redraws the
		// countdowns on the main thread.
		if (DingDanListBean != null) {
			weiAdapter = new B5_MyDingDanWeiAdapter(getApplicationContext(),
					DingDanListBean, type);
			listview.setAdapter(weiAdapter);
			timerTask = new TimerTask() {
				@Override
				public void run() {
					Message message = Message.obtain();
					message.what = 1;
					sHandler.sendMessage(message);
				}
			};
			timer.schedule(timerTask, 1000, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further countdown messages once the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Renders order rows for one tab. The mode is chosen by the type string, "未付款" (unpaid) or
	 * "已付款" (paid). It holds the activity's own list, so removals and status edits made here show
	 * in that tab directly. Row actions use the adapter's own HTTP client.
	 */
	class B5_MyDingDanWeiAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;
		private List<B5_DingDanWeiFuKuanBeanItem> data;
		AsyncHttpClient client = new AsyncHttpClient();
		Gson gson;
		/**
		 * Set to "2" by a delete tap so the delete result shows a toast once; it is reset to "1"
		 * when that toast is shown.
		 */
		String shanChuTag = "1";
		String type;
		String endtime;

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return data == null ? 0 : data.size();
		}

		public B5_MyDingDanWeiAdapter(Context context,
				List<B5_DingDanWeiFuKuanBeanItem> data, String type) {
			this.context = context;
			this.data = data;
			this.type = type;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("static-access")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				holder = new ViewHolder();
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.b5_dingdan_weifukuan_item, null);
					holder.img01 = (ImageView) convertView
							.findViewById(R.id.img01);
					holder.count = (TextView) convertView
							.findViewById(R.id.count);
					holder.description = (TextView) convertView
							.findViewById(R.id.description);
					holder.name = (TextView) convertView
							.findViewById(R.id.name);
					holder.price = (TextView) convertView
							.findViewById(R.id.price);
					holder.total_price = (TextView) convertView
							.findViewById(R.id.total_price);
					holder.dingdan_shanchu_yi = (TextView) convertView
							.findViewById(R.id.dingdan_shanchu_yi);
					holder.dingdan_queren = (TextView) convertView
							.findViewById(R.id.dingdan_queren);
					holder.dingdan_shenqing = (TextView) convertView
							.findViewById(R.id.dingdan_shenqing);
					holder.time = (TextView) convertView
							.findViewById(R.id.daifukuantime);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.count.setText("共计" + data.get(position).getNumber()
						+ "件商品");
				holder.description.setText(data.get(position).getDescription());
				holder.name.setText(data.get(position).getName());
				String attribution = "";
				// Attribution codes "3", "4" and "5" map to labels; other codes leave the label
				// empty. A null code throws from the string switch and the binding stops there.
				switch (data.get(position).getAttribution()) {
				case "3":
					attribution = "合影";
					break;
				case "4":
					attribution = "签名";
					break;
				case "5":
					attribution = "电影票";
					break;
				}
				// For a price other than null or "0", the total is number × price. For example,
				// price "9.9" and number "2" show "合计: ￥19.8". Otherwise the total shows 0.
				if (data.get(position).getPrice() != null
						&& !data.get(position).getPrice().equals("0")) {
					if (data.get(position).getPrice() != null
							&& data.get(position).getNumber() != null) {
						holder.price.setText(attribution + "  " + "￥"
								+ data.get(position).getPrice());
						double countPrice = Double.parseDouble(data.get(position)
								.getPrice());
						holder.total_price.setText("合计: ￥"
								+ (Integer.parseInt(data.get(position)
										.getNumber())) * countPrice);
					}
				} else {
					holder.price.setText("￥" + data.get(position).getPrice());
					holder.total_price.setText("合计: ￥" + 0);
				}
				// 加载网路图片
				String patha = "http://shop.example/"
						+ data.get(position).getPicture();
				// The picture path is appended to the server base, and Universal Image Loader
				// loads it with the goods display options.
				ImageLoader.getInstance().displayImage(patha, holder.img01,
						ImageOptions.getGoodsOptions(false));
				// Delete is offered in both modes. The flag makes the result show a toast.
				holder.dingdan_shanchu_yi
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								shanChuTag = "2";
								delectDingDan(position);
							}
						});
				// 未付款
				if (type.equals("未付款")) {
					holder.dingdan_shenqing.setVisibility(View.GONE);
					holder.dingdan_queren.setText("支付");
					// 获取滞留时间的时间戳
					endtime = data.get(position).getEndtime();
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date endDate = df.parse(endtime);
					// 获取系统当前时间
					Date now = new Date(System.currentTimeMillis());
					long diff = endDate.getTime() - now.getTime();
					if (diff <= 0) {
						holder.dingdan_queren.setText("订单失效");
					} else {
						holder.time.setText(getTime(diff));
					}
					// 获取滞留时间的时间戳 - 系统当前时间的时间戳 = 剩余时间的时间戳
					// 支付
					holder.dingdan_queren
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (((TextView) v).getText()
											.equals("订单失效")) {
										Toast.makeText(context, "该订单已失效！",
												Toast.LENGTH_SHORT).show();
									} else {
										try {
											getPay(position, v);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							});
				} else if (type.equals("已付款")) {
					// Paid mode shows the reward button. When applicationstatus is "1" the button
					// reads applied and is not clickable. Status "2" shows received with no
					// action; status "1" offers confirm-receipt.
					holder.dingdan_shenqing.setVisibility(View.VISIBLE);
					// 申请
					if (data.get(position).getApplicationstatus() != null
							&& data.get(position).getApplicationstatus()
									.equals("1")) {
						holder.dingdan_shenqing.setText("已申请");
						holder.dingdan_shenqing.setOnClickListener(null);
					} else {
						holder.dingdan_shenqing.setText("申请奖励");
						holder.dingdan_shenqing
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										applyReward(position);

									}
								});
					}
					// 确认
					// 1表示待收货，2表示已收货
					if (data.get(position).getStatus() != null
							&& data.get(position).getStatus().equals("2")) {
						holder.dingdan_queren.setText("已收货");
						holder.dingdan_queren.setOnClickListener(null);
					} else if (data.get(position).getStatus() != null
							&& data.get(position).getStatus().equals("1")) {
						holder.dingdan_queren.setText("确认收货");
						holder.dingdan_queren
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										queRenDingDan(position);
									}
								});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		// 申请奖励
		private void applyReward(final int position) {
			try {
				Map<String, Object> user_info = new HashMap<String, Object>();
				user_info.put("id", data.get(position).getId());
				String url = "http://shop.example//index.php?g=Portal&m=UserGroup&a=ApplicationAward&parameters="
						+ AesRsaUtils.getMap(user_info)
						+ AesRsaUtils.AesRsaUrl();
				client.get(url, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String json) {
						try {
							gson = new Gson();
							AesRsaSetBean setBean = gson.fromJson(json,
									AesRsaSetBean.class);
							if (setBean.getCode().equals("0")) {
								String Signature = AesRsaUtils.signature(
										setBean.getTimestamp(),
										setBean.getNonce());
								if (Signature.equals(setBean.getSignature())) {
									if (setBean.getStatus().equals("success")) {
										Toast.makeText(getApplicationContext(),
												"申请已发送，请等待审核",
												Toast.LENGTH_SHORT).show();
										data.get(position).setApplicationstatus("1");
										notifyDataSetChanged();
									} else {
										Toast.makeText(getApplicationContext(),
												setBean.getMessage(),
												Toast.LENGTH_SHORT).show();
									}

								}
							} else {
								Toast.makeText(getApplicationContext(),
										setBean.getMessage(),
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Same flow as applyReward, but a success sets the item's status to "2", so the row shows
		 * received.
		 */
		public void queRenDingDan(final int position) {
			try {
				Map<String, Object> user_info = new HashMap<String, Object>();
				user_info.put("id", data.get(position).getId());
				String url = "http://shop.example//index.php?g=Portal&m=UserGroup&a=orderConfirm&parameters="
						+ AesRsaUtils.getMap(user_info)
						+ AesRsaUtils.AesRsaUrl();
				client.get(url, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String json) {
						gson = new Gson();
						try {
							AesRsaSetBean setBean = gson.fromJson(json,
									AesRsaSetBean.class);
							if (setBean.getCode().equals("0")) {
								String Signature = AesRsaUtils.signature(
										setBean.getTimestamp(),
										setBean.getNonce());
								if (Signature.equals(setBean.getSignature())) {
									if (setBean.getStatus().equals("success")) {
										Toast.makeText(getApplicationContext(),
												setBean.getMessage(),
												Toast.LENGTH_SHORT).show();
										data.get(position).setStatus("2");
										notifyDataSetChanged();
									} else {
										Toast.makeText(getApplicationContext(),
												setBean.getMessage(),
												Toast.LENGTH_SHORT).show();
									}

								}
							} else {
								Toast.makeText(getApplicationContext(),
										setBean.getMessage(),
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * On a verified success the item is removed from the shared list, so the activity's list
		 * shrinks too, and the rows are redrawn. The success or failure toast appears only when
		 * the delete button set the flag.
		 */
		public void delectDingDan(final int position) {
			try {
				Map<String, Object> user_info = new HashMap<String, Object>();
				user_info.put("id", data.get(position).getId());
				String url = "http://shop.example//index.php?g=Portal&m=UserGroup&a=deleteoeder&parameters="
						+ AesRsaUtils.getMap(user_info)
						+ AesRsaUtils.AesRsaUrl();
				client.get(url, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String json) {
						gson = new Gson();

						AesRsaSetBean setBean = gson.fromJson(json,
								AesRsaSetBean.class);
						if (setBean.getCode().equals("0")) {
							try {
								String Signature = AesRsaUtils.signature(
										setBean.getTimestamp(),
										setBean.getNonce());
								if (Signature.equals(setBean.getSignature())) {
									if (setBean.getStatus().equals("success")) {
										data.remove(data.get(position));
										if (shanChuTag.equals("2")) {
											shanChuTag = "1";
											Toast.makeText(context, "删除订单成功",
													Toast.LENGTH_SHORT).show();
										}
										notifyDataSetChanged();
									} else {
										if (shanChuTag.equals("2")) {
											shanChuTag = "1";
											Toast.makeText(context, "删除订单失败",
													Toast.LENGTH_SHORT).show();
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@SuppressLint("SimpleDateFormat")
		public String getTime(long ctime) {
			String s = null;
			try {
				long hour = 0, minute = 0, second = 0, day = 0;
				day = ctime / (1000 * 60 * 60 * 24);
				hour = (ctime - day * (1000 * 60 * 60 * 24))
						/ (1000 * 60 * 60);
				minute = (ctime - day * (1000 * 60 * 60 * 24) - hour
						* (1000 * 60 * 60))
						/ (1000 * 60);
				second = (ctime - day * (1000 * 60 * 60 * 24) - hour
						* (1000 * 60 * 60) - minute * (1000 * 60))
						/ 1000;
				System.out.println(day + "天" + hour + "小时" + minute + "分"
						+ second);
				s = day + "天" + (hour) + "小时" + minute + "分" + second + "秒";

			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

	}

	/**
	 * Caches one row's view lookups so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView count;
		TextView description;
		TextView name;//名称
		TextView price;//单价
		ImageView img01;
		TextView total_price;
		TextView dingdan_shanchu_yi;
		TextView dingdan_queren;
		TextView dingdan_shenqing;
		TextView dingdan_yunfei;
		TextView time;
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
