/*
 * Shows a purchase-options dialog for one movie and actor, asks the server which options are
 * enabled, and sends each tap to a web page or a native screen. The constructor inflates the
 * layout, binds the seven option rows and the cancel label, then starts an asynchronous GET. The
 * GET's callback decrypts the reply, sets each row's visibility and reports the outcome to one of
 * two activities through their static handlers. The decoded bean is kept in a field that the click
 * handler reads later for the web-page links, so taps on those three rows before the reply arrives
 * do nothing.
 */
package com.tallevo.showbusiness.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.data.B1_3_MaiZhouBianBean;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.Tools;
import com.google.gson.Gson;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class B1_1_BuyPeripheryDialog extends Dialog implements
		View.OnClickListener {
	private LinearLayout cinema_ticket, special_tickets;
	private LinearLayout scene_tickets, DVD, goods_auction;
	private LinearLayout star_signature, star_photo;
	private TextView cancel;
	String url;
	private RelativeLayout view;
	private Context context;
	private LinearLayout ll_zhoubian;

	/**
	 * Stays null until a reply with code "0" and a matching signature has been decoded; onClick
	 * checks for null before reading any URL from it.
	 */
	private B1_3_MaiZhouBianBean zhouBianBean;
	private AsyncHttpClient client = new AsyncHttpClient();
	private Gson gson;
	private List<String> list = new ArrayList<String>();

	int paga;

	private String actorId;
	private String movieId;
	/**
	 * Chooses which activity's handler gets the load result: "1" and "2" select two different
	 * screens, and any other value sends no message.
	 */
	private String tag;

	public B1_1_BuyPeripheryDialog(Activity activity, int theme, String movieId,
			String actorId, String tag) {
		super(activity, theme);
		try {
			this.context = activity;
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			view = (RelativeLayout) LayoutInflater.from(activity).inflate(
					R.layout.b1_1_buyperiphery_dialog, null);
			ll_zhoubian = (LinearLayout) view.findViewById(R.id.ll_zhoubian);
			this.actorId = actorId;
			this.movieId = movieId;
			this.tag = tag;
			// The content view must be set before initView, because the dialog's findViewById
			// searches this view; getData runs last so that its callback finds the rows already
			// bound.
			setContentView(view);
			initView();
			getData();

		} catch (Exception e) {
			// A failure here, including one thrown while the request is built, is only logged; the
			// dialog then shows every row with the layout's default visibility.
			e.printStackTrace();
		}
	}

	private void initView() {
		cinema_ticket = (LinearLayout) findViewById(R.id.cinema_ticket);
		special_tickets = (LinearLayout) findViewById(R.id.special_tickets);
		scene_tickets = (LinearLayout) findViewById(R.id.scene_tickets);
		DVD = (LinearLayout) findViewById(R.id.DVD);
		goods_auction = (LinearLayout) findViewById(R.id.goods_auction);
		star_signature = (LinearLayout) findViewById(R.id.star_signature);
		star_photo = (LinearLayout) findViewById(R.id.star_photo);
		cancel = (TextView) findViewById(R.id.cancel);

		cinema_ticket.setOnClickListener(this);
		special_tickets.setOnClickListener(this);
		scene_tickets.setOnClickListener(this);
		DVD.setOnClickListener(this);
		goods_auction.setOnClickListener(this);
		star_signature.setOnClickListener(this);
		star_photo.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	/**
	 * Passes movieid and actorid through AesRsaUtils.getMap into the query string and appends the
	 * extra parameters from AesRsaUtils.AesRsaUrl; the reply is handled later on the callback, not
	 * in this method.
	 */
	private void getData() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("movieid", movieId);
		map.put("actorid", actorId);
		String maiZhouBianMap = AesRsaUtils.getMap(map);
		String url = "http://app.example//index.php?g=Portal&m=Goods&a=BuyPeripheral&parameters="
				+ maiZhouBianMap + AesRsaUtils.AesRsaUrl();
		client.get(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					gson = new Gson();
					AesRsaSetBean setBean = gson.fromJson(responseString,
							AesRsaSetBean.class);
					// Code "0" means success, but the payload is decoded only when the signature
					// recomputed from the reply's timestamp and nonce equals the one in the reply.
					if (setBean.getCode().equals("0")) {
						String Signature = AesRsaUtils.signature(
								setBean.getTimestamp(), setBean.getNonce());
						if (Signature.equals(setBean.getSignature())) {
							// The RSA private key decrypts the AES key carried in the reply, and
							// that key then decrypts the data field into the JSON for
							// B1_3_MaiZhouBianBean.
							String prikey = RSAUtils.getPrivate_Key1(B1_1_BuyPeripheryDialog.this);
							String key = RSAUtils.decrypt(setBean.getKey(),prikey,"utf-8");
							AESCrypt aesCrypt = new AESCrypt(key);
							String content = aesCrypt.decrypt(setBean.getData());
							zhouBianBean = gson.fromJson(content,
									B1_3_MaiZhouBianBean.class);
							// All seven rows follow the same rule: a row is visible only when its
							// status string is exactly "1", and null or any other value hides it.
							// For example, goodsauctionstatus "0" hides goods_auction. A missing
							// sub-object throws here and is handled by the catch below.
							if (zhouBianBean.getGoodsauction()
									.getGoodsauctionstatus() != null
									&& zhouBianBean.getGoodsauction()
											.getGoodsauctionstatus()
											.equals("1")) {
								goods_auction.setVisibility(View.VISIBLE);
							} else {
								goods_auction.setVisibility(View.GONE);
							}

							if (zhouBianBean.getGroupphoto()
									.getGroupphotostatus() != null
									&& zhouBianBean.getGroupphoto()
											.getGroupphotostatus().equals("1")) {
								star_photo.setVisibility(View.VISIBLE);
							} else {
								star_photo.setVisibility(View.GONE);
							}

							if (zhouBianBean.getLocation()
									.getLocationticktesstatus() != null
									&& zhouBianBean.getLocation()
											.getLocationticktesstatus()
											.equals("1")) {
								scene_tickets.setVisibility(View.VISIBLE);
							} else {
								scene_tickets.setVisibility(View.GONE);
							}

							if (zhouBianBean.getSignature()
									.getSignaturestatus() != null
									&& zhouBianBean.getSignature()
											.getSignaturestatus().equals("1")) {
								star_signature.setVisibility(View.VISIBLE);
							} else {
								star_signature.setVisibility(View.GONE);
							}

							if (zhouBianBean.getMovieticket()
									.getMovieticketstatus() != null
									&& zhouBianBean.getMovieticket()
											.getMovieticketstatus().equals("1")) {
								cinema_ticket.setVisibility(View.VISIBLE);
							} else {
								cinema_ticket.setVisibility(View.GONE);
							}

							if (zhouBianBean.getMovieTickets()
									.getMovieTicketsstatus() != null
									&& zhouBianBean.getMovieTickets()
											.getMovieTicketsstatus()
											.equals("1")) {
								special_tickets.setVisibility(View.VISIBLE);
							} else {
								special_tickets.setVisibility(View.GONE);
							}

							if (zhouBianBean.getMovieDVD()
									.getMovieticketsDVDstatus() != null
									&& zhouBianBean.getMovieDVD()
											.getMovieticketsDVDstatus()
											.equals("1")) {
								DVD.setVisibility(View.VISIBLE);
							} else {
								DVD.setVisibility(View.GONE);
							}
						}
						// Message 1 is sent for every code "0" reply, even when the signature
						// check failed and the rows were left unchanged.
						if (tag.equals("1")) {
							B1_2_XiangqingActivity.dialogHandler
									.sendEmptyMessage(1);
						} else if (tag.equals("2")) {
							B1_3_Xiangqing_AllGoodsActivity.dialogHandler
									.sendEmptyMessage(1);
						}
					} else {
						// For a non-zero code, message 2 goes to the same activity that tag
						// selects, and no row's visibility is changed.
						if (tag.equals("1")) {
							B1_2_XiangqingActivity.dialogHandler
									.sendEmptyMessage(2);
						} else if (tag.equals("2")) {
							B1_3_Xiangqing_AllGoodsActivity.dialogHandler
									.sendEmptyMessage(2);
						}
					}
				} catch (Exception e) {
					// Parse errors, decryption errors and a null tag all end here, so the user
					// sees the same network-error notice as for a failed request.
					Tools.Notic(context, "网络异常，请检查您的网络!", null);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// After a transport or HTTP-status failure only the notice is shown; neither
				// activity's handler gets a message.
				Tools.Notic(context, "网络异常，请检查您的网络!", null);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss(); // 取消
			break;
		case R.id.cinema_ticket:
			// The url field is shared by several cases and is read again on each tap. Nothing
			// opens until the reply has been decoded and its URL is non-empty.
			url = zhouBianBean == null ? null : zhouBianBean.getMovieticket().getMovieticketurl(); // 电影票
			if (url != null && !url.equals("")) {
				Intent intent_ticket = new Intent();
				intent_ticket.setClass(context, B1_2BuyPeripheryWebView.class);
				// The tag extra picks the title in B1_2BuyPeripheryWebView, so it must match one
				// of the case labels in that activity's switch.
				intent_ticket.putExtra("tag", "cinema_ticket");
				intent_ticket.putExtra("url", url);
				context.startActivity(intent_ticket);
			}
			break;
		case R.id.special_tickets:
			// The special-ticket, auction, signature and photo rows open native screens directly
			// and need no server data, so they also work before the reply arrives.
			Intent intent_special = new Intent();
			intent_special.setClass(context, B3_2_DianYingPiaoYuShouActivity.class);
			context.startActivity(intent_special);
			break;
		case R.id.scene_tickets:
			url = zhouBianBean == null ? null : zhouBianBean.getLocation().getLocationticktesurl(); // 场景门票
			if (url != null && !url.equals("")) {
				Intent intent_scene = new Intent();
				intent_scene.setClass(context, B1_2BuyPeripheryWebView.class);
				intent_scene.putExtra("tag", "scene_tickets");
				intent_scene.putExtra("url", url);
				context.startActivity(intent_scene);
			}
			break;
		case R.id.DVD:
			url = zhouBianBean == null ? null : zhouBianBean.getMovieDVD().getMovieticketsDVDurl(); // DVD
			if (url != null && !url.equals("")) {
				Intent intent_DVD = new Intent();
				intent_DVD.setClass(context, B1_2BuyPeripheryWebView.class);
				intent_DVD.putExtra("tag", "DVD");
				intent_DVD.putExtra("url", url);
				context.startActivity(intent_DVD);
			}
			break;
		case R.id.goods_auction:
			Intent intent_goods = new Intent(context,
					B3_2_MingXingTongKuanActivity.class);
			context.startActivity(intent_goods);
			break;
		case R.id.star_signature:
			Intent intent_mxqianming = new Intent();
			intent_mxqianming.setClass(context, B3_2_YuYueQianMingAty.class);
			context.startActivity(intent_mxqianming);
			break;
		case R.id.star_photo:
			Intent intent_mxheying = new Intent();
			intent_mxheying.setClass(context, B3_2_YuYueHeYingAty.class);
			context.startActivity(intent_mxheying);
			break;

		default:
			break;
		}
	}

}
