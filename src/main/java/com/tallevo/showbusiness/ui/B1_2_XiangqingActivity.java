/*
 * Shows one goods item: its film and actor header, its price and description, and a list of
 * related goods, all loaded from the server when the screen opens and again on restart while
 * logged in. Every request uses the same exchange. Parameters go through AesRsaUtils.getMap into
 * the query string, and the reply is parsed as AesRsaSetBean. A reply is used only when its code
 * is "0" and the signature recomputed from its timestamp and nonce matches; then the RSA-decrypted
 * key seeds an AESCrypt that decrypts the data field. For goods whose specialcategory is "1", a
 * side popup lets a logged-in user pick a colour and a size; each pick asks the server which
 * options and stock remain, and submitting creates an order and opens the confirmation screen.
 * Favourite, share, and links to actor, film and crew screens hang off the header views.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B1_2_ShiYing_SimilarModelsAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B1_1_XiangQingMiddle;
import com.tallevo.showbusiness.data.B1_1_XiangQingTop;
import com.tallevo.showbusiness.data.B1_2_ColoerGetSizBean;
import com.tallevo.showbusiness.data.B1_2_ColoerGetSizItemBean;
import com.tallevo.showbusiness.data.B1_2_ColorBean;
import com.tallevo.showbusiness.data.B1_2_QueRenDingDanBean;
import com.tallevo.showbusiness.data.B1_2_SizGetColoerItemBean;
import com.tallevo.showbusiness.data.B1_2_SizeBean;
import com.tallevo.showbusiness.data.B1_2_XiangQingBean;
import com.tallevo.showbusiness.data.B1_2_XiangQingList2Bean;
import com.tallevo.showbusiness.data.B1_2_YouHuiDataBean;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.ParallaxScollListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the views registered in init, and onClick
 * dispatches them by view id. Views that later get anonymous listeners in xiangQingMiddle lose
 * that routing, because a view keeps only its latest OnClickListener.
 */
