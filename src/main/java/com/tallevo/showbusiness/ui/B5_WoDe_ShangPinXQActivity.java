/*
 * Shows one goods item's details: onCreate reads the item id from the Intent, binds the views,
 * then asks the server for the item. The reply is decrypted (an RSA-protected AES key, then
 * AES-encrypted JSON) and fills the texts, images, thumbnail strip and favourite star. Clicking
 * the star flips CollectionStatus1 and sends an add-favourite or cancel-favourite request. Share,
 * correction and bid first check AppValue.is_login and otherwise open the login screen. goodsid
 * must be set before initData or any favourite request runs, since each of these requests and both
 * forwarding Intents carry it as "id".
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.HorizontalListViewAdapter1;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B1_1_ShoesBean;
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
import com.tallevo.showbusiness.view.HorizontalListView;
import com.tallevo.showbusiness.view.RequestDailog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class B5_WoDe_ShangPinXQActivity extends BaseActivity implements View.OnClickListener {
	ImageView b5_sc_starhui;
	ImageButton back;
	TextView fenxiang;
	TextView qiangpai;
	ImageView background;
	ImageView tongkuan;
	ImageView jiucuo;
	TextView filmname;
	TextView miaoshu;
	private HorizontalListView hoilist;// 细节图的listView
	private HorizontalListViewAdapter1 horadapter;// 细节图的广播列表的适配
	/**
	 * Each entry maps "image" to one picture string from the reply's movierealpicture array;
	 * SetData hands this same list to a new adapter.
	 */
	private List<Map<String, Object>> beanList = new ArrayList<Map<String, Object>>();// 多张缩略图
	private String actorid;
	private String moviename1;
	private String actorname1;
	private String price1;
	private String name1;
	private String description1;
	/**
	 * Mirrors the server's CollectionStatus, where 0 means not collected and 1 means collected;
	 * the star click flips it before its request is sent.
	 */
	private int CollectionStatus1;
	private String movieid;
	private B1_1_ShoesBean bean;
	private LinearLayout imageLyout;

	LinearLayout shoucang;
	private String goodsid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is only printed, so the activity stays open with whatever was
		// set up before the failure.
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) { // 设置状态栏透明
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			initView(R.layout.b5_shoucang);
			// Read after initView and before initData, because initData sends this value as the
			// request's id parameter.
			goodsid = getIntent().getStringExtra("id");
			initData();
		} catch (Exception e) {
				
		e.printStackTrace();
		}
	}

	/**
	 * 设置数据
	 */
	public void SetData(){
		// Called from the load response once the decrypted fields are stored; for example, with
		// price1 equal to "99" the bid button reads "抢￥99".
		filmname.setText(moviename1);
		miaoshu.setText(actorname1);
		qiangpai.setText("抢￥"+price1);
	
		// A new adapter is built on every call and given beanList, so it shows exactly the
		// thumbnails parsed before this call.
		horadapter = new HorizontalListViewAdapter1(getApplicationContext());
		horadapter.setmList(beanList);
		hoilist.setAdapter(horadapter);
	}

	/**
	 * 控件初始化
	 */
	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		hoilist = (HorizontalListView) findViewById(R.id.b3_zhengcangxq_hitlist);
		back = (ImageButton) findViewById(R.id.b5_sc_back);
		b5_sc_starhui = (ImageView) findViewById(R.id.b5_sc_starhui);
		background = (ImageView) findViewById(R.id.b5_sc_background);
		tongkuan = (ImageView) findViewById(R.id.b5_sc_tongkuan);
		jiucuo = (ImageView) findViewById(R.id.b5_sc_jiucuo);
		filmname = (TextView) findViewById(R.id.b5_sc_filmname);
		miaoshu = (TextView) findViewById(R.id.b5_sc_miaoshu);
		fenxiang = (TextView) findViewById(R.id.b5_sc_fenxiang);
		qiangpai = (TextView) findViewById(R.id.b5_sc_qiangpai);
		shoucang = (LinearLayout) findViewById(R.id.b5_sc_shocuang);

		back.setOnClickListener(this);
		fenxiang.setOnClickListener(this);
		jiucuo.setOnClickListener(this);
		qiangpai.setOnClickListener(this);

		// setOnClickListener keeps a single listener, so this one replaces the activity registered
		// just above, and share clicks never reach onClick(View).
		fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (AppValue.is_login) {
					try {
						showShare();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					
					Intent intent = new Intent(B5_WoDe_ShangPinXQActivity.this,B5_1_LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		
		
		shoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (AppValue.is_login) {
					// Toggle example: from 1 the star turns grey and the cancel request goes out;
					// from 0 it turns highlighted and the add request goes out; the icon changes
					// before the server answers.
					if (CollectionStatus1==1) {
						CollectionStatus1=0;
						try {
							b5_sc_starhui.setImageResource(R.drawable.b1_weixuanzhong);
							QuXiaoShouCang();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else {
						CollectionStatus1=1;
						try {
							b5_sc_starhui.setImageResource(R.drawable.b1_xuanzhong);
							successShouCang();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else {
					
					// When not logged in, the login screen opens and the favourite state and icon
					// stay unchanged.
					Intent intent = new Intent(B5_WoDe_ShangPinXQActivity.this,B5_1_LoginActivity.class);
					startActivity(intent);
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only back, correction and bid reach this switch, since share and favourite clicks are
		// handled by their own listeners.
		switch (v.getId()) {
		case R.id.b5_sc_back:
			finish();
			break;
		case R.id.b5_sc_jiucuo:
			if (AppValue.is_login) {
				Intent sintent = new Intent(this, B3_2_JiuCuoAcitivity.class);
				sintent.putExtra("id", goodsid);
				startActivity(sintent);
			}else {
				
				Intent intent = new Intent(this,B5_1_LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.b5_sc_qiangpai:
			
			if (AppValue.is_login) {
				Intent sintent = new Intent(this, B3_2_QiangPaiActivity.class);
				sintent.putExtra("id", goodsid);
				// price1 is null until the detail response has been handled.
				sintent.putExtra("price", price1);
				startActivity(sintent);
			}else {
				
				Intent intent = new Intent(this,B5_1_LoginActivity.class);
				startActivity(intent);
			}
		
			
		
			break;
		default:
			break;
		}
	}
	SocketListener data_listener = null;
	private void initData() {
		// data_listener is set back to null once the request is queued, so each call builds a
		// fresh listener and sends a new request.
		if (data_listener == null) {
			data_listener = new SocketListener() {
				@Override
				public void response(ResultBean result) {
					// Flag 0 is the only request kind handled here; a failed result with flag 0
					// shows a network error notice instead.
					if (result.isSucceed()) {
						switch (result.getFlag()) {
						case 0:
							try {
								ResuleVO vo=JSON.parseObject(result.getStr_result(), ResuleVO.class);
								if ("success".equals(vo.getStatus())){
									// Only status "success" with code "0" is parsed; any other
									// reply leaves the screen empty and shows no message.
									if(vo.getCode().equals("0")){
										// 2.解密秘钥
										try {
											// The key field holds the AES key encrypted with RSA;
											// the app's private key recovers it, and that key then
											// decrypts the data field into the JSON read below.
											String content = vo.getKey();
											String prikey = RSAUtils.getPrivate_Key(B5_WoDe_ShangPinXQActivity.this);
											String dataResult = RSAUtils
													.decrypt(content, prikey, "utf-8");

											// 3.解密实体
											AESCrypt aesCrypt = new AESCrypt(dataResult);
											String data = aesCrypt
													.decrypt(vo.getData());
											JSONObject jo = new JSONObject(data);
											JSONArray movierealpicture = jo
													.getJSONArray("movierealpicture");
											// Each movierealpicture entry adds its picture string
											// to beanList under the "image" key, in array order.
											for (int i = 0; i < movierealpicture
													.length(); i++) {
												String info = movierealpicture
														.getJSONObject(i)
														.getString("picture");
												Map<String, Object> map = new HashMap<String, Object>();
												map.put("image", info);
												beanList.add(map);
											}
											
										String price = jo
												.getString("price");
										String shoepicture=jo.getString("picture");
										String shoepicture2=jo.getString("picture2");
										String moviename = jo
												.getString("moviename");
										String actorname = jo
												.getString("actorname");
										// getInt throws if CollectionStatus is missing or not a
										// number, and the catch below then skips the star and
										// image updates.
										int CollectionStatus = jo
												.getInt("CollectionStatus");//0代表不收藏，1代表收藏
										
										moviename1=moviename;
										actorname1=actorname;
										price1=price;
										name1=jo.getString("name");
										description1=jo.getString("description");
										CollectionStatus1=CollectionStatus;
										
										// Any value other than 0 shows the highlighted star.
										if (CollectionStatus1==0) {
											b5_sc_starhui.setImageResource(R.drawable.b1_weixuanzhong);
										}else {
											b5_sc_starhui.setImageResource(R.drawable.b1_xuanzhong);
										}
										// The reply's picture names are appended to the media
										// host: picture is loaded into the background view and
										// picture2 into the tongkuan view.
										String path1="http://media.example/"+jo.getString("picture");
										String path2="http://media.example/"+jo.getString("picture2");
										ImageLoader.getInstance().displayImage(path1,background );
										ImageLoader.getInstance().displayImage(path2,tongkuan );	
									}catch (Exception e){
										e.printStackTrace();
									}
									
									
									// Runs even when decryption or parsing above threw, so it
									// binds whatever fields were stored by then, possibly null.
									SetData();//上面的完后设置所有的详情数据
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
							Tools.Notic(B5_WoDe_ShangPinXQActivity.this, "网络异常，请检 查您的网络！", null);
							break;
						default:
							break;
						}
					}
				}
			};
			try {
				RequestBean m_request = new RequestBean();
				m_request.setContext(B5_WoDe_ShangPinXQActivity.this);
				m_request.setListener(data_listener);

				Map<String, Object> user_info = new HashMap<String, Object>();
				user_info.put("id", goodsid);
				// The id map is encrypted by AesRsaUtils.getMap and sent as parameters, with the
				// AesRsaUrl suffix appended after it.
				String mapEncrypt = AesRsaUtils.getMap(user_info);
				m_request.setUrl("http://media.example//index.php?g=Portal&m=Purchase&a=findGoodsAuction&parameters="
						+ mapEncrypt + AesRsaUtils.AesRsaUrl());

				VolleySocket.getStringRequest(m_request);
				m_request = null;
				data_listener = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 收藏商品
	 */
	public void successShouCang() {
		try {
			// The dialog is closed only inside the listener, so it stays up until a response
			// arrives.
			RequestDailog.showDialog(this, "正在获取...请稍后");
			// m_listener is set to null after each send, so every favourite request gets a fresh
			// listener.
			if (m_listener == null) {
				m_listener = new SocketListener() {
					@Override
					public void response(ResultBean result) {
						RequestDailog.closeDialog();
						if (result.isSucceed()) {
							switch (result.getFlag()) {
							case 0:
								  ResuleVO vo=JSON.parseObject(result.getStr_result(), ResuleVO.class);
								  // A status other than "success" shows the server's message and
								  // skips the success toast.
								  if(!"success".equals(vo.getStatus())){
		                                Tools.Notic(B5_WoDe_ShangPinXQActivity.this, vo.getMessage(), null);
		                                break;
		                            }
								Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
								break;
							default:
								break;
							}
						} else {
							switch (result.getFlag()) {
							case 0:
								Tools.Notic(B5_WoDe_ShangPinXQActivity.this,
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
			m_request.setContext(B5_WoDe_ShangPinXQActivity.this);
			m_request.setListener(m_listener);

			Map<String, Object> user_info = new HashMap<String, Object>();
			user_info.put("id", goodsid);
			String mapEncrypt = AesRsaUtils.getMap(user_info);
			m_request.setUrl("http://media.example"
					+ "//index.php?g=Portal&m=common&a=addTreasuresCollection&parameters="
					+ mapEncrypt + AesRsaUtils.AesRsaUrl());
			VolleySocket.getStringRequest(m_request);
			m_request = null;
			m_listener = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取消收藏商品
	 */
	public void QuXiaoShouCang() {
		try {
			RequestDailog.showDialog(this, "正在获取...请稍后");
			if (m_listener == null) {
				m_listener = new SocketListener() {
					@Override
					public void response(ResultBean result) {
						RequestDailog.closeDialog();
						if (result.isSucceed()) {
							switch (result.getFlag()) {
							case 0:
								 ResuleVO vo=JSON.parseObject(result.getStr_result(), ResuleVO.class);
	                                if(!"success".equals(vo.getStatus())){
	                                    Tools.Notic(B5_WoDe_ShangPinXQActivity.this, vo.getMessage(), null);
	                                    break;
	                                }
								Toast.makeText(getApplicationContext(), "取消收藏", Toast.LENGTH_SHORT).show();
								break;
							default:
								break;
							}
						} else {
							switch (result.getFlag()) {
							case 0:
								Tools.Notic(B5_WoDe_ShangPinXQActivity.this,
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
			m_request.setContext(B5_WoDe_ShangPinXQActivity.this);
			m_request.setListener(m_listener);

			Map<String, Object> user_info = new HashMap<String, Object>();
			user_info.put("id", goodsid);
			// Unlike the add request, cancel also sends type "Treasures" with the id.
			user_info.put("type", "Treasures");
			String mapEncrypt = AesRsaUtils.getMap(user_info);
			m_request.setUrl("http://media.example"
					+ "//index.php?g=Portal&m=common&a=cancelGoodsCollection&parameters="
					+ mapEncrypt + AesRsaUtils.AesRsaUrl());
			VolleySocket.getStringRequest(m_request);
			m_request = null;
			m_listener = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置状态栏透明
	 * @param on
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// When on is true the translucent-status bit is ORed in; when false it is cleared with AND
		// NOT, and the other window flags keep their values.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	private void showShare() {
        try {
        // Title and text come from name1 and description1, which stay null until the detail
        // response has been parsed.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(name1);// 该物品的名称和描述
        oks.setText(description1);
        oks.setTitleUrl("http://sharesdk.cn");// 分享内容中的网址
        oks.setImagePath("/sdcard/test.jpg");
        oks.setUrl("http://sharesdk.cn");
        oks.setSiteUrl("http://sharesdk.cn");
        oks.show(this);
        }catch(Exception e){
         e.printStackTrace();
        }
	}
}
