/*
 * Runs a two-layer search screen: a text list of suggested names loaded once at start, and a
 * staggered picture grid of results filtered by category. Typing in the picture search box,
 * tapping a category tab, or loading more sets attribution, page and requestType, and then calls
 * getUrl. getUrl builds a query URL and starts a worker thread from getJson. That thread posts the
 * raw reply to handler on the main thread. The handler checks the reply code, decrypts the key and
 * data fields, and fills list or searchlist. Two tab rows are kept highlighting the same category,
 * and a gesture listener on the grid slides a header view up or down while scrolling.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dodola.model.PLA_AdapterView;
import com.dodola.model.XListView;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B2_1_SearchAdapter;
import com.tallevo.showbusiness.adapter.B2_ImageGridAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B2_Search_List;
import com.tallevo.showbusiness.data.B2_Search_Tuiguang;
import com.tallevo.showbusiness.data.B2_2_ChangjingBean;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SizeUtils;
import com.tallevo.showbusiness.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 搜索
 */
@SuppressLint("CutPasteId")
public class B2_SearchActivity extends BaseActivity implements TextWatcher,
		XListView.IXListViewListener {
	/**
	 * Each handler branch replaces this with a fresh Gson before parsing its reply.
	 */
	Gson gson;
	// 数据显示的listview
	private ListView mListView;
	private B2_1_SearchAdapter adapter;
	private List<B2_Search_Tuiguang> list;
	private EditText et_search;
	private TextView quxiao;
	private LinearLayout quanbu, shangpin, weizhi, dianying, yanyuan;
	private TextView tv_quanbu, tv_shangpin, tv_weizhi, tv_dianying,
			tv_yanyuan;
	private ImageView img_quanbu, img_shangpin, img_weizhi, img_dianying,
			img_yanyuan;
	public static Boolean flag;
	// 返回数据
	private List<String> hd = new ArrayList<String>();
	// 查询接口
	private String url = "";
	// 请求参数
	private List<NameValuePair> params;
	/**
	 * Sent as the "attribution" query value. The grid click matches a result's own attribution
	 * against "商", "摄", "影" and "演" to pick where to go.
	 */
	private String attribution = "全部";// 区分 全部 商品 位置 电影 演员
	// 区分请求类型
	private int requestType = 1;
	/**
	 * Tells the handler which grid spinner to stop once a reply or failure arrives: 1 stops
	 * refresh, 2 stops load more, and 0 stops neither. Only onLoadMore sets it, to 2, and it stays
	 * 2 for later searches.
	 */
	private int isstop = 0;
	// 图片搜索
	private RelativeLayout pic_picturelist;
	private EditText pic_search;
	private TextView pic_quxiao;
	private LinearLayout pic_clear;
	private LinearLayout textlist;
	private XListView goodsgridview;
	private List<B2_2_ChangjingBean> psdxq;
	private List<B2_Search_List> searchlist;
	private B2_ImageGridAdapter gridadapter;
	/**
	 * Page to request next. It resets to 1 on every new query and rises only in onLoadMore.
	 */
	private int page = 1; // 加载更多
	/**
	 * Total pages reported by the last grid reply, kept as text and parsed on use. The page value
	 * is only sent when this exceeds 1. For example, the first search sends no page, but after a
	 * reply with "3" a load more sends page 2.
	 */
	private String totalpage = "1";
	LinearLayout moveview;

	AESCrypt aesCrypt;
	/**
	 * Counts taps on the plain search box. Only the tap made while this is 0 switches to the
	 * picture layer, and the cancel actions reset it to 0.
	 */
	private int mark = 0; // 区分是第几次点击输入框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Any exception during setup is swallowed here, which can leave the screen partly built.
		// Of the calls below, initSCView must run before onClick touches the sc_ views, and
		// initAnima must run before the first scroll uses the animations.
		try {
			setContentView(R.layout.b2_bangdan);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			// Sets a shared flag in AppValue when this screen opens.
			AppValue.IS_SEARCH = true;
			mark=0;
			initAnima();
			initSCView();
			initView();
		} catch (Exception e) {
		}
	}

	private void initView() {
		list = new ArrayList<B2_Search_Tuiguang>();
		searchlist = new ArrayList<B2_Search_List>();
		textlist = (LinearLayout) findViewById(R.id.b2_sousuo_ll_textlist);
		et_search = (EditText) findViewById(R.id.b2_et_search);
		quxiao = (TextView) findViewById(R.id.b2_tv_quxiao);
		mListView = (ListView) findViewById(R.id.b2_listview_goods);
		psdxq = new ArrayList<B2_2_ChangjingBean>();
		pic_picturelist = (RelativeLayout) findViewById(R.id.pic_b2_ll_picturelist);
		pic_quxiao = (TextView) findViewById(R.id.pic_b2_tv_quxiao);
		pic_clear = (LinearLayout) findViewById(R.id.pic_b2_goodsgrid_ll_clear);
		pic_search = (EditText) findViewById(R.id.pic_b2_et_search);
		goodsgridview = (XListView) findViewById(R.id.pic_b2_goods_gv_list);
		goodsgridview.setPullLoadEnable(true);
		goodsgridview.setXListViewListener(this);
		moveview = (LinearLayout) findViewById(R.id.pic_b2_goodsgrid_moveview);
		// Every edit of the picture search box now reaches onTextChanged, including the setText
		// done by the suggestion click below.
		pic_search.addTextChangedListener(this);
		// The detector wraps GestureListener, whose onScroll drives the header hide and show
		// animations.
		GestureListener myGestureListener=new GestureListener();
		GestureDetector mGestureDetector = new GestureDetector(this, myGestureListener);
		goodsgridview.setmGestureDetector(mGestureDetector);
		// Must precede viewClear and setListener, because both use the tab views that initPicView
		// looks up.
		initPicView();
		// The views passed here are the ones whose ids onClick switches on.
		setListener(quanbu, shangpin, weizhi, dianying, yanyuan, quxiao,
				pic_quxiao, pic_clear, pic_search, et_search);
		gridadapter = new B2_ImageGridAdapter(this, searchlist);
		goodsgridview.setAdapter(gridadapter);
		goodsgridview.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
				int position, long id) {
				// Grid positions are shifted by one against searchlist, so position 1 is
				// searchlist index 0. A result with a null attribution, or one matching none of
				// the four values, does nothing when tapped.
				if (searchlist.get(position - 1).getAttribution() != null) {
					if ("商".equals(searchlist.get(position - 1)
							.getAttribution())) {
						Intent intent = new Intent(B2_SearchActivity.this,
								B1_2_XiangqingActivity.class);
						intent.putExtra("goosId", searchlist.get(position - 1)
								.getId());
						startActivity(intent);
					} else if ("摄".equals(searchlist.get(position - 1)
							.getAttribution())) {
						Intent intent = new Intent(B2_SearchActivity.this,
								B2_2_ChangJingActivity.class);
						intent.putExtra("id", searchlist.get(position - 1)
								.getId());
						startActivity(intent);
					} else if ("影".equals(searchlist.get(position - 1)
							.getAttribution())) {
						// Movie and actor results start no activity. They store the name and id in
						// AppValue, set tag, and send message 4 to the main screen's handler.
						AppValue.movie = searchlist.get(position - 1).getName();
						AppValue.movieid = searchlist.get(position - 1).getId();
						AppValue.tag = "1";
						B0_MainActivity.mHandler.sendEmptyMessage(4);
					} else if ("演".equals(searchlist.get(position - 1)
							.getAttribution())) {
						AppValue.actor = searchlist.get(position - 1).getName();
						AppValue.actorid = searchlist.get(position - 1).getId();
						AppValue.tag = "2";
						B0_MainActivity.mHandler.sendEmptyMessage(4);
					}
				}
			}
		});
		// Loads the suggestions at start. For type 1, getUrl only sets url, so the thread is
		// started here, after getUrl, because getJson captures url when it is called.
		requestType = 1;
		getUrl();
		params = new ArrayList<NameValuePair>();
		new Thread(getJson()).start();
		viewClear();
		tv_quanbu.setTextColor(Color.rgb(243, 101, 82));
		img_quanbu.setVisibility(View.VISIBLE);
		// Tapping a suggestion resets the tab to "全部" and shows the picture layer. Its setText
		// fires onTextChanged, which starts a page-1 grid search for that name.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				viewClear();
				attribution = "全部";
				tv_quanbu.setTextColor(Color.rgb(243, 101, 82));
				img_quanbu.setVisibility(View.VISIBLE);
				textlist.setVisibility(View.GONE);
				pic_picturelist.setVisibility(View.VISIBLE);
				pic_search.requestFocus();
				pic_search.setText(hd.get(arg2).toString());
			}
		});
	}

	private void initPicView() {
		quanbu = (LinearLayout) findViewById(R.id.pic_b2_goodsgrid_ll_quanbu);
		tv_quanbu = (TextView) findViewById(R.id.pic_b2_goodsgrid_tv_quanbu);
		img_quanbu = (ImageView) findViewById(R.id.pic_b2_goodsgrid_img_quanbu);
		shangpin = (LinearLayout) findViewById(R.id.pic_b2_goodsgrid_ll_shangpin);
		tv_shangpin = (TextView) findViewById(R.id.pic_b2_goodsgrid_tv_shangpin);
		img_shangpin = (ImageView) findViewById(R.id.pic_b2_goodsgrid_img_shangpin);
		weizhi = (LinearLayout) findViewById(R.id.pic_b2_goodsgrid_ll_weizhi);
		tv_weizhi = (TextView) findViewById(R.id.pic_b2_goodsgrid_tv_weizhi);
		img_weizhi = (ImageView) findViewById(R.id.pic_b2_goodsgrid_img_weizhi);
		dianying = (LinearLayout) findViewById(R.id.pic_b2_goodsgrid_ll_dianying);
		tv_dianying = (TextView) findViewById(R.id.pic_b2_goodsgrid_tv_dianying);
		img_dianying = (ImageView) findViewById(R.id.pic_b2_goodsgrid_img_dianying);
		yanyuan = (LinearLayout) findViewById(R.id.pic_b2_goodsgrid_ll_yanyuan);
		tv_yanyuan = (TextView) findViewById(R.id.pic_b2_goodsgrid_tv_yanyuan);
		img_yanyuan = (ImageView) findViewById(R.id.pic_b2_goodsgrid_img_yanyuan);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pic_b2_goodsgrid_ll_clear:
			pic_search.setText("");
			break;
		case R.id.pic_b2_tv_quxiao:
			pic_picturelist.setVisibility(View.GONE);
			textlist.setVisibility(View.VISIBLE);
			mark=0;
			break;
		// Each tab case follows the same steps. It greys both tab rows, highlights the chosen tab
		// in both, and sets attribution. If the box holds text, it searches again from page 1, so
		// switching category always replaces the grid.
		case R.id.pic_b2_goodsgrid_ll_quanbu:
			viewClear();
			attribution = "全部";
			tv_quanbu.setTextColor(Color.rgb(243, 101, 82));
			img_quanbu.setVisibility(View.VISIBLE);

			viewSCClear();
			sc_tv_quanbu.setTextColor(Color.rgb(243, 101, 82));
			sc_img_quanbu.setVisibility(View.VISIBLE);
			
			if (!pic_search.getText().toString().equals("")
					&& pic_search.getText().toString() != null) {
				requestType = 2;
				page = 1;
				getUrl();
			}
			break;
		case R.id.pic_b2_goodsgrid_ll_shangpin:
			viewClear();
			attribution = "商";
			tv_shangpin.setTextColor(Color.rgb(243, 101, 82));
			img_shangpin.setVisibility(View.VISIBLE);
			
			viewSCClear();
			sc_tv_shangpin.setTextColor(Color.rgb(243, 101, 82));
			sc_img_shangpin.setVisibility(View.VISIBLE);

			if (!pic_search.getText().toString().equals("")
					&& pic_search.getText().toString() != null) {
				requestType = 2;
				page = 1;
				getUrl();
			}
			break;
		case R.id.pic_b2_goodsgrid_ll_weizhi:
			viewClear();
			attribution = "摄";
			tv_weizhi.setTextColor(Color.rgb(243, 101, 82));
			img_weizhi.setVisibility(View.VISIBLE);
			
			viewSCClear();
			sc_tv_weizhi.setTextColor(Color.rgb(243, 101, 82));
			sc_img_weizhi.setVisibility(View.VISIBLE);

			if (!pic_search.getText().toString().equals("")
					&& pic_search.getText().toString() != null) {
				requestType = 2;
				page = 1;
				getUrl();
			}
			break;
		case R.id.pic_b2_goodsgrid_ll_dianying:
			viewClear();
			attribution = "影";
			tv_dianying.setTextColor(Color.rgb(243, 101, 82));
			img_dianying.setVisibility(View.VISIBLE);
			
			viewSCClear();
			sc_tv_dianying.setTextColor(Color.rgb(243, 101, 82));
			sc_img_dianying.setVisibility(View.VISIBLE);

			if (!pic_search.getText().toString().equals("")
					&& pic_search.getText().toString() != null) {
				requestType = 2;
				page = 1;
				getUrl();
			}
			break;
		case R.id.pic_b2_goodsgrid_ll_yanyuan:
			viewClear();
			attribution = "演";
			tv_yanyuan.setTextColor(Color.rgb(243, 101, 82));
			img_yanyuan.setVisibility(View.VISIBLE);

			viewSCClear();
			sc_tv_yanyuan.setTextColor(Color.rgb(243, 101, 82));
			sc_img_yanyuan.setVisibility(View.VISIBLE);
			if (!pic_search.getText().toString().equals("")
					&& pic_search.getText().toString() != null) {
				requestType = 2;
				page = 1;
				getUrl();
			}
			break;

		// 点击搜索显示搜索图片
		case R.id.b2_et_search:
			// The first tap hides the text layer and shows the picture layer with attribution
			// "全部", an empty-box look (no clear button, highlighted cancel), and focus in the
			// picture box.
			if(mark==0){
				pic_search.requestFocus();
				textlist.setVisibility(View.GONE);
				pic_picturelist.setVisibility(View.VISIBLE);
				attribution="全部";
				pic_clear.setVisibility(View.GONE);
				pic_quxiao.setTextColor(Color.rgb(243, 101, 82));
			}
			mark++;
			break;
		// 退出
		case R.id.b2_tv_quxiao:
			// This cancel also hides the grid. The grid becomes visible again when the next grid
			// reply is handled.
			textlist.setVisibility(View.VISIBLE);
			pic_picturelist.setVisibility(View.GONE);
			goodsgridview.setVisibility(View.GONE);
			mark=0;
			break;
		// 全部
		case R.id.b2_search_ll_quanbu:
			viewSCClear();
			attribution = "全部";
			sc_tv_quanbu.setTextColor(Color.rgb(243, 101, 82));
			sc_img_quanbu.setVisibility(View.VISIBLE);

			viewClear();
			tv_quanbu.setTextColor(Color.rgb(243, 101, 82));
			img_quanbu.setVisibility(View.VISIBLE);
			if (!pic_search.getText().toString().equals("")
					&& pic_search.getText().toString() != null) {
				requestType = 2;
				page = 1;
				getUrl();
			}
			break;
		// 商品
		case R.id.b2_search_ll_shangpin:
			viewSCClear();
			attribution = "商";
			sc_tv_shangpin.setTextColor(Color.rgb(243, 101, 82));
			sc_img_shangpin.setVisibility(View.VISIBLE);

			viewClear();
			tv_shangpin.setTextColor(Color.rgb(243, 101, 82));
			img_shangpin.setVisibility(View.VISIBLE);
			if (!pic_search.getText().toString().equals("")
					&& pic_search.getText().toString() != null) {
				requestType = 2;
				page = 1;
				getUrl();
			}
			break;
		// 场景
		case R.id.b2_search_ll_weizhi:
			viewSCClear();
			attribution = "摄";
			sc_tv_weizhi.setTextColor(Color.rgb(243, 101, 82));
			sc_img_weizhi.setVisibility(View.VISIBLE);

			viewClear();
			tv_weizhi.setTextColor(Color.rgb(243, 101, 82));
			img_weizhi.setVisibility(View.VISIBLE);
			if (!pic_search.getText().toString().equals("")
					&& pic_search.getText().toString() != null) {
				requestType = 2;
				page = 1;
				getUrl();
			}
			break;
		// 电影
		case R.id.b2_search_ll_dianying:
			viewSCClear();
			attribution = "影";
			sc_tv_dianying.setTextColor(Color.rgb(243, 101, 82));
			sc_img_dianying.setVisibility(View.VISIBLE);

			viewClear();
			tv_dianying.setTextColor(Color.rgb(243, 101, 82));
			img_dianying.setVisibility(View.VISIBLE);
			if (!pic_search.getText().toString().equals("")
					&& pic_search.getText().toString() != null) {
				requestType = 2;
				page = 1;
				getUrl();
			}
			break;
		// 演员
		case R.id.b2_search_ll_yanyuan:
			viewSCClear();
			attribution = "演";
			sc_tv_yanyuan.setTextColor(Color.rgb(243, 101, 82));
			sc_img_yanyuan.setVisibility(View.VISIBLE);

			viewClear();
			tv_yanyuan.setTextColor(Color.rgb(243, 101, 82));
			img_yanyuan.setVisibility(View.VISIBLE);
			if (!pic_search.getText().toString().equals("")
					&& pic_search.getText().toString() != null) {
				requestType = 2;
				page = 1;
				getUrl();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the same grid query as the logged-in path in getUrl and starts the request. It is
	 * used when AppValue.is_login is false. If totalpage is not numeric, parseInt throws and no
	 * request is sent.
	 */
	private void GetPostData() {
		try {
			Map<String, Object> tab2Map = new HashMap<String, Object>();
			tab2Map.put("attribution", attribution);
			tab2Map.put("name", pic_search.getText().toString());
			if (Integer.parseInt(totalpage) > 1) {
				tab2Map.put("page", page + "");
			}
			String mapEncrypt = AesRsaUtils.getMap(tab2Map);
			url = "http://api.example//index.php?g=Portal&m=AllSearch&a=seacherlist&parameters="
					+ mapEncrypt + AesRsaUtils.AesRsaUrl();
			params = new ArrayList<NameValuePair>();
			new Thread(getJson()).start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Greys all five picture-row tabs and hides their markers. Callers then highlight one tab with
	 * rgb(243, 101, 82).
	 */
	private void viewClear() {
		tv_quanbu.setTextColor(Color.rgb(102, 102, 102));
		tv_shangpin.setTextColor(Color.rgb(102, 102, 102));
		tv_weizhi.setTextColor(Color.rgb(102, 102, 102));
		tv_dianying.setTextColor(Color.rgb(102, 102, 102));
		tv_yanyuan.setTextColor(Color.rgb(102, 102, 102));
		img_quanbu.setVisibility(View.INVISIBLE);
		img_shangpin.setVisibility(View.INVISIBLE);
		img_weizhi.setVisibility(View.INVISIBLE);
		img_dianying.setVisibility(View.INVISIBLE);
		img_yanyuan.setVisibility(View.INVISIBLE);
	}

	/**
	 * The request type and URL are captured when the Runnable is made, so later changes to
	 * requestType or url do not affect a request already in flight. The reply returns to the
	 * handler tagged by message what: 1, 2 or 4. A null result or an exception posts 0.
	 */
	private Runnable getJson() {
		final int type = requestType;// 请求类型和地址在发出时取, 回复随消息带回
		final String requestUrl = url;
		return new Runnable() {
		@Override
		public void run() {
			try {
				String result = GetJson(requestUrl);
				Tools.Log("result" + result);
				if (result == null) {
					handler.sendEmptyMessage(0);
				} else if (type == 1) {
					handler.obtainMessage(1, result).sendToTarget();
				} else if (type == 2) {
					handler.obtainMessage(2, result).sendToTarget();
				} else if (type == 3) {
					handler.obtainMessage(4, result).sendToTarget();
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(0);
			}
		}
		};
	}

	/**
	 * Built as a field with the no-argument constructor during activity creation, so it is bound
	 * to the main looper and every branch may touch views.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					gson = new Gson();
					AesRsaSetBean setBean=null;
					setBean = gson.fromJson((String) msg.obj, AesRsaSetBean.class);
					// The reply is only used when code is "0" and the signature computed from its
					// timestamp and nonce equals the signature it carries. On a signature mismatch
					// nothing is shown and no toast appears.
					if(setBean.getCode().equals("0")){
						//验签
						String getsign=AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
						String sign = setBean.getSignature();
						if(sign.equals(getsign)){
							String prikey = RSAUtils.getPrivate_Key(B2_SearchActivity.this);
							// The key field is decrypted with the private key from RSAUtils. The
							// result seeds AESCrypt, which then decrypts the data field into JSON.
							String aeskey = RSAUtils.decrypt(setBean.getKey(), prikey,"utf-8");//解密aes密匙
							//初始化aes解密
							aesCrypt=new AESCrypt(aeskey);
							String Aesjiemi = aesCrypt.decrypt(setBean.getData().toString());
							System.out.println("lianjia"+Aesjiemi);
							list = gson.fromJson(Aesjiemi, new TypeToken<List<B2_Search_Tuiguang>>() {}.getType());
						}
					}else{
						Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
					}
					// Runs even after a failed or unverified reply, so the list adapter is always
					// set. In that case it shows whatever hd already holds.
					initData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == 2) {
				try {
					// page is read when the reply arrives. A page-1 reply replaces the grid
					// contents, and later pages append to it.
					if (page == 1) {
						searchlist.clear();
					}
					gson = new Gson();
					AesRsaSetBean setBean=null;
					setBean = gson.fromJson((String) msg.obj, AesRsaSetBean.class);
					if(setBean.getCode().equals("0")){
						String content = setBean.getKey();
						String prikey = RSAUtils.getPrivate_Key(B2_SearchActivity.this);
						String aeskey = RSAUtils.decrypt(content, prikey,"utf-8");
						//初始化aes解密
						aesCrypt=new AESCrypt(aeskey);
						String Aesjiemi = aesCrypt.decrypt(setBean.getData());
						JSONObject jsono = new JSONObject(Aesjiemi);
						// Updates the page count used by onLoadMore and by the page parameter of
						// the next query.
						totalpage = jsono.getString("totalpage");
						params = new ArrayList<NameValuePair>();
						JSONArray jsona = jsono.getJSONArray("list");
						// Each array element is parsed on its own with fastjson into a
						// B2_Search_List and appended in server order.
						for (int i = 0; i < jsona.length(); i++) {
							String info = jsona.get(i).toString();
							B2_Search_List item = JSON.parseObject(info,B2_Search_List.class);
							searchlist.add(item);
						}
					}else{
						Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
					}
					
					goodsgridview.setVisibility(View.VISIBLE);
					gridadapter.notifyDataSetChanged();
					// The spinner is also stopped on the exception path below, so a bad reply does
					// not leave the grid loading.
					if (isstop == 1) {
						goodsgridview.stopRefresh();
					} else if (isstop == 2) {
						goodsgridview.stopLoadMore();
					}

				} catch (Exception e) {
					e.printStackTrace();
					if (isstop == 1) {
						goodsgridview.stopRefresh();
					} else if (isstop == 2) {
						goodsgridview.stopLoadMore();
					}
				}
			} else if (msg.what == 3 || msg.what == 5) {

			} else if (msg.what == 4) {
				try {
					gson = new Gson();
					AesRsaSetBean setBean=null;
					setBean = gson.fromJson((String) msg.obj, AesRsaSetBean.class);
					if(setBean.getCode().equals("0")){
						String content = setBean.getKey();
						String prikey = RSAUtils.getPrivate_Key(B2_SearchActivity.this);
						String aeskey = RSAUtils.decrypt(content, prikey,"utf-8");
						//初始化aes解密
						aesCrypt=new AESCrypt(aeskey);
						String Aesjiemi = aesCrypt.decrypt(setBean.getData().toString());
						// Fills psdxq from a type 3 reply. This branch updates no views.
						psdxq = gson.fromJson(Aesjiemi,new TypeToken<List<B2_2_ChangjingBean>>() {}.getType());
					}else{
						Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == 0) {
				Toast.makeText(B2_SearchActivity.this, "请求数据失败！",
						Toast.LENGTH_SHORT).show();
				if (isstop == 1) {
					goodsgridview.stopRefresh();
				} else if (isstop == 2) {
					goodsgridview.stopLoadMore();
				}
			}
		}
	};

	/**
	 * Appends to hd without clearing it and sets a new adapter each time. Type 1 requests start
	 * only from initView, so this normally runs once per screen.
	 */
	private void initData() {
		for (int i = 0; i < list.size(); i++) {
			hd.add(list.get(i).getName());
		}
		adapter = new B2_1_SearchAdapter(this, hd);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Case 1 only sets url. Case 2 both builds the URL and sends the request itself, through the
	 * inline logged-in path or through GetPostData. Any other type does nothing.
	 */
	private void getUrl() {
		switch (requestType) {
		case 1:
			url = "http://api.example//index.php?g=Portal&m=AllSearch&a=index"+ "&encrypttype=aes" +AesRsaUtils.getAesRsaUrl();
			  System.out.println("搜索接口"+url);
			break;
		case 2:
			if (AppValue.is_login) {
			try {
				aesCrypt=new AESCrypt("123456");
				Map<String, Object> tab2Map = new HashMap<String, Object>();
				tab2Map.put("attribution", attribution);
				tab2Map.put("name", pic_search.getText().toString());
				// Example: on a fresh screen totalpage is "1", so the first query omits page.
				// After a reply reports "4", a new search still sends page "1" explicitly.
				if (Integer.parseInt(totalpage) > 1) {
					tab2Map.put("page", page + "");
				}
				String mapEncrypt = AesRsaUtils.getMap(tab2Map);
				url = "http://api.example//index.php?g=Portal&m=AllSearch&a=seacherlist&parameters="
						+ mapEncrypt + AesRsaUtils.AesRsaUrl();
				params = new ArrayList<NameValuePair>();
				new Thread(getJson()).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			} else {
				GetPostData();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	/**
	 * Every change to non-empty text starts a new page-1 search. Typing "ab" sends one request for
	 * "a" and one for "ab", and the handler applies each reply as it arrives. Emptying the box
	 * clears the grid without a request.
	 */
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		textlist.setVisibility(View.GONE);
		pic_picturelist.setVisibility(View.VISIBLE);
		if (!pic_search.getText().toString().equals("")
				&& pic_search.getText().toString() != null) {
			pic_quxiao.setTextColor(Color.rgb(83, 83, 83));
			pic_clear.setVisibility(View.VISIBLE);
			requestType = 2;
			page = 1;
			getUrl();
		} else {
			pic_clear.setVisibility(View.GONE);
			searchlist.clear();
			gridadapter.notifyDataSetChanged();
			pic_quxiao.setTextColor(Color.rgb(243, 101, 82));
		}
	}

	/**
	 * Sends a form-encoded POST. params is always reset to an empty list before a request, so the
	 * query travels in the URL. Connect and read timeouts are 10 seconds each. The body is
	 * returned only for status 200, and null is returned otherwise or on any exception.
	 */
	private String GetJson(String url) {
		HttpPost httpRequest = new HttpPost(HttpAction.toServer(url));
		String strResult = null;
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		// 设置 socket 超时
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		try {
			httpRequest.setParams(httpParameters);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	/**
	 * Sets or clears only the translucent-status flag bit and keeps the other window flags. For
	 * example, on true ORs the bit in, and on false masks it out.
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
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int Dp2Px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 110 dp at
		// density 2.0 gives 220.5, which becomes 220.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Estimates how far the grid has scrolled from the child at index 1: its height times the
	 * first visible position, minus its top. For example, height 300, top -50 and first position 2
	 * give 650. It returns 0 when there is no such child.
	 */
	private int getTopDistance() {
		int top = 0;
		if (goodsgridview != null) {
			View c = goodsgridview.getChildAt(1);
			if (c != null) {
				int firstVisibleItemPosition = goodsgridview
						.getFirstVisiblePosition();
				top = -c.getTop() + c.getHeight() * firstVisibleItemPosition;
			}
		}
		return top;
	}

	/**
	 * Pull to refresh starts no request. Only load more fetches pages.
	 */
	@Override
	public void onRefresh() {
	}

	/**
	 * Fetches the next page only while text is present and pages remain. For example, with
	 * totalpage "3", page goes 1 to 2 and then 2 to 3. After that the spinner is stopped without a
	 * request.
	 */
	@Override
	public void onLoadMore() {
		if (!pic_search.getText().toString().equals("")
				&& pic_search.getText().toString() != null) {
			if (Integer.parseInt(totalpage) > page) {
				requestType = 2;
				page++;
				isstop = 2;
				getUrl();
			} else {
				goodsgridview.stopLoadMore();
			}
		} else {
			goodsgridview.stopLoadMore();
		}
	}
	
	/**
	 * A second row of the same five category tabs, inside sc_title. Every tab click highlights the
	 * same tab in both rows.
	 */
	private LinearLayout sc_title,sc_quanbu,sc_shangpin,sc_weizhi,sc_dianying,sc_yanyuan;
	private TextView sc_tv_quanbu,sc_tv_shangpin,sc_tv_weizhi,sc_tv_dianying,sc_tv_yanyuan;
	private ImageView sc_img_quanbu,sc_img_shangpin,sc_img_weizhi,sc_img_dianying,sc_img_yanyuan;
	
	private void initSCView() {

		sc_title = (LinearLayout) findViewById(R.id.b2_search_ll_title);
		sc_quanbu = (LinearLayout) findViewById(R.id.b2_search_ll_quanbu);
		sc_tv_quanbu = (TextView) findViewById(R.id.b2_search_tv_quanbu);
		sc_img_quanbu = (ImageView) findViewById(R.id.b2_search_img_quanbu);
		sc_shangpin = (LinearLayout) findViewById(R.id.b2_search_ll_shangpin);
		sc_tv_shangpin = (TextView) findViewById(R.id.b2_search_tv_shangpin);
		sc_img_shangpin = (ImageView) findViewById(R.id.b2_search_img_shangpin);
		sc_weizhi = (LinearLayout) findViewById(R.id.b2_search_ll_weizhi);
		sc_tv_weizhi = (TextView) findViewById(R.id.b2_search_tv_weizhi);
		sc_img_weizhi = (ImageView) findViewById(R.id.b2_search_img_weizhi);
		sc_dianying = (LinearLayout) findViewById(R.id.b2_search_ll_dianying);
		sc_tv_dianying = (TextView) findViewById(R.id.b2_search_tv_dianying);
		sc_img_dianying = (ImageView) findViewById(R.id.b2_search_img_dianying);
		sc_yanyuan = (LinearLayout) findViewById(R.id.b2_search_ll_yanyuan);
		sc_tv_yanyuan = (TextView) findViewById(R.id.b2_search_tv_yanyuan);
		sc_img_yanyuan = (ImageView) findViewById(R.id.b2_search_img_yanyuan);
		
		setListener(sc_quanbu,sc_shangpin,sc_weizhi,sc_dianying,sc_yanyuan);
	}
	
	private void viewSCClear() {
		sc_tv_quanbu.setTextColor(Color.rgb(102, 102, 102));
		sc_tv_shangpin.setTextColor(Color.rgb(102, 102, 102));
		sc_tv_weizhi.setTextColor(Color.rgb(102, 102, 102));
		sc_tv_dianying.setTextColor(Color.rgb(102, 102, 102));
		sc_tv_yanyuan.setTextColor(Color.rgb(102, 102, 102));
		sc_img_quanbu.setVisibility(View.INVISIBLE);
		sc_img_shangpin.setVisibility(View.INVISIBLE);
		sc_img_weizhi.setVisibility(View.INVISIBLE);
		sc_img_dianying.setVisibility(View.INVISIBLE);
		sc_img_yanyuan.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * cancontinue blocks another hide for 500 ms after a hide starts. isHide records whether
	 * moveview is currently slid up.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener{
		
		boolean cancontinue= true;
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}
		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}
				@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// A negative distanceY slides moveview back down when it is hidden. After the show
			// animation ends, sc_title becomes invisible.
			if (distanceY < 0){
				if(isHide){
					isHide=false;
					moveview.startAnimation(showanim);
					showanim.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							sc_title.setVisibility(View.INVISIBLE);
						}
					});
				}
			}
			// Hiding only happens once the estimated scroll offset exceeds 80 dp and the scroll is
			// upward (positive distanceY).
			if(!(getTopDistance()>SizeUtils.dip2px(B2_SearchActivity.this, 80))) {
				
			}else{
				if (distanceY > 0&&cancontinue) {
					if(!isHide){
						isHide=true;
						moveview.startAnimation(hideanim);
						hideanim.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							@Override
							public void onAnimationEnd(Animation animation) {
								// After the hide, the sc_ row becomes visible with "全部"
								// highlighted. attribution is not changed, so the current filter
								// stays in effect.
								sc_title.setVisibility(View.VISIBLE);
								viewSCClear();
								sc_tv_quanbu.setTextColor(Color.rgb(243, 101, 82));
								sc_img_quanbu.setVisibility(View.VISIBLE);
							}
						});
						// Clears cancontinue, waits 500 ms, sends message 3 to the handler, whose
						// branch for 3 does nothing, and then allows hiding again.
						new Thread() {
							@Override
							public void run() {
								cancontinue=false;
								try {
									Thread.sleep(500);
									handler.sendEmptyMessage(3);
								} catch (InterruptedException e) {
								}
								cancontinue=true;
							}
						}.start();
					}
				}
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
				@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}
	}
	
	/**
	 * Both animations are built in initAnima before any scroll can use them. Until then they are
	 * null.
	 */
	Animation hideanim = null;
    Animation showanim = null;
	boolean isHide = false;
	
	/**
	 * 初始化动画
	 */
	private void initAnima(){
		// Both animations move moveview by 110 dp over 200 ms. With setFillAfter, the view stays
		// at its end position after each animation finishes.
		hideanim = new TranslateAnimation(0, 0, 0, - Dp2Px(this,110));// 上移隐藏
	    hideanim.setDuration(200);
	    hideanim.setFillAfter(true);
	    showanim = new TranslateAnimation(0, 0, - Dp2Px(this, 110), 0);// 下移显示
	    showanim.setDuration(200);
	    showanim.setFillAfter(true);
	}

}