public class B1_2_XiangqingActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView img;
	private ImageView b1_rz_back;// 返回
	private ParallaxScollListView xiangxilist;
	private B1_2_ShiYing_SimilarModelsAdapter shoes;
	/**
	 * The list object handed to the adapter in initGet; xiangQingBottom empties it and copies the
	 * reply's related goods into it.
	 */
	private List<B1_2_XiangQingList2Bean> list = new ArrayList<B1_2_XiangQingList2Bean>();
	/**
	 * Related goods exactly as the last detail reply gave them; the item click listener reads each
	 * entry's url from here at position - 1.
	 */
	private List<B1_2_XiangQingList2Bean> lista = new ArrayList<B1_2_XiangQingList2Bean>();
	/**
	 * Null whenever no order popup is open: initPopuptWindow builds one only when this is null,
	 * and the dismiss listener sets it back to null.
	 */
	private PopupWindow popupWindow;
	/**
	 * Screen size in pixels, filled by initWH during onCreate; the popup width and the header
	 * image height are derived from w.
	 */
	private int w;
	private int h;
	private List<B1_2_YouHuiDataBean> xiangList;
	private TextView rzxq_xiangyigou;// 想已购的
	private LinearLayout b1_1_xqrz;// 控制popupwindow上拉的位置
	private TextView tv_bay;// 购买，租赁
	private TextView buyperiphery;// 购买影周边
	private TextView click_juzu;// 进入剧组
	private B1_2_YouHuiDataBean youHuiData = new B1_2_YouHuiDataBean();
	private TextView title;
	private String id;
	private TextView xiangName;// 商品名字
	private TextView xiangMiaoShu;// 商品描述
	private TextView xiangJiaGe;// 商品价格
	private LinearLayout b1_rzxq;// 认证详情
	private TextView rzxq_director;// 导演、演员、演出
	private TextView paimai;
	private TextView yingxing;
	private TextView nomorespscc;
	private ImageView imgtitle;
	private TextView b1_tv_fenxiang;// 分享
	private LinearLayout b1_shoucang;
	private ImageView b1_star_hui;
	private AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Goods id read from the "goosId" intent extra in init; sent as goodsid by the detail, colour
	 * and size requests.
	 */
	private String goosId;
	private String movieId;
	private String actorId;
	private String bigcategory;
	private int pagecount;
	private int page = 1;
	private ImageView rzxq_img_title;
	private Boolean webConn = true;
	private EditText dingdan_shuliang;
	B1_1_BuyPeripheryDialog dialog;
	private ImageView dingdan_1;// 设置头像
	private TextView dingdan_1_name;// 名字
	private TextView dingdan_1_j;// 价格
	private TextView dingdan_1_shuliang_jia;
	private TextView dingdan_1_shuliang_jian;
	private TextView dingdan_1_ddbh;
	private TextView rzxq_tv_Time;// 认证时间
	private Button b1_dingdan_tjdd;
	private boolean isChoosex = false;
	private TextView xiangqing_goodsstatus;// 商品状态
	private Gson gson;
	private TextView textView1;
	private Bitmap bitmap;
	private DisplayImageOptions m_options;
	private String price;
	private B1_2_ColoerGetSizBean coloerGetSizBean;
	private B1_2_ColorBean colorBean;
	private B1_2_SizeBean sizeBean;
	/**
	 * Rebuilt for every verified reply from the key decrypted out of that reply, so it always
	 * matches the most recent response.
	 */
	AESCrypt aesCrypt;
	/**
	 * Fields like colBut and sizBut hold the single colour button and the single size button now
	 * selected, or null when none is.
	 */
	Button buttonSize;
	Button colBut;
	Button sizBut;
	/**
	 * Static, so it refers to the handler made by the latest buyperiphery tap of any instance; a
	 * message whose what is 1 shows that tap's dialog.
	 */
	public static Handler dialogHandler;
	/**
	 * Every colour button made by btnADDView, in creation order; getColorList and btnADDclo walk
	 * it.
	 */
	private ArrayList<Button> btn = new ArrayList<Button>();// 颜色
	/**
	 * Every size button made by btnADDView; getSizeList and btnADDsiz walk it.
	 */
	private ArrayList<Button> sizebtn = new ArrayList<Button>();// 尺码
	private ArrayList<Button> btn1 = new ArrayList<Button>();// 颜色
	private ArrayList<Button> sizebtn1 = new ArrayList<Button>();// 尺码
	/**
	 * getColorList and getSizeList append the selected colour and size texts here each time an
	 * order is submitted.
	 */
	private ArrayList<String> strList = new ArrayList<String>();// 颜色/尺码
	private List<B1_2_ColorBean> colorList = new ArrayList<B1_2_ColorBean>();// 颜色
	private List<B1_2_SizeBean> sizeList = new ArrayList<B1_2_SizeBean>();// 尺码
	/**
	 * Sizes returned by the last colour query in getTaye; btnADDsiz enables only the size buttons
	 * named here.
	 */
	private List<B1_2_ColoerGetSizItemBean> coloerGetSizItemBeanList = new ArrayList<B1_2_ColoerGetSizItemBean>();// 根据颜色获取的对象list
	private B1_2_ColoerGetSizItemBean coloerGetSizItemBean = new B1_2_ColoerGetSizItemBean();// 根据颜色获取的对象

	/**
	 * Colours returned by the last size query in getTaye; btnADDclo enables only the colour
	 * buttons named here.
	 */
	private List<B1_2_SizGetColoerItemBean> sizGetColoerListBean = new ArrayList<B1_2_SizGetColoerItemBean>();// 根据尺码获取的对象list
	private B1_2_SizGetColoerItemBean sizGetColoerItemBean = new B1_2_SizGetColoerItemBean();// 根据尺码获取的对象
	private int tag = 1;

	private Bitmap bm = null;
	private Bitmap newbm = null;
	/**
	 * Text of the selected colour and size, or null when none is selected; isSuccess submits an
	 * order only when both are set.
	 */
	private String clo = null;
	private String siz = null;
	private B1_2_QueRenDingDanBean queRenDingDan = new B1_2_QueRenDingDanBean();
	/**
	 * Both start as empty beans and are replaced by the detail reply; the click listeners read
	 * them at tap time, so they always see the latest reply.
	 */
	B1_1_XiangQingTop getXiangQingTop = new B1_1_XiangQingTop();
	B1_1_XiangQingMiddle xiangQingMiddle = new B1_1_XiangQingMiddle();
	List<Button> listButton = new ArrayList<Button>();

	/**
	 * The steps run in order: init binds views and reads goosId, initWH needs img from init,
	 * initGet attaches the adapter before any data arrives, initGetData sends the request using
	 * goosId, and clickEvent wires views bound in init. Any exception stops the remaining steps
	 * and is only printed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.b1_2_renzhengxiangqing);
		
		// The translucent status bar flag exists from API 19; the tint manager then paints the
		// status area with R.color.touming.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);// 通知栏所需颜色
		try {
			init();
			initWH();
			initGet();
			initGetData();
			clickEvent();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The request parameters are JSON-encoded and encrypted with the key the request announces,
	 * then URL-encoded because the ciphertext goes into the query string.
	 */
	public void initGetData() throws Exception {
		// Only goodsid is sent; when the intent had no "goosId" extra its value is null.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("goodsid", goosId);
		String CodeMap = AesRsaUtils.getMap(map);
		// The string from AesRsaUtils.AesRsaUrl() is appended after the encrypted parameters.
		// onRestart calls this method again to reload the whole screen.
		String url = "http://api.backend.example//index.php?g=Portal&m=Goods&a=findcertifilist&parameters="
				+ CodeMap + AesRsaUtils.AesRsaUrl();
		detailsData(url);
	}

	public void detailsData(String url) {
		client.get(url, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {

				// Each reply gets a fresh Gson, which also replaces the shared gson field.
				gson = new Gson();
				AesRsaSetBean setBean = gson.fromJson(response,
						AesRsaSetBean.class);
				// A reply with any other code, or with a signature that does not match, is dropped
				// silently and the screen keeps whatever it showed before.
				if (setBean.getCode().equals("0")) {
					String signature = AesRsaUtils.signature(
							setBean.getTimestamp(), setBean.getNonce());
					System.out.println(signature + setBean.getSignature());
					if (signature.equals(setBean.getSignature())) {
						try {
							// The private key comes from the app context and decrypts the
							// per-reply key. That key builds the AESCrypt, which turns the data
							// field into the JSON for B1_2_XiangQingBean.
							String prikey = RSAUtils
									.getPrivate_Key(B1_2_XiangqingActivity.this);
							String result = RSAUtils.decrypt(setBean.getKey(),
									prikey, "utf-8");
							aesCrypt = new AESCrypt(result);
							String plain = aesCrypt.decrypt(setBean.getData());
							B1_2_XiangQingBean xiangQingBean = gson.fromJson(
									plain, B1_2_XiangQingBean.class);
							// The three sections fill in this order inside one try, so an
							// exception in one skips the ones after it. Middle must run before a
							// tap on img can send the right goods id and status.
							xiangQingTop(xiangQingBean);
							xiangQingMiddle(xiangQingBean);
							xiangQingBottom(xiangQingBean);

						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			// A failed request leaves the screen unchanged and shows nothing.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}

		});
	}

	private void xiangQingTop(B1_2_XiangQingBean xiangQingBean) {
		getXiangQingTop = xiangQingBean.getList();
		// The panorama picture is a path relative to the server base, so the host is prefixed
		// before ImageLoader loads it into the header image.
		String path = "http://api.backend.example/" + getXiangQingTop.getPanoramapicture();
		ImageLoader.getInstance().displayImage(path, img, m_options);
		title.setText(getXiangQingTop.getMoviename());
		rzxq_director.setText(getXiangQingTop.getActorname() + "("
				+ getXiangQingTop.getPlayname() + ")");
		// Tapping the header image opens the all-goods screen. The extras are read from the beans
		// at tap time, not when the listener is set.
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(B1_2_XiangqingActivity.this,
						B1_3_Xiangqing_AllGoodsActivity.class);
				intent.putExtra("goosId", xiangQingMiddle.getId());
				intent.putExtra("goodsstatus", xiangQingMiddle.getGoodsstatus());
				intent.putExtra("movieid", getXiangQingTop.getMovieid());
				startActivity(intent);
			}
		});
	}

	private void xiangQingMiddle(B1_2_XiangQingBean xiangQingBean) {
		xiangQingMiddle = xiangQingBean.getResule();
		textView1.setText("¥ " + xiangQingMiddle.getPrice());
		xiangMiaoShu.setText(xiangQingMiddle.getDescription());
		xiangName.setText(xiangQingMiddle.getGoodsname());
		// The star shows as filled only when the user is logged in and the server reports
		// collectionStatus 1; logged-out users always see it empty.
		if (AppValue.is_login) {
			if (xiangQingMiddle.getCollectionStatus() == 1) {
				b1_star_hui.setImageResource(R.drawable.b1_xuanzhong);
			} else {
				b1_star_hui.setImageResource(R.drawable.b1_weixuanzhong);
			}
		} else {
			b1_star_hui.setImageResource(R.drawable.b1_weixuanzhong);
		}

		// Replaces the listener init set on imgtitle. With specialcategory "1", a logged-in user
		// gets the order popup; otherwise the login screen opens. Any other category shows
		// B1_GoodsDialog without a login check.
		imgtitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xiangQingMiddle.getSpecialcategory().equals("1")) {
					if (AppValue.is_login) {
						// The popup must exist before getSizColoer runs, because its reply writes
						// the stock into dingdan_1_ddbh and adds buttons to ll_color and ll_size,
						// which the popup binds.
						initPopuptWindow();
						try {
							getSizColoer();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {// 未登录
						Intent intent = new Intent(
								B1_2_XiangqingActivity.this,
								B5_1_LoginActivity.class);
						startActivity(intent);
					}
				} else {
					new B1_GoodsDialog(B1_2_XiangqingActivity.this,
							xiangQingMiddle)
							.show();
				}

			}
		});
		// Same special-category branch as imgtitle. Ordinary goods instead open the goods url in
		// B1_1_XiangSiTiaoZhuan1, and only for logged-in users.
		tv_bay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xiangQingMiddle.getSpecialcategory().equals("1")) {
					if (AppValue.is_login) {
						initPopuptWindow();
						try {
							getSizColoer();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {// 未登录
						Intent intent = new Intent(
								B1_2_XiangqingActivity.this,
								B5_1_LoginActivity.class);
						startActivity(intent);
					}
				} else {
					if (AppValue.is_login) {
						String url = xiangQingMiddle.getUrl().toString();
						Intent intent = new Intent(getApplicationContext(),
								B1_1_XiangSiTiaoZhuan1.class);
						intent.putExtra("url", url);
						System.out.println("url=" + url);
						startActivity(intent);
					} else {
						Intent intent = new Intent(
								B1_2_XiangqingActivity.this,
								B5_1_LoginActivity.class);
						startActivity(intent);
					}

				}

			}
		});
		// Same behaviour as the imgtitle listener, for the certification detail block.
		b1_rzxq.setOnClickListener(new View.OnClickListener() {// 认证详情

			@Override
			public void onClick(View v) {
				if (xiangQingMiddle.getSpecialcategory().equals("1")) {
					if (AppValue.is_login) {
						initPopuptWindow();
						try {
							getSizColoer();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {// 未登录
						Intent intent = new Intent(
								B1_2_XiangqingActivity.this,
								B5_1_LoginActivity.class);
						startActivity(intent);
					}
				} else {
					new B1_GoodsDialog(B1_2_XiangqingActivity.this,
							xiangQingMiddle)
							.show();
				}
			}
		});
		b1_tv_fenxiang.setOnClickListener(new View.OnClickListener() {// 点击事件

			@Override
			public void onClick(View v) {
				try {
					// 是否登录
					if (AppValue.is_login) {
						showShare();
					} else {// 未登录
						Intent intent = new Intent(
								B1_2_XiangqingActivity.this,
								B5_1_LoginActivity.class);
						startActivity(intent);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		// Replaces the listener init set on b1_shoucang. collectionStatus flips locally before the
		// request is sent, so the next tap picks the opposite call whatever the server answered.
		b1_shoucang.setOnClickListener(new View.OnClickListener() {// 点击事件

			@Override
			public void onClick(View v) {
				// 是否登录
				if (AppValue.is_login) {
					if (xiangQingMiddle.getCollectionStatus() == 1) {
						xiangQingMiddle.setCollectionStatus(0);// 取消收藏
						try {
							QuXiaoShouCang();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						xiangQingMiddle.setCollectionStatus(1);// 收藏成功接口
						try {
							successShouCang();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {// 未登录
					Intent intent = new Intent(B1_2_XiangqingActivity.this,
							B5_1_LoginActivity.class);
					startActivity(intent);
				}
			}

		});
		String path = "http://api.backend.example/"
				+ xiangQingMiddle.getPicture2();
		ImageLoader.getInstance().displayImage(path, imgtitle, m_options);
		// 商品状态
		if (xiangQingMiddle.getGoodsstatus().equals("1")) {
			xiangqing_goodsstatus.setText("同款");
		} else if (xiangQingMiddle.getGoodsstatus().equals("2")) {
			xiangqing_goodsstatus.setText("相近款");
		}

	}

	/**
	 * Fills the related-goods list below the header from the reply's relation list.
	 */
	private void xiangQingBottom(B1_2_XiangQingBean xiangQingBean) {
		lista = xiangQingBean.getRelationlist();
		list.clear();
		for (int i = 0; i < lista.size(); i++) {
			B1_2_XiangQingList2Bean beana = lista.get(i);
			list.add(beana);
		}

		// With no related goods on the first page, only nomorespscc is hidden; otherwise the item
		// click listener is attached and the adapter is told its list changed.
		if (list.size() == 0 && page == 1) {
			nomorespscc.setVisibility(View.GONE);
		} else {
			xiangxilist.setOnItemClickListener(xslistener);
			shoes.setList(list);
			shoes.notifyDataSetChanged();

		}

	}

	/**
	 * Binds the order popup's views and fills them with the current goods' picture, name and
	 * price. The price is kept in the price field because the order request sends it.
	 */
	private void initDingPopUpViews(View v) {
		try {
			dingdan_1_j = (TextView) v.findViewById(R.id.dingdan_1_jg);
			dingdan_shuliang = (EditText) v.findViewById(R.id.dingdan_1_shuliang);
			dingdan_1_ddbh = (TextView) v.findViewById(R.id.dingdan_1_ddbh);
			dingdan_1 = (ImageView) v.findViewById(R.id.dingdan_1);
			dingdan_1_shuliang_jia = (TextView) v
					.findViewById(R.id.dingdan_1_shuliang_jia);
			dingdan_1_shuliang_jian = (TextView) v
					.findViewById(R.id.dingdan_1_shuliang_jian);
			b1_dingdan_tjdd = (Button) v.findViewById(R.id.b1_dingdan_tjdd);
			rzxq_img_title = (ImageView) findViewById(R.id.rzxq_img_title);
			dingdan_1_name = (TextView) v.findViewById(R.id.dingdan_1_name);
			String path = "http://api.backend.example/"
					+ xiangQingMiddle.getPicture2();
			ImageLoader.getInstance()
					.displayImage(path, dingdan_1, m_options);
			dingdan_1_name.setText(xiangQingMiddle.getGoodsname());// 设置商品名字
			price = xiangQingMiddle.getPrice();
			dingdan_1_j.setText("¥ " + price);// 设置价格

			// 数量为空或小于1时重置为1
			if (dingdan_shuliang.getText().toString().equals("")
					|| Integer.parseInt(dingdan_shuliang.getText().toString()) < 1) {
				dingdan_shuliang.setText("1");
			}
			dingdan_1_shuliang_jian.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Empty counts as 1 and the count never goes below 1: 3 becomes 2, 1 stays 1.
					int i = TextUtils.isEmpty(dingdan_shuliang.getText()) ? 1
							: Integer.parseInt(dingdan_shuliang.getText().toString());
					if (i > 1) {
						i--;
					}
					dingdan_shuliang.setText(i + "");
				}
			});
			dingdan_1_shuliang_jia.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Empty counts as 0, so the first tap gives 1; there is no upper limit here,
					// because stock is checked only on submit.
					int i = TextUtils.isEmpty(dingdan_shuliang.getText()) ? 0
							: Integer.valueOf(dingdan_shuliang.getText().toString());
					i++;
					dingdan_shuliang.setText(i + "");
				}
			});
			b1_dingdan_tjdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isSuccess();
				}
			});
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * getColorList and getSizeList fill strList, but the request itself sends the clo and siz
	 * fields.
	 */
	public void isSuccess() {
		getColorList();
		getSizeList();
		if (!TextUtils.isEmpty(dingdan_shuliang.getText())) {
			String quantityText = dingdan_shuliang.getText().toString();
			// The stock is whatever dingdan_1_ddbh shows last: the total goodsnum from
			// getSizColoer, or a per-option goodsnum from getTaye.
			String stockText = dingdan_1_ddbh.getText().toString();
			int quantity = Integer.parseInt(quantityText);
			if (clo != null && siz != null && quantityText != null) {
				try {
					int stock = Integer.parseInt(stockText);
					// The quantity must be non-zero and no more than stock. With stock 5, a
					// quantity of 5 goes through, while 6 or 0 shows the wrong-quantity toast.
					if (quantity <= stock && quantity != 0) {

						// The order query sends the goods id, the chosen colour and size, the
						// price shown in the popup, and the typed quantity as ordernum.
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("goodsid", xiangQingMiddle.getId());// 商品id（必填）
						map.put("goodscolor", clo);
						map.put("goodssize", siz);
						map.put("price", price);
						map.put("ordernum", quantityText);
						String dingDanMap = AesRsaUtils.getMap(map);
						String url = "http://api.backend.example//index.php?g=Portal&m=Payment&a=queryaddorder&parameters="
								+ dingDanMap + AesRsaUtils.AesRsaUrl();

						System.out.println("订单" + url);
						client.get(url, new TextHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String json) {
								gson = new Gson();
								AesRsaSetBean setBean = gson.fromJson(json,
										AesRsaSetBean.class);
								if (setBean.getCode().equals("0")) {
									String Signature = AesRsaUtils.signature(
											setBean.getTimestamp(),
											setBean.getNonce());
									try {
										if (Signature.equals(setBean
												.getSignature())) {
											String prikey = RSAUtils
													.getPrivate_Key(B1_2_XiangqingActivity.this);
											String result = RSAUtils.decrypt(
													setBean.getKey(), prikey,
													"utf-8");
											aesCrypt = new AESCrypt(result);
											String plain = aesCrypt
													.decrypt(setBean.getData());
											queRenDingDan = gson.fromJson(
													plain,
													B1_2_QueRenDingDanBean.class);

											Intent it = new Intent(
													B1_2_XiangqingActivity.this,
													B1_3_QueDingDingdan.class);
											// Dismissing runs the dismiss listener, which sets
											// popupWindow to null, so the next purchase tap builds
											// a fresh popup.
											popupWindow.dismiss();
											// The confirmation screen gets the whole middle bean
											// plus the colour, size, number and contact fields
											// from the decrypted reply. coinprice and moviecount
											// come from youHuiData.
											it.putExtra("youHuiDataBean",
													xiangQingMiddle);
											it.putExtra("clo",
													queRenDingDan.getGoodscolor());
											it.putExtra("siz",
													queRenDingDan.getGoodssize());
											it.putExtra("num",
													queRenDingDan.getNumber());
											it.putExtra("coinprice",
													youHuiData.getCoinprice());
											it.putExtra("moviecount",
													youHuiData.getMoviecoin());
											it.putExtra("ordernum",
													queRenDingDan.getOrdernum());
											it.putExtra("username",
													queRenDingDan.getUsername());
											it.putExtra(
													"businessmessage",
													queRenDingDan
															.getBusinessmessage());
											it.putExtra("telepone",
													queRenDingDan.getTelepone());
											it.putExtra("address",
													queRenDingDan.getAddress());
											startActivity(it);
										}
									} catch (IOException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String responseString,
									Throwable throwable) {
							}
						});
					} else {
						Toast.makeText(getApplicationContext(), "请输入正确的物品数量",
								1000).show();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {

					e.printStackTrace();
				}

			} else {
				// Shown when the colour or the size has not been chosen.
				Toast.makeText(getApplicationContext(), "没有数据", 10000).show();
			}

		} else {
			Toast.makeText(getApplicationContext(), "请输入正确的物品数量", 1000).show();
		}
	}

	/**
	 * Reads the screen size and sets the header image height to 0.7 of the screen width: a 1080 px
	 * wide screen gives 756 px.
	 */
	private void initWH() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		w = dm.widthPixels;
		h = dm.heightPixels;
		ViewGroup.LayoutParams para = img.getLayoutParams();
		para.height = (int) (0.7 * w);
		img.setLayoutParams(para);
	}

	/**
	 * Builds the popup only when none is open; the dismiss listener sets the field back to null.
	 * Width is 4/5 of the screen (1080 px gives 864), and the height matches the parent. A background
	 * drawable is set so a touch outside dismisses it.
	 */
	private void initPopuptWindow() {
		if (popupWindow == null) {
			try {
				View popupWindow_view = LayoutInflater.from(this).inflate(
						R.layout.b1_1_dingdan, null);
				// The flow layouts are bound here, so getSizColoer's reply can add buttons only
				// after the popup has been built.
				ll_color = (B1_FlowLayout) popupWindow_view
						.findViewById(R.id.ll_color);
				ll_size = (B1_FlowLayout) popupWindow_view
						.findViewById(R.id.ll_size);
				dingdan_shuliang = (EditText) popupWindow_view.findViewById(R.id.dingdan_1_shuliang);
				// The final true makes the popup focusable, so the quantity field inside it can
				// take typing.
				popupWindow = new PopupWindow(popupWindow_view, w * 4 / 5,
						ViewGroup.LayoutParams.MATCH_PARENT, true);
				// 指定动画
				popupWindow.setAnimationStyle(R.style.AnimationFade);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// The popup is anchored to the right edge through b1_1_xqrz, which is in the list
				// header.
				popupWindow.showAtLocation(b1_1_xqrz, Gravity.RIGHT, 0, 0);
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						popupWindow.dismiss();
						popupWindow = null;
					}
				});
				// Called after the popup is shown; it fills the popup's views and wires its
				// quantity and submit buttons.
				initDingPopUpViews(popupWindow_view);

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

	/**
	 * Most detail views live in a header inflated into the list, so the list's item positions
	 * start at 1. goosId is read here, before initGetData needs it.
	 */
	public void init() {
		buyperiphery = (TextView) findViewById(R.id.buyperiphery);
		xiangxilist = (ParallaxScollListView) findViewById(R.id.xiangxilist);
		nomorespscc = (TextView) findViewById(R.id.nomorespscc);
		View header_yizhuce = LayoutInflater.from(this).inflate(
				R.layout.b1_1_renzhengxiangqing_item, null);
		img = (ImageView) header_yizhuce.findViewById(R.id.rzxq_b1_1_imgbacka);
		xiangxilist.setParallaxImageView(img);
		// With the header added, position 0 in the list is the header and related item i is at
		// position i + 1.
		xiangxilist.addHeaderView(header_yizhuce);
		id = getSharedPreferenceValue(AppValue.USER_ID);
		rzxq_xiangyigou = (TextView) header_yizhuce
				.findViewById(R.id.rzxq_xiangyigou);// 想已购
		textView1 = (TextView) header_yizhuce.findViewById(R.id.rzxq_textView1);
		b1_rz_back = (ImageView) findViewById(R.id.b1_rz_back1);
		b1_tv_fenxiang = (TextView) header_yizhuce
				.findViewById(R.id.rzxq_b1_tv_fenxiang);// 分享
		tv_bay = (TextView) header_yizhuce.findViewById(R.id.tv_bay);// 购买，租赁
		b1_rzxq = (LinearLayout) header_yizhuce.findViewById(R.id.rzxq_b1_rzxq);
		b1_1_xqrz = (LinearLayout) header_yizhuce
				.findViewById(R.id.b1_1_xqrz1);
		b1_shoucang = (LinearLayout) header_yizhuce.findViewById(R.id.rzxq_b1_shoucang);// 收藏
		b1_shoucang.setOnClickListener(this);
		b1_star_hui = (ImageView) findViewById(R.id.rzxq_b1_star_hui);
		title = (TextView) header_yizhuce.findViewById(R.id.rzxq_tv_name);
		title.setOnClickListener(this);
		rzxq_director = (TextView) findViewById(R.id.rzxq_director);
		paimai = (TextView) findViewById(R.id.rzxq_yuanwu_paimai);
		yingxing = (TextView) findViewById(R.id.tv_xiangqing_yingxing);
		rzxq_director.setOnClickListener(this);
		paimai.setOnClickListener(this);
		imgtitle = (ImageView) header_yizhuce.findViewById(R.id.rzxq_xiangImg);// 商标
		click_juzu = (TextView) findViewById(R.id.click_juzu);
		rzxq_tv_Time = (TextView) findViewById(R.id.rzxq_tv_Time);
		xiangqing_goodsstatus = (TextView) findViewById(R.id.xiangqing_goodsstatus);// 商品状态
		yingxing.setOnClickListener(this);
		click_juzu.setOnClickListener(this);
		b1_rz_back.setOnClickListener(this);
		imgtitle.setOnClickListener(this);
		xiangName = (TextView) header_yizhuce.findViewById(R.id.rzxq_xiangName);
		xiangMiaoShu = (TextView) header_yizhuce
				.findViewById(R.id.rzxq_MiaoShu);
		xiangJiaGe = (TextView) header_yizhuce
				.findViewById(R.id.rzxq_xiangJiaGe);
		goosId = getIntent().getStringExtra("goosId");

	}

	public void clickEvent() {
		// The bought-by screen gets the same goods id and needs a login first.
		rzxq_xiangyigou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (AppValue.is_login) {
					Intent intent_yigou = new Intent();
					intent_yigou.setClass(B1_2_XiangqingActivity.this,
							B1_2_YiGouActivity.class);
					intent_yigou.putExtra("goodsid", goosId);
					startActivity(intent_yigou);

				} else {
					Intent intent = new Intent(B1_2_XiangqingActivity.this,
							B5_1_LoginActivity.class);
					startActivity(intent);
				}

			}
		});

		buyperiphery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog takes the film and actor ids from the top bean at tap time. It is not
				// shown here; it appears when a message with what 1 reaches dialogHandler.
				dialog = new B1_1_BuyPeripheryDialog(
						B1_2_XiangqingActivity.this,
						R.style.ManegerDialogStyleBottom,getXiangQingTop.getMovieid(),getXiangQingTop.getActorid(),"1");
				dialogHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.what == 1) {
							dialog.show();// 显示对话框
						}
					}
				};
			}
		});
	}

	// 获取数据
	public void initGet() {
		// The adapter is bound to the list field before any data arrives; xiangQingBottom later
		// refills that same list.
		shoes = new B1_2_ShiYing_SimilarModelsAdapter(getApplicationContext());
		shoes.setList(list);
		xiangxilist.setAdapter(shoes);
	}

	AdapterView.OnItemClickListener xslistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (AppValue.is_login) {// 登录了

				// Position 0 is the header, so only positions from 1 map to related goods, at
				// index position - 1.
				if (position >= 1) {// 点击了相似模特
					// The dialog opens only when the item has a non-empty url; otherwise a toast
					// reports that there is no link.
					if (lista.get(position - 1).getUrl().toString() != null
							&& !lista.get(position - 1).getUrl().toString()
									.equals("")) {// 直达网址
						if (position >= 1) {
							new B1_2_GoodsDialog(B1_2_XiangqingActivity.this,
									list.get(position - 1)).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "没有网址", 10000).show();
					}
				}
			} else {// 未登录
				Intent intent = new Intent(B1_2_XiangqingActivity.this,
						B5_1_LoginActivity.class);
				startActivity(intent);
			}
		}

	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Opens the actor's home screen with the actor, film and goods ids and tag "3".
		case R.id.tv_xiangqing_yingxing:
			Intent intent1 = new Intent(this, B3_2_YingXingZhuYeAty.class);
			intent1.putExtra("actorid", getXiangQingTop.getActorid());
			intent1.putExtra("movieid", getXiangQingTop.getMovieid());
			intent1.putExtra("goodid", goosId);
			intent1.putExtra("tag", "3");
			startActivity(intent1);
			break;
		// Opens the crew screen for the film from the top bean.
		case R.id.click_juzu:
			Intent intentProgress = new Intent(this, B4_2_pszActivity.class);
			intentProgress.putExtra("movieId",
					getXiangQingTop.getMovieid());
			startActivity(intentProgress);
			break;

		case R.id.rzxq_yuanwu_paimai:
			// The celebrity-style screen needs a login; logged-out users are sent to the login
			// screen.
			if (AppValue.is_login) {
				Intent intent11 = new Intent(this,B3_2_MingXingTongKuanActivity.class);
				startActivity(intent11);
			}else {
				Intent intent = new Intent(this,B5_1_LoginActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.rzxq_tv_name:
			Intent intent = new Intent(getApplicationContext(),
					B1_1_ShiYingActivity.class);
			intent.putExtra("movie",
					getXiangQingTop.getMoviename());
			intent.putExtra("movieid", getXiangQingTop.getMovieid());
			intent.putExtra("Tag", "1");
			// Tag "1" returns the movie to the caller and "2" returns the actor, then this screen
			// closes.
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.rzxq_director:
			Intent intentActor = new Intent(getApplicationContext(),
					B1_1_ShiYingActivity.class);
			intentActor.putExtra("actor", getXiangQingTop
					.getActorname());
			intentActor.putExtra("actorid", getXiangQingTop
					.getActorid());
			intentActor.putExtra("Tag", "2");
			setResult(RESULT_OK, intentActor);
			finish();
			break;
		// The back arrow just closes the screen and sets no result.
		case R.id.b1_rz_back1:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Removes this goods item from favourites; the type "Goods" is sent along with the id.
	 */
	public void QuXiaoShouCang() throws Exception {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", xiangQingMiddle.getId());
		map.put("type", "Goods");
		String mapEncrypt = AesRsaUtils.getMap(map);
		String url = "http://api.backend.example//index.php?g=Portal&m=common&a=cancelGoodsCollection&parameters="
				+ mapEncrypt + AesRsaUtils.AesRsaUrl();
		client.get(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(getApplicationContext(), "请检查网络", 100).show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				try {
					gson = new Gson();
					AesRsaSetBean setBean = gson.fromJson(response,
							AesRsaSetBean.class);
					if (setBean.getCode().equals("0")) {
						String Signature = AesRsaUtils.signature(
								setBean.getTimestamp(), setBean.getNonce());
						if (Signature.equals(setBean.getSignature())) {
							String prikey = RSAUtils
									.getPrivate_Key(B1_2_XiangqingActivity.this);
							String result = RSAUtils.decrypt(setBean.getKey(),
									prikey, "utf-8");
							// Only the key is decrypted; the data field is never read, so a
							// verified code "0" alone counts as success.
							// B1_1_ShiYingActivity.handler is then sent message 1 and the star is
							// cleared.
							aesCrypt = new AESCrypt(result);
							Toast.makeText(getApplicationContext(), "取消收藏", Toast.LENGTH_SHORT)
									.show();
							B1_1_ShiYingActivity.handler.sendEmptyMessage(1);
							b1_star_hui.setImageResource(R.drawable.b1_weixuanzhong);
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

		});
	}

	/**
	 * Adds this goods item to favourites; unlike removal, no type is sent.
	 */
	public void successShouCang() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", xiangQingMiddle.getId());
		String eMap = AesRsaUtils.getMap(map);

		String url = "http://api.backend.example//index.php?g=Portal&m=common&a=addGoodsCollection&parameters="
				+ eMap + AesRsaUtils.AesRsaUrl();
		System.out.println("连接" + url);
		client.get(url, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				try {
					gson = new Gson();
					AesRsaSetBean setBean = gson.fromJson(response,
							AesRsaSetBean.class);
					if (setBean.getCode().equals("0")) {
						String Signature = AesRsaUtils.signature(
								setBean.getTimestamp(), setBean.getNonce());
						if (Signature.equals(setBean.getSignature())) {
							String prikey = RSAUtils
									.getPrivate_Key(B1_2_XiangqingActivity.this);
							String result = RSAUtils.decrypt(setBean.getKey(),
									prikey, "utf-8");
							aesCrypt = new AESCrypt(result);
							// On a verified reply B1_1_ShiYingActivity is told through its handler
							// to refresh, and the star turns filled.
							B1_1_ShiYingActivity.handler.sendEmptyMessage(1);// 更新UI操作
							Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT)
							.show();
							b1_star_hui.setImageResource(R.drawable.b1_xuanzhong);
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
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(getApplicationContext(), "请检查网络", 100).show();
			}

		});

	}

	/** 分享界面 */
	private void showShare() {
		try {
			// ShareSDK is initialised on every share before OnekeyShare is built.
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			// title标题，微信、朋友圈、QQ和QQ空间使用
			oks.setTitle(xiangQingMiddle.getGoodsname());
			// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
			oks.setTitleUrl("http://sharesdk.cn");
			// The image path is the raw panoramapicture value from the top bean, without the host
			// prefix the header image uses.
			oks.setImagePath(getXiangQingTop.getPanoramapicture());
			// text是分享文本，所有平台都需要这个字段
			oks.setText(xiangQingMiddle.getDescription() );
			// url仅在微信（包括好友和朋友圈）中使用
			oks.setUrl("http://sharesdk.cn");
			// 分享时Site字段
			oks.setSite(xiangQingMiddle.getGoodsname());
			// siteUrl是分享此内容的网站地址，仅在QQ空间使用
			oks.setSiteUrl("http://sharesdk.cn");
			// 启动分享GUI
			oks.show(this);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/** 根据尺码或颜色获得尺寸和颜色型号 **/
	public void getTaye(final String key, final String type)
			throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("goodsid", goosId);
		map.put(key, type);
		String colorMap = AesRsaUtils.getMap(map);
		String url = "http://api.backend.example//index.php?g=Portal&m=goods&a=queryfindgoods&parameters="
				+ colorMap + AesRsaUtils.AesRsaUrl();
		System.out.println(url);
		client.get(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String json) {
				gson = new Gson();
				AesRsaSetBean setBean = gson.fromJson(json, AesRsaSetBean.class);
				try {
					if (setBean.getCode().equals("0")) {
						String Signature = AesRsaUtils.signature(
								setBean.getTimestamp(), setBean.getNonce());
						if (Signature.equals(setBean.getSignature())) {
							String prikey = RSAUtils
									.getPrivate_Key(B1_2_XiangqingActivity.this);
							String result = RSAUtils.decrypt(setBean.getKey(),
									prikey, "utf-8");
							aesCrypt = new AESCrypt(result);
							String plain = aesCrypt.decrypt(setBean.getData());
							coloerGetSizBean = gson.fromJson(plain,
									B1_2_ColoerGetSizBean.class);
							// A size query returns colours. Each entry overwrites the stock text,
							// so the last entry's goodsnum stays shown: with two colours, the
							// second's count. btnADDclo runs once per entry.
							if (key.equals("size")) {
								sizGetColoerListBean = coloerGetSizBean
										.getColorlist();
								for (int i = 0; i < sizGetColoerListBean.size(); i++) {
									sizGetColoerItemBean = sizGetColoerListBean
											.get(i);
									dingdan_1_ddbh.setText(sizGetColoerItemBean
											.getGoodsnum());
									btnADDclo();
								}
							} else if (key.equals("color")) {
								// A colour query returns sizes; the stock text and the button
								// states update the same way, through btnADDsiz.
								coloerGetSizItemBeanList = coloerGetSizBean
										.getSizelist();
								for (int i = 0; i < coloerGetSizItemBeanList
										.size(); i++) {
									coloerGetSizItemBean = coloerGetSizItemBeanList
											.get(i);
									dingdan_1_ddbh
											.setText(coloerGetSizItemBean
													.getGoodsnum());
									btnADDsiz();
								}
							}
						}
					}
				} catch (IOException e) {

					e.printStackTrace();
				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		});
	}

	/** 控制颜色按钮显示 */
	public void btnADDclo() {
		for (Button btnCol : btn) {
			for (B1_2_SizGetColoerItemBean colBean : sizGetColoerListBean) {
				if (colBean.getGoodscolor().equals(btnCol.getText())) {
					btnCol.setEnabled(true);
					btnCol.setTextColor(getResources().getColor(R.color.black));
					break;
				} else {
					btnCol.setEnabled(false);
					btnCol.setTextColor(getResources().getColor(
							R.color.grayButton));
				}
			}
		}

	}

	/** 控制尺码按钮显示 */
	public void btnADDsiz() {
		for (Button btnSize : sizebtn) {
			for (B1_2_ColoerGetSizItemBean sizBean : coloerGetSizItemBeanList) {
				if (sizBean.getGoodssize().equals(btnSize.getText())) {
					btnSize.setEnabled(true);
					btnSize.setTextColor(getResources().getColor(R.color.black));
					break;
				} else {
					btnSize.setEnabled(false);
					btnSize.setTextColor(getResources().getColor(
							R.color.grayButton));
				}
			}
		}

	}

	/**
	 * Flow layouts inside the order popup that receive the colour and size buttons;
	 * initPopuptWindow binds them.
	 */
	private B1_FlowLayout ll_color;
	private B1_FlowLayout ll_size;

	/**
	 * Fetches all colours and sizes for the goods and builds one button per entry. The total
	 * goodsnum is shown as stock until a colour or size is chosen. colorList and sizeList are
	 * cleared first so a second opening does not repeat entries, and no colour or size is chosen.
	 */
	public void getSizColoer() throws Exception {
		colorList.clear();
		sizeList.clear();
		clo = siz = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("goodsid", goosId);// 商品id（必填）
		// bigcategory is sent as the module parameter; no code here assigns it.
		map.put("module", bigcategory);
		String CodeMap = AesRsaUtils.getMap(map);
		String url = "http://api.backend.example//index.php?g=Portal&m=Goods&a=querycolorsize&parameters="
				+ CodeMap + AesRsaUtils.AesRsaUrl();
		client.get(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String json) {
				try {
					gson = new Gson();
					AesRsaSetBean setBean = gson.fromJson(json,
							AesRsaSetBean.class);
					if (setBean.getCode().equals("0")) {
						String Signature = AesRsaUtils.signature(
								setBean.getTimestamp(), setBean.getNonce());
						if (Signature.equals(setBean.getSignature())) {
							String prikey = RSAUtils
									.getPrivate_Key(B1_2_XiangqingActivity.this);
							String result = RSAUtils.decrypt(setBean.getKey(),
									prikey, "utf-8");
							aesCrypt = new AESCrypt(result);
							String plain = aesCrypt.decrypt(setBean.getData());
							JSONObject jsonObject = new JSONObject(plain);
							JSONArray jsonArray = new JSONArray(
									jsonObject.getString("colorlist"));
							JSONArray arraySize = new JSONArray(
									jsonObject.getString("sizelist"));
							// The total stock across every colour and size is shown until a colour
							// or size query replaces it.
							String goodsnum = jsonObject.getString("goodsnum");
							dingdan_1_ddbh.setText(goodsnum);
							// Each array element is parsed with fastjson into a bean, and
							// btnADDView turns the lists into buttons.
							for (int i = 0; i < jsonArray.length(); i++) {
								String info = jsonArray.get(i).toString();
								colorBean = JSON.parseObject(info,
										B1_2_ColorBean.class);
								colorList.add(colorBean);
							}
							for (int i = 0; i < arraySize.length(); i++) {
								String info = arraySize.get(i).toString();
								sizeBean = JSON.parseObject(info,
										B1_2_SizeBean.class);
								sizeList.add(sizeBean);
							}
							btnADDView();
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
		});
	}

	/** 控制colllor,size数量及标题 */
	public void btnADDView() {
		for (int i = 0; i < colorList.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.b1_1_size,
					null);
			final Button button = (Button) view
					.findViewById(R.id.dingdan_1_shuliang_btn);
			button.setTag(false);
			button.setText(colorList.get(i).getGoodscolor());
			// Selection state is the Boolean tag. colBut holds the one selected colour button, or
			// null. Tapping another button moves the red background to it. Tapping the selected
			// button again toggles it off, and clo is then cleared.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clo = button.getText().toString();
					if (colBut == null) {
						button.setTag(true);
						button.setBackgroundResource(R.drawable.select_background_red);
						colBut = button;
					} else {
						if (!colBut.equals(button)) {
							colBut.setTag(false);
							colBut.setBackgroundResource(R.drawable.select_background_gray);
							button.setTag(true);
							button.setBackgroundResource(R.drawable.select_background_red);
							colBut = button;
						} else {
							Boolean b = (Boolean) button.getTag();
							button.setTag(!b);
							if ((Boolean) button.getTag()) {
								colBut = button;
							} else {
								colBut = null;
								clo = null;
							}
							showSelected((Boolean) button.getTag(), button);
						}
					}
					// Every colour tap asks for the matching sizes, with a null colour after a
					// deselect.
					try {
						getTaye("color", clo);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs before the query's reply arrives, so it shows the goodsnum from the
					// previous colour reply, or the empty bean's at first; the reply then
					// overwrites it.
					dingdan_1_ddbh
							.setText(coloerGetSizItemBean.getGoodsnum());
				}
			});
			btn.add(button);
			ll_color.addView(view);
		}
		for (int i = 0; i < sizeList.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.b1_1_size,
					null);
			final Button button = (Button) view
					.findViewById(R.id.dingdan_1_shuliang_btn);
			button.setTag(false);
			button.setText(sizeList.get(i).getGoodssize());
			// Size buttons follow the same toggle as colours. Each branch queries the colours left
			// for the chosen size, with a null size after a deselect.
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					siz = button.getText().toString();
					if (sizBut == null) {
						button.setTag(true);
						button.setBackgroundResource(R.drawable.select_background_red);
						sizBut = button;
						try {
							getTaye("size", siz);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						if (!sizBut.equals(button)) {
							sizBut.setTag(false);
							sizBut.setBackgroundResource(R.drawable.select_background_gray);
							button.setTag(true);
							button.setBackgroundResource(R.drawable.select_background_red);
							sizBut = button;
							try {
								getTaye("size", siz);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Boolean b = (Boolean) button.getTag();
							button.setTag(!b);
							if ((Boolean) button.getTag()) {
								sizBut = button;
							} else {
								sizBut = null;
								siz = null;
							}
							showSelected((Boolean) button.getTag(), button);
							try {
								getTaye("size", siz);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
			sizebtn.add(button);
			ll_size.addView(view);
		}
	}

	/**
	 * 是否设置颜色
	 */
	public void showSelected(Boolean selected, Button btn) {
		if (selected) {
			btn.setBackgroundResource(R.drawable.select_background_red);
		} else {
			btn.setBackgroundResource(R.drawable.select_background_gray);
		}
	}

	/**
	 * 获取选中颜色
	 */
	public void getColorList() {
		for (int i = 0; i < btn.size(); i++) {
			if ((Boolean) btn.get(i).getTag()) {
				String color = btn.get(i).getText().toString();
				strList.add(color);
				break;
			}
		}
	}

	/**
	 * 获取选中尺码
	 */
	public void getSizeList() {
		for (int i = 0; i < sizebtn.size(); i++) {
			if ((Boolean) sizebtn.get(i).getTag()) {
				String size = sizebtn.get(i).getText().toString();
				strList.add(size);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.parallax, menu);
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			xiangxilist.setViewsBounds(2.0);
		}
	}

	/**
	 * When logged in, the detail reloads on return to this screen, for example from the login
	 * screen started here, so the star and listeners reflect the user.
	 */
	@Override
	protected void onRestart() {
		if (AppValue.is_login) {
			try {
				initGetData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onRestart();

	}

	/**
	 * Opens a blocking connection, so it cannot be called on the main thread, where Android throws
	 * NetworkOnMainThreadException. On any failure it returns the previous newbm, which is null at
	 * first.
	 */
	public Bitmap getPicture(String path) {
		URL url;
		try {
			url = new URL(path);
			URLConnection connection = url.openConnection();
			connection.connect();
			InputStream inputStream = connection.getInputStream(); // 输入流
			bm = BitmapFactory.decodeStream(inputStream);
			int width = bm.getWidth();
			int height = bm.getHeight();
			Tools.Log("图片宽度：" + width);
			Tools.Log("图片高度：" + height);
			Tools.Log("图片屏幕宽" + w + "/n图片屏幕高：" + h);
			Tools.Log("图片宽" + width + "/n图片高：" + height);
			Matrix matrix = new Matrix();
			// Both axes use the width ratio, so the aspect is kept. A 540 x 300 picture on a 1080
			// px screen scales by 2 to 1080 x 600.
			float scaleWidth = w / (float) width;
			float scaleHeight = w / (float) width;
			matrix.postScale(scaleWidth, scaleHeight);
			newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newbm;
	}
	  /**
	   * Sets the translucent status flag when on is true and clears that bit otherwise, leaving
	   * the other window flags unchanged.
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
