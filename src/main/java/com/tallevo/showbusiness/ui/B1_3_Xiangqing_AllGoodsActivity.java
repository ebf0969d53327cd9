/*
 * Shows a product page built around two linked carousels of item images, a details block, a
 * related-items list and a side popup for choosing colour, size and quantity before placing an
 * order. onCreate reads the incoming ids and starts a blocking POST on a worker thread; handler
 * then decodes the reply into listimage, fills placeholder bitmaps and builds the views through
 * initRes, init, initGet and initWH before initGetData asks for the first item's details. Every
 * reply is parsed as an AesRsaSetBean whose RSA-decrypted key field is the AES key for its data
 * field, and replies fetched with the async client are used only when their code is "0" and their
 * signature matches. Selecting a carousel item reloads details and downloads images on worker
 * threads, which post bitmaps back through runOnUiThread. Shared fields such as goodsid,
 * xiangQingMiddle, clo and siz carry state between these steps.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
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
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B1_2_ShiYing_SimilarModelsAdapter;
import com.tallevo.showbusiness.adapter.B1_3_Allgoods_ImageAdapter;
import com.tallevo.showbusiness.adapter.B1_3_Allgoods_MainGalleryAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B1_1_XiangQingMiddle;
import com.tallevo.showbusiness.data.B1_2_ColoerGetSizBean;
import com.tallevo.showbusiness.data.B1_2_ColoerGetSizItemBean;
import com.tallevo.showbusiness.data.B1_2_ColorBean;
import com.tallevo.showbusiness.data.B1_2_QueRenDingDanBean;
import com.tallevo.showbusiness.data.B1_2_QueRenDingDanListBean;
import com.tallevo.showbusiness.data.B1_2_SizGetColoerItemBean;
import com.tallevo.showbusiness.data.B1_2_SizeBean;
import com.tallevo.showbusiness.data.B1_2_TiJiaoDD_sumlistBean;
import com.tallevo.showbusiness.data.B1_2_XiangQingBean;
import com.tallevo.showbusiness.data.B1_2_XiangQingList2Bean;
import com.tallevo.showbusiness.data.B1_2_XiangShiBean;
import com.tallevo.showbusiness.data.B1_2_YouHuiDataBean;
import com.tallevo.showbusiness.data.Image3Dbean;
import com.tallevo.showbusiness.data.ListAll;
import com.tallevo.showbusiness.data.LunBo3DBean;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SizeUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.B1_3_Allgoods_GalleryView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnItemSelectedListener so both the large carousel and the thumbnail row report
 * selections into onItemSelected, which tells them apart by comparing the parent view. Most views
 * are bound only after the first server reply, so most view fields stay null until handler message
 * 0 has run.
 */
public class B1_3_Xiangqing_AllGoodsActivity extends BaseActivity implements OnItemSelectedListener {
	/**
	 * Created in initRes and fed every touch on allgoods_b1_allgoods; its onFling slides the up
	 * panel and flips counter between 1 (panel lowered, top bar shown) and 0 (panel raised to full
	 * height, top bar hidden).
	 */
	private GestureDetector mGestureDetector;
	private String id;
	/**
	 * Display width and height in pixels, set by initWH; w sizes the order popup. initRes declares
	 * locals with the same names for its measure specs, and those do not touch these fields.
	 */
	int w;
	int h;
	private LinearLayout b1_1_xqrz;

	private TextView similar;
	/**
	 * Request address built by GetPostData and read by the getJson runnable on its worker thread,
	 * so it must be assigned before that thread starts.
	 */
	private String url;
	/**
	 * Posted as the form body by GetJson; it is always empty here, and the request data travels in
	 * the query string of url instead.
	 */
	private List<NameValuePair> params;
	/**
	 * Index from the "num" field of the first reply; setupViews parses it as the starting carousel
	 * position and falls back to 1 when it is null or empty.
	 */
	private String xianshi;
	private Gson gson;
	private ImageButton back;
	private String goosId;
	int pagecount;
	// 判断动作,用于分辨往上还是往下滑
	int counter = 1;
	boolean isChooseseclect = false;
	boolean isRefresh = true;
	private String movieid;
	/**
	 * Adapter for the related-items list, created by initGet and refilled by xiangQingBottom after
	 * each details reply.
	 */
	B1_2_ShiYing_SimilarModelsAdapter shoes;
	ListAll all;
	AESCrypt aesCrypt;
	private List<B1_2_YouHuiDataBean> xiangList;
	private TextView allgoods_JiaGe;
	/**
	 * Raw body of the first request, written on the getJson worker thread and read by handler only
	 * after message 0 is posted, which orders the write before the read.
	 */
	private String result;
	/**
	 * list is the copy shown by the related-items adapter, and lista holds the server's
	 * relationlist; xiangQingBottom copies in order, so one position indexes the same item in
	 * both, which xslistener relies on.
	 */
	private List<B1_2_XiangQingList2Bean> list = new ArrayList<B1_2_XiangQingList2Bean>();
	private List<B1_2_XiangQingList2Bean> lista = new ArrayList<B1_2_XiangQingList2Bean>();
	private B1_2_YouHuiDataBean youHuiData = new B1_2_YouHuiDataBean();
	private B1_2_XiangShiBean xiangQingBean;
	private LinearLayout up, top, b1_shoucang, allgoods_b1_allgoods;
	private TextView b1_tv_fenxiang;
	private ImageView b1_star_hui;
	/**
	 * Large top carousel. Its adapter wraps imgs and listimage, so index i of the bitmap list and
	 * of the bean list describe the same item.
	 */
	private B1_3_Allgoods_GalleryView gallery;
	private LinearLayout b1_allgoods;
	/**
	 * Thumbnail row; it shares positions with gallery, and a thumbnail click selects the same
	 * index in the large carousel.
	 */
	private Gallery xiagallery;
	private B1_3_Allgoods_ImageAdapter adapter;
	private B1_3_Allgoods_MainGalleryAdapter xiaadapter;
	private TextView xiangqing_goodsstatus, rzxq_xiangyigou;
	private ImageView imgup, imgtitle;
	private ImageView img;
	private TextView xiangMiaoShu, xiangName;
	/**
	 * Holds the thread that waits before showing the top bar again after a downward slide.
	 */
	private Thread mThread;
	Handler mHandler;
	private DisplayImageOptions m_options;
	/**
	 * Items from the first reply's "list" array. handler replaces the whole list before initRes
	 * hands it to the adapter; each Image3Dbean also carries the haspic and haspic2 flags that
	 * stop an image from being fetched twice.
	 */
	private List<Image3Dbean> listimage = new ArrayList<Image3Dbean>();
	/**
	 * The carousel item most recently selected; the buy-periphery dialog reads its movie and actor
	 * ids.
	 */
	private Image3Dbean image3Dbean = new Image3Dbean();
	// 分批处理自定义时间加载容器
	private LunBo3DBean time;
	// 分批处理自定义时间加载容器
	private LunBo3DBean time2;
	/**
	 * Placeholder thumbnail decoded once and reused for every entry of xiaoimgs.
	 */
	private Bitmap xiaoBitmap;
	/**
	 * Last downloaded large image; a field so the runOnUiThread runnable in onItemSelected can
	 * read what the worker thread fetched. xbitmap plays the same role for thumbnails.
	 */
	private Bitmap dbitmap;
	/**
	 * Working bitmap of getBitmapFromUrl, handed back to its caller.
	 */
	Bitmap tup;
	private Bitmap xbitmap;
	ListView xiangxilist;
	/**
	 * Message codes for hand: runnable posts MSG_SUCCESS after its sleep and MSG_FAILURE if
	 * interrupted, but hand acts only on MSG_SUCCESS.
	 */
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAILURE = 1;
	/**
	 * Screen size in pixels from onCreate; width fixes large images at two thirds of the screen
	 * width, and height becomes the raised panel's height.
	 */
	int height;
	int width;
	/**
	 * Natural size of the thumbnail row, measured in initRes before layout.
	 */
	int xiaowidth;
	int xiaoheight;
	public static final long DOUBLE_TIME = 500;
	public Handler doubleTapHandler = null;
	protected long lastDown = -1L;
	private TextView buyperiphery;
	private TextView dingdan_1_ddbh;
	private TextView xiangJiaGe;
	private TextView nomorespscc;
	Transformation trans;
	private EditText dingdan_shuliang;
	private Button b1_dingdan_tjdd;
	private ImageView dingdan_1, rzxq_img_title;
	private TextView dingdan_1_name, dingdan_1_j;


	// 弹出框选择颜色
	B1_FlowLayout ll_color;
	// 弹出框选择尺寸
	B1_FlowLayout ll_size;
	/**
	 * Id of the selected carousel item. It keys the details, colour/size and stock lookups; the
	 * first reply sets it to item 0's id and each accepted top-carousel selection overwrites it.
	 */
	private String goodsid;
	// 购买周边对话框
	B1_1_BuyPeripheryDialog dialog;

	/**
	 * Order popup; non-null only while shown, because its dismiss listener clears it, so
	 * initPopuptWindow builds a fresh view and fresh flow layouts each time it opens.
	 */
	private PopupWindow popupWindow;
	int tag = 1;
	B1_2_TiJiaoDD_sumlistBean sunItme;
	// 提交的颜色尺寸 个数
	B1_2_ColoerGetSizBean coloerGetSizBean;
	B1_2_SizeBean sizeBean;
	B1_2_ColorBean colorBean;
	/**
	 * Text of the chosen colour and size; null means nothing chosen. getSizColoer resets both, the
	 * button handlers set or clear them, and isSuccess needs both non-null before ordering.
	 */
	private String clo = null;
	private String siz = null;
	/**
	 * The colour and size button currently drawn as selected, or null; lets a tap on another
	 * button deselect the old one.
	 */
	Button colBut;
	Button sizBut;
	// 在详情下部分的数据
	B1_1_XiangQingMiddle xiangQingMiddle = new B1_1_XiangQingMiddle();

	String bigcategory;
	int page = 1;
	boolean isChoosex = false;
	// 颜色集合 尺寸集合
	ArrayList<Button> btn = new ArrayList<Button>();
	/**
	 * Colour buttons (btn) and size buttons (sizebtn) created by btnADDView; getColorList,
	 * getSizeList, btnADDclo and btnADDsiz read them.
	 */
	ArrayList<Button> sizebtn = new ArrayList<Button>();
	ArrayList<Button> btn1 = new ArrayList<Button>();
	ArrayList<Button> sizebtn1 = new ArrayList<Button>();
	// 颜色跟尺寸存储的集合
	ArrayList<String> strList = new ArrayList<String>();
	// 购物车颜色，尺寸集合
	List<B1_2_ColorBean> colorList = new ArrayList<B1_2_ColorBean>();
	/**
	 * Colour and size options of the last getSizColoer reply, cleared at the start of each call.
	 */
	List<B1_2_SizeBean> sizeList = new ArrayList<B1_2_SizeBean>();
	// 提交订单
	List<B1_2_TiJiaoDD_sumlistBean> sumList = new ArrayList<B1_2_TiJiaoDD_sumlistBean>();
	// 颜色尺寸
	List<B1_2_ColoerGetSizItemBean> coloerGetSizItemBeanList = new ArrayList<B1_2_ColoerGetSizItemBean>();
	/**
	 * Last size entry from a colour lookup in getTaye; its goodsnum is shown as stock when a
	 * colour is tapped.
	 */
	B1_2_ColoerGetSizItemBean coloerGetSizItemBean = new B1_2_ColoerGetSizItemBean();
	/**
	 * Confirmation parsed from the order reply; isSuccess copies its fields into the intent for
	 * the next screen.
	 */
	B1_2_QueRenDingDanBean queRenDingDan = new B1_2_QueRenDingDanBean();
	B1_2_QueRenDingDanListBean queRenDingListDan = new B1_2_QueRenDingDanListBean();

	// 根据尺寸得到的颜色集合
	private List<B1_2_SizGetColoerItemBean> sizGetColoerListBean = new ArrayList<B1_2_SizGetColoerItemBean>();
	/**
	 * Last colour entry from a size lookup in getTaye.
	 */
	private B1_2_SizGetColoerItemBean sizGetColoerItemBean = new B1_2_SizGetColoerItemBean();
	/**
	 * Static so code outside this instance can reach it; it stays null until the buy-periphery
	 * button is tapped, and a message with what 1 then shows the dialog built in that same tap.
	 */
	public static Handler dialogHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is added, so it comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allgoods);
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat, hence the version check; the tint
		// manager then colours the area behind the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);

		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);
		// Both extras feed the first request as "id" and "movieid"; a missing extra gives null.
		goosId = getIntent().getStringExtra("goosId");
		movieid = getIntent().getStringExtra("movieid");
		buyperiphery = (TextView) findViewById(R.id.buyperiphery);
		// Pixel size of the display, used later to scale downloaded and placeholder bitmaps.
		WindowManager wm = (WindowManager) this.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		this.width = wm.getDefaultDisplay().getWidth();
		this.height = wm.getDefaultDisplay().getHeight();
		// 分批处理自定义时间加载容器
		time = new LunBo3DBean(0, "", "");
		// 分批处理自定义时间加载容器
		time2 = new LunBo3DBean(0, "", "");
		// The bitmap and id lists must exist before GetPostData, because handler appends to them
		// when the reply arrives.
		imgs = new ArrayList<Bitmap>();
		goods = new ArrayList<String>();
		xiaoimgs = new ArrayList<Bitmap>();
		// Starts the only load done here; every other view is bound only after its reply.
		GetPostData();
	}
	/**
	 * Puts movieid and goosId into a map, lets AesRsaUtils.getMap turn it into the parameters
	 * string and appends AesRsaUtils.AesRsaUrl(). A worker thread then runs getJson, since GetJson
	 * blocks. If building the address throws, the error is only printed, no thread starts and no
	 * handler message follows, so the page keeps its empty layout.
	 */
	private void GetPostData() {
		try {
			Map<String,Object> tab2Map= new HashMap<String, Object>();
			tab2Map.put("movieid", movieid);
			tab2Map.put("id", goosId);
			String mapEncrypt = AesRsaUtils.getMap(tab2Map);
			url = "http://api.example//index.php?g=Portal&m=Goods&a=panoramapicture&parameters="
					+ mapEncrypt + AesRsaUtils.AesRsaUrl();
			params = new ArrayList<NameValuePair>();
			new Thread(getJson).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Converts density-independent pixels to pixels, rounding to nearest by adding 0.5 before the
     * int cast: at density 2.0, 340 dp gives 680.5, truncated to 680; at 1.5 it gives 510.5,
     * truncated to 510. The slide animations use it for their 340 dp offset.
     */
    public int Dp2Px(Context context, float dp) {
    	final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
	/**
	 * Binds the main views and their listeners and builds both carousel adapters. It must run
	 * after handler has parsed the first reply, because the adapters take imgs, xiaoimgs and
	 * listimage as they are at that moment.
	 */
	private void initRes() {
		xiangxilist = (ListView) findViewById(R.id.allgoods_xiangxilist);
		xiangxilist.setOnItemClickListener(xslistener);
		back = (ImageButton) findViewById(R.id.allgoods_back);
		xiangqing_goodsstatus = (TextView) findViewById(R.id.xiangqing_goodsstatus);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		allgoods_b1_allgoods = (LinearLayout) findViewById(R.id.allgoods_b1_allgoods);
		allgoods_b1_allgoods.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Reads the bean filled by the latest details reply: special category "1" opens
				// the colour/size order popup for logged-in users, any other value shows the
				// generic goods dialog.
				if (xiangQingMiddle.getSpecialcategory().equals("1")) {
					if (AppValue.is_login) {
						// The popup is built first because getSizColoer's reply writes into its
						// stock text and flow layouts, which initDingPopUpViews binds.
						initPopuptWindow();
						try {
							getSizColoer();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Intent intent = new Intent(B1_3_Xiangqing_AllGoodsActivity.this, B5_1_LoginActivity.class);
						startActivity(intent);
					}
				} else {
					new B1_GoodsDialog(B1_3_Xiangqing_AllGoodsActivity.this, xiangQingMiddle).show();
				}
			}
		});
		rzxq_xiangyigou = (TextView) findViewById(R.id.rzxq_xiangyigou);
		rzxq_xiangyigou.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Purchase records need a logged-in user; otherwise the login screen opens.
				if (AppValue.is_login) {
					Intent intent_yigou = new Intent(B1_3_Xiangqing_AllGoodsActivity.this, B1_2_YiGouActivity.class);
					intent_yigou.putExtra("goodsid", goosId);
					startActivity(intent_yigou);
				} else {
					Intent intent = new Intent(B1_3_Xiangqing_AllGoodsActivity.this, B5_1_LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		b1_shoucang = (LinearLayout) findViewById(R.id.allgoods_b1_shoucang);
		b1_shoucang.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (AppValue.is_login) {
					// The collection status is flipped locally before the request is sent, so the
					// next tap chooses the other call; the star icon changes only when the signed
					// reply arrives.
					if (xiangQingMiddle.getCollectionStatus() == 1) {
						xiangQingMiddle.setCollectionStatus(0);
						try {
							QuXiaoShouCang();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						xiangQingMiddle.setCollectionStatus(1);
						try {
							successShouCang();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					Intent intent = new Intent(B1_3_Xiangqing_AllGoodsActivity.this, B5_1_LoginActivity.class);
					startActivity(intent);
				}

			}
		});
		// up is the sliding panel and top the bar hidden while it is raised; imgup toggles between
		// the two states.
		up = (LinearLayout) findViewById(R.id.allgoods_linear_up);
		top = (LinearLayout) findViewById(R.id.allgoods_linear_top);
		imgup = (ImageView) findViewById(R.id.allgoods_img_up);
		mGestureDetector = new GestureDetector(this, new SimpleOnGestureListener() {

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				TranslateAnimation anim = null;

				// Flings slower than 100 px/s on the vertical axis are left to the default
				// handler.
				if (Math.abs(velocityY) < 100) // 移动的速度 这个值可以自己设置大小
				{
					return super.onFling(e1, e2, velocityX, velocityY);

				}

				// 手指向下滑
				if (e2.getRawY() - e1.getRawY() > 50) // 设置手指移动的像素距离， 这个值可以自己设置大小
				{
					Tools.Log("手势动作：y轴移动的距离：" + (e2.getRawY() - e1.getRawY()));
					if (counter == 0) {
						counter = 1;
						anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, Dp2Px(B1_3_Xiangqing_AllGoodsActivity.this, 340));
						anim.setDuration(500);
						imgup.setImageResource(R.drawable.up);
						if (anim != null) {
							mThread = new Thread(runnable);
							mThread.start();
							up.startAnimation(anim);

						}
						return true;
					}
				}

				// 手指向上滑
				if (e1.getRawY() - e2.getRawY() > 50) // 设置手指移动的像素距离， 这个值可以自己设置大小
				{
					Tools.Log("手势动作：y轴移动的距离：" + (e1.getRawY() - e2.getRawY()));
					if (counter == 1) {
						counter = 0;
						anim = new TranslateAnimation(0.0f, 0.0f, Dp2Px(B1_3_Xiangqing_AllGoodsActivity.this, 340), 0.0f);
						anim.setDuration(500);
						anim.setFillAfter(true);
						imgup.setImageResource(R.drawable.down);
						LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) up.getLayoutParams();
						linearParams.height = height;
						// 设置linearParams即可
						up.setLayoutParams(linearParams);
						if (anim != null) {
							up.startAnimation(anim);
						}
						top.setVisibility(View.GONE);

						return true;
					}
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}

		});
		// 监听屏幕手势变化
		allgoods_b1_allgoods.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// The detector only watches the event; whether the touch is consumed is decided by
				// up's own onTouchEvent.
				mGestureDetector.onTouchEvent(event);
				return up.onTouchEvent(event);

			}
		});
		// 购买周边
		buyperiphery.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The dialog is built here but not shown; a message with what 1 on dialogHandler
				// shows it. It uses the movie and actor ids of the item selected at tap time.
				dialog = new B1_1_BuyPeripheryDialog(B1_3_Xiangqing_AllGoodsActivity.this,
						R.style.ManegerDialogStyleBottom, image3Dbean.getMovieid(), image3Dbean.getActorid(),"2");
				dialogHandler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 1:
							dialog.show();// 显示对话框
							break;

						default:
							break;
						}
					}
				};
			}
		});
		// Toggles by the parity of counter, which fits onFling's 0 and 1 values: from 1 (lowered)
		// a tap makes 2, even, so the panel rises; the next tap makes 3, odd, so it lowers and
		// runnable shows top after 500 ms.
		imgup.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				TranslateAnimation anim = null;
				counter++;
				if (counter % 2 != 0) {
					Tools.Log("手势动作:向下" + counter);
					anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, Dp2Px(B1_3_Xiangqing_AllGoodsActivity.this, 340));
					anim.setDuration(500);
					imgup.setImageResource(R.drawable.up);
					if (anim != null) {
						up.startAnimation(anim);
					}
					mThread = new Thread(runnable);
					mThread.start();
				} else {
					Tools.Log("手势动作:向下" + counter);
					anim = new TranslateAnimation(0.0f, 0.0f, Dp2Px(B1_3_Xiangqing_AllGoodsActivity.this, 340), 0.0f);
					anim.setDuration(500);
					anim.setFillAfter(true);
					imgup.setImageResource(R.drawable.down);
					// 将尺寸重置
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) up.getLayoutParams();
					linearParams.height = height;
					// 设置linearParams即可
					up.setLayoutParams(linearParams);
					if (anim != null) {
						up.startAnimation(anim);
					}
					top.setVisibility(View.GONE);

				}
			}
		});
		gallery = (B1_3_Allgoods_GalleryView) findViewById(R.id.mygallery);
		// createReflectedImages runs before setAdapter so the first drawn frames already use its
		// output.
		adapter = new B1_3_Allgoods_ImageAdapter(this, this.imgs, listimage);
		adapter.createReflectedImages();
		gallery.setOnItemSelectedListener(this);
		gallery.setAdapter(adapter);
		xiagallery = (Gallery) findViewById(R.id.gallery);
		xiagallery.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Tools.Log("下方当前显示的是：" + position + "个！");
				gallery.setSelection(position);
			}
		});
		// Measuring with UNSPECIFIED specs gives the thumbnail row's natural size before layout
		// has run.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		xiagallery.measure(w, h);
		this.xiaoheight = xiagallery.getMeasuredHeight();
		this.xiaowidth = xiagallery.getMeasuredWidth();
		xiaadapter = new B1_3_Allgoods_MainGalleryAdapter(this, this.xiaoimgs);
		xiaadapter.createReflectedImages();
		xiagallery.setAdapter(xiaadapter);
		// Applies the starting selection, which fires onItemSelected for both carousels and starts
		// their image downloads.
		setupViews();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * The position comes from xianshi when present; Integer.parseInt throws on text that is not a
	 * whole number. Both carousels get the same index so they stay aligned.
	 */
	private void setupViews() {
		if (xianshi != null && !xianshi.equals("")) {
			gallery.setSelection(Integer.parseInt(xianshi));
			xiagallery.setSelection(Integer.parseInt(xianshi));
		} else {
			gallery.setSelection(1);
			xiagallery.setSelection(1);
		}

		gallery.setOnItemSelectedListener(this);
		xiagallery.setOnItemSelectedListener(this);
	}

	/**
	 * Stores the display's pixel size in the fields w and h, which the popup width needs.
	 */
	private void initWH() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		w = dm.widthPixels;
		h = dm.heightPixels;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
		// Thumbnail branch: a worker thread skips everything if less than 300 ms passed since
		// time2 was stamped; otherwise it walks every thumbnail whose haspic2 flag is false, marks
		// it first so it is fetched once, stamps time2, downloads a 70 by 70 dp bitmap and hands
		// it to the UI thread, since views may only be changed there.
		if (parent == xiagallery) {
			adapter.notifyDataSetChanged();
			new Thread(new Runnable() {
				public void run() {
					long thistime = System.currentTimeMillis();
					try {
						// log提示当前时间
						if ((thistime - time2.getTime()) < 300) {
							Tools.Log("当前运行的相隔时间为：" + (thistime - time2.getTime()));
						} else {
							// Example: if the last stamp is 200 ms old, only the log line runs.
							// Each item's failure is caught separately, so one bad image does not
							// stop the loop over the rest.
							for (int i = 0; i < xiaoimgs.size(); i++) {
								// 供runOnUiThread中使用
								final int j = i;
								try {
									// 当前图片为false的时候，进入，只进入一次，修改图片！
									if (listimage.get(i).getHaspic2() == false) {
										Tools.Log("当前时间间隔大于300，上方暂时还没有图片！而且这次显示的图片和上个图片不一样！");
										Tools.Log("当前的时间是：" + thistime);
										// 因为之前是false，所以我要把时间修改
										time2.setTime(thistime);
										// 同时我把照片地址也改了
										time2.setCompresspicture(listimage.get(i).getCompresspicture());
										listimage.get(i).setHaspic2(true);
										String url = "http://api.example/" + listimage.get(i).getCompresspicture();
										xbitmap = getBitmapFromUrl(url, SizeUtils.dip2px(getApplicationContext(), 70), SizeUtils.dip2px(getApplicationContext(), 70));
										if (xbitmap != null) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													((ImageView) (xiaadapter.getView(j, null, parent))).setImageBitmap(xbitmap);
													xiaadapter.notifyDataSetChanged();
												}
											});
										}
									}
								} catch (final Exception e) {
									Tools.Log("异常为：" + e.toString());
								}

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			xiaadapter.notifyDataSetChanged();
			Tools.Log("当前显示的是：" + position + "");
		} else if (parent == gallery) {
			adapter.notifyDataSetChanged();
			final long thistime = System.currentTimeMillis();
			// log提示当前时间
			if ((thistime - time.getTime()) < 350) {
				Tools.Log("当前运行的相隔时间为：" + (thistime - time.getTime()));
			} else {
				try {
					goodsid = listimage.get(position).getId();
					image3Dbean = listimage.get(position);
					initGetData();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
			// The worker repeats the 350 ms check, since time is stamped only inside this thread
			// when a download starts.
			new Thread(new Runnable() {
				@SuppressLint("NewApi")
				public void run() {
					try {
						// log提示当前时间
						if ((thistime - time.getTime()) < 350) {
							Tools.Log("当前运行的相隔时间为：" + (thistime - time.getTime()));
						} else {

							// Offsets -1 to 2 reach the item before the selection and the two
							// after it. At position 0 the -1 offset makes get throw
							// IndexOutOfBoundsException, which the per-item catch absorbs, and the
							// loop goes on with the next offset; the same happens past the end of
							// the list.
							for (int i = -1; i < 3; i++) {
								// 供runOnUiThread中使用
								final int j = i;
								try {
									// 当前图片为false的时候，进入，只进入一次，修改图片！
									if (listimage.get(position).getHaspic() == false) {
										Tools.Log("当前时间间隔大于350，上方暂时还没有图片！而且这次显示的图片和上个图片不一样！");
										Tools.Log("当前的时间是：" + thistime);
										// 因为之前是false，所以我要把时间修改
										time.setTime(thistime);
										// 同时我把照片地址也改了
										time.setPanoramapicture(listimage.get(position + i).getPanoramapicture());
										listimage.get(position + i).setHaspic(true);
										String url = "http://api.example/" + listimage.get(position + i).getPanoramapicture();

										// Target size is two thirds of the screen width by 180 dp;
										// the integer division comes first, so a 1080 px screen
										// gives 1080 / 3 * 2 = 720 px.
										dbitmap = getBitmapFromUrl(url, width / 3 * 2, SizeUtils.dip2px(getApplicationContext(), 180));
										Tools.Log("上面大图的地址：" + url);
										if (dbitmap != null) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													((ImageView) (adapter.getView(position + j, null, parent))).setImageBitmap(dbitmap);
													adapter.notifyDataSetChanged();
												}
											});
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}).start();
		}
	}

	/**
	 * Opens the address passed through HttpAction.toServer, decodes with inSampleSize 2 so each
	 * side is halved while decoding, then scales with a matrix to exactly twidth by theight.
	 * Example: a 1600 by 1200 source decodes to 800 by 600; for a 720 by 360 target the factors
	 * are 0.9 and 0.6. If decoding yields null, getWidth throws, the outer catch prints it and
	 * null is returned; if only the scaling fails, the half-size bitmap is returned.
	 */
	private Bitmap getBitmapFromUrl(String imgUrl, int twidth, int theight) {
		tup = null;
		try {
			URL url = new URL(HttpAction.toServer(imgUrl));
			InputStream is = url.openConnection().getInputStream();
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			bitmapOptions.inSampleSize = 2;
			tup = BitmapFactory.decodeStream(is, null, bitmapOptions);
			int width = tup.getWidth();
			int height = tup.getHeight();
			float scaleWidth = ((float) twidth) / width;
			float scaleHeight = ((float) theight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			try {
				tup = Bitmap.createBitmap(tup, 0, 0, width, height, matrix, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tup;
	}

	/**
	 * Runs on the thread started by GetPostData, because GetJson blocks on the network. GetJson
	 * returns null instead of throwing, so message 0 is normally sent even after a failed request.
	 */
	private Runnable getJson = new Runnable() {
		public void run() {
			try {
				result = GetJson(url, params);
				// 给Handler发送一个空消息
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				// 如果出错 也给handler送空消息
				handler.sendEmptyMessage(1);
			}
		}
	};
	// 创建一个 Handler 对象
	Handler handler = new Handler() {

		// Runs on the main thread. Message 0 decodes the first reply and builds the page, 1 shows
		// a failure toast, and 2 refreshes both carousel adapters.
		@Override
		public void handleMessage(Message msg) {
			// 根据返回的数据 判断语句
			if (msg.what == 0) {
				try {
					// 创建一个 Gson 来装 json 数据
					gson = new Gson();
					// A null or malformed result makes a step here throw, which the catch below
					// prints; the page is then still built with empty lists.
					AesRsaSetBean setBean = gson.fromJson(result, AesRsaSetBean.class);
					// Reply code "0" means success. The key field is RSA-decrypted with the
					// private key from RSAUtils, and that result is the AES key that turns the
					// data field into JSON; the other replies in this class use the same scheme.
					if (setBean.getCode().equals("0")) {
						String content = setBean.getKey();
						String prikey = RSAUtils.getPrivate_Key(B1_3_Xiangqing_AllGoodsActivity.this);
						String result = RSAUtils.decrypt(content, prikey, "utf-8");
						aesCrypt = new AESCrypt(result);
						String plain = aesCrypt.decrypt(setBean.getData());
						JSONObject jsono = new JSONObject(plain);
						params = new ArrayList<NameValuePair>();
						xianshi = jsono.getString("num");
						JSONArray jsona = jsono.getJSONArray("list");
						listimage = gson.fromJson(jsona.toString(), new TypeToken<List<Image3Dbean>>() {
						}.getType());

						// Each item adds an id to goods and one entry to each bitmap list, so imgs
						// and xiaoimgs end with listimage.size() entries. The placeholders are
						// scaled once, on i == 0, and that same pair of bitmaps fills every slot
						// until a real image replaces it; goodsid ends as item 0's id, which
						// initGetData below requests.
						for (int i = 0; i < listimage.size(); i++) {
							goodsid = listimage.get(0).getId();
							// 初始化 商品id
							goods.add(goodsid);
							image3Dbean = listimage.get(i);
							if (i == 0) {
								mBitmap = convertResToBm(R.drawable.logo_default);
								mBitmap = Bitmap.createScaledBitmap(mBitmap, width / 3 * 2, SizeUtils.dip2px(getApplicationContext(), 180), true);
								xiaoBitmap = convertResToBm(R.drawable.logo_default);
								xiaoBitmap = Bitmap.createScaledBitmap(xiaoBitmap, SizeUtils.dip2px(getApplicationContext(), 70), SizeUtils.dip2px(getApplicationContext(), 70), true);
							}
							imgs.add(mBitmap);
							xiaoimgs.add(xiaoBitmap);
						}

					} else {
						Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// This runs even when decoding failed. Order matters: initRes needs the parsed
				// lists, init binds the text views that the details reply fills, initGet creates
				// the adapter used by xiangQingBottom, initWH sets the popup width, and
				// initGetData goes last so its asynchronous reply finds every view bound.
				initRes();
				init();
				initGet();
				initWH();
				try {
					initGetData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == 1) {
				Toast.makeText(B1_3_Xiangqing_AllGoodsActivity.this, "请求数据失败！", Toast.LENGTH_LONG).show();
			} else if (msg.what == 2) {
				// 刷新适配器
				adapter.notifyDataSetChanged();
				xiaadapter.notifyDataSetChanged();
			}
		}
	};
	/*
	 * 得到底部详情 页面
	 */
	public void initGetData() throws Exception {
		// Requests the details of goodsid; detailsData handles the reply.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("goodsid", goodsid);
		String CodeMap = AesRsaUtils.getMap(map);
		String url = "http://api.example//index.php?g=Portal&m=Goods&a=findcertifilist" + "&parameters=" + CodeMap + AesRsaUtils.AesRsaUrl();
		detailsData(url);
	}

	private AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Sends an asynchronous GET; the library delivers the callbacks on the main thread, so views
	 * can be set directly. Failures do nothing, and a reply with another code or a signature
	 * mismatch is dropped without a message.
	 */
	public void detailsData(String url) {
		client.get(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json) {
				gson = new Gson();
				AesRsaSetBean setBean = gson.fromJson(json, AesRsaSetBean.class);
				if (setBean.getCode().equals("0")) {
					// The expected signature is computed from the reply's timestamp and nonce and
					// must equal the one the server sent before anything is decrypted.
					String Signature = AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
					System.out.println(Signature + setBean.getSignature());
					if (Signature.equals(setBean.getSignature())) {
						try {
							String prikey = RSAUtils.getPrivate_Key(B1_3_Xiangqing_AllGoodsActivity.this);
							String result = RSAUtils.decrypt(setBean.getKey(), prikey, "utf-8");
							aesCrypt = new AESCrypt(result);
							String plain = aesCrypt.decrypt(setBean.getData());
							// One decoded bean feeds both halves of the page: the middle info
							// block and the related-items list.
							B1_2_XiangQingBean xiangQingBean = gson.fromJson(plain, B1_2_XiangQingBean.class);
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
		});
	}

	/**
	 * Copies relationlist into list in server order, keeps lista pointing at the server list for
	 * xslistener, and sets the adapter again so the list view redraws.
	 */
	private void xiangQingBottom(B1_2_XiangQingBean xiangQingBean) {
		lista = xiangQingBean.getRelationlist();
		list.clear();
		for (int i = 0; i < lista.size(); i++) {
			B1_2_XiangQingList2Bean beana = lista.get(i);
			list.add(beana);
		}
		xiangxilist.setOnItemClickListener(xslistener);
		shoes.setList(list);
		// 将适配器传递给 listview
		xiangxilist.setAdapter(shoes);
	}

	/**
	 * Replaces xiangQingMiddle with the reply's bean, so every later read of it (collection
	 * toggle, popup, order, share) sees these values. The price is shown with a currency sign
	 * prefix.
	 */
	private void xiangQingMiddle(B1_2_XiangQingBean xiangQingBean) {
		xiangQingMiddle = xiangQingBean.getResule();
		allgoods_JiaGe.setText("\u00A5\u0020" + xiangQingMiddle.getPrice());
		xiangMiaoShu.setText(xiangQingMiddle.getDescription());
		xiangName.setText(xiangQingMiddle.getGoodsname());
		// The filled star appears only for a logged-in user whose collection status is 1.
		if (AppValue.is_login) {
			if (xiangQingMiddle.getCollectionStatus() == 1) {
				b1_star_hui.setImageResource(R.drawable.b1_xuanzhong);
			} else {
				b1_star_hui.setImageResource(R.drawable.b1_weixuanzhong);
			}
		} else {
			b1_star_hui.setImageResource(R.drawable.b1_weixuanzhong);
		}
		// Registers the same collection toggle as initRes, replacing the earlier listener.
		b1_shoucang.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (AppValue.is_login) {
					if (xiangQingMiddle.getCollectionStatus() == 1) {
						xiangQingMiddle.setCollectionStatus(0);
						try {
							QuXiaoShouCang();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						xiangQingMiddle.setCollectionStatus(1);
						try {
							successShouCang();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					Intent intent = new Intent(B1_3_Xiangqing_AllGoodsActivity.this, B5_1_LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		String path = "http://api.example/" + xiangQingMiddle.getPicture2();
		ImageLoader.getInstance().displayImage(path, imgtitle);
		// Goods status "1" and "2" pick the label; any other value leaves the previous text.
		if (xiangQingMiddle.getGoodsstatus().equals("1")) {
			xiangqing_goodsstatus.setText("同款");
			// 1为同款
		} else if (xiangQingMiddle.getGoodsstatus().equals("2")) {
			// 2为相近款
			xiangqing_goodsstatus.setText("相近款");
		}
	}

	/**
	 * Blocking POST with 10 s connect and 10 s socket timeouts and a UTF-8 form body. The body is
	 * returned only for status 200; other statuses and any exception give null. Android refuses
	 * network calls on the main thread, so callers run it on a worker.
	 */
	private String GetJson(String url, List<NameValuePair> params) {
		HttpPost httpRequest = new HttpPost(HttpAction.toServer(url));
		Tools.Log("服务机构url：" + url);
		String strResult = null;
		HttpParams httpParameters1 = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters1, 1000 * 10);
		HttpConnectionParams.setSoTimeout(httpParameters1, 1000 * 10);
		try {
			httpRequest.setParams(httpParameters1);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				Tools.Log("服务机构strResult：" + strResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	/**
	 * Reads the saved user id and binds the text and image views the details reply fills. Sharing
	 * requires login.
	 */
	public void init() {
		id = getSharedPreferenceValue(AppValue.USER_ID);
		nomorespscc = (TextView) findViewById(R.id.allgoods_nomorespscc);
		allgoods_JiaGe = (TextView) findViewById(R.id.allgoods_textView1);
		similar = (TextView) findViewById(R.id.allgoods_similar1);
		b1_tv_fenxiang = (TextView) findViewById(R.id.allgoods_tv_fenxiang);
		b1_1_xqrz = (LinearLayout) findViewById(R.id.b1_1_allgoods1);
		b1_star_hui = (ImageView) findViewById(R.id.allgoods_b1_star_hui);
		imgtitle = (ImageView) findViewById(R.id.allgoods_xiangImg);
		b1_tv_fenxiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (AppValue.is_login) {
					showShare();
				} else {
					Intent intent = new Intent(B1_3_Xiangqing_AllGoodsActivity.this, B5_1_LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		xiangName = (TextView) findViewById(R.id.allgoods_xiangName);
		xiangMiaoShu = (TextView) findViewById(R.id.allgoods_MiaoShu);
	}

	/**
	 * Main-thread handler for runnable: MSG_SUCCESS shows top again; other codes are ignored.
	 */
	private Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SUCCESS:
				top.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	/**
	 * Sleeps 500 ms, the length of the slide-down animation, so top reappears only after the panel
	 * has finished moving.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			try {
				// 休眠500豪秒
				Thread.sleep(500);
			} catch (Exception e) {
				// 如果线程出错，发送空消息
				hand.obtainMessage(MSG_FAILURE).sendToTarget();
				return;
			}
			// 设置按钮可见
			hand.obtainMessage(MSG_SUCCESS).sendToTarget();
		}
	};

	/**
	 * Must run before the first details reply, because xiangQingBottom fills this adapter; at this
	 * point list is still empty.
	 */
	public void initGet() {
		shoes = new B1_2_ShiYing_SimilarModelsAdapter(getApplicationContext());
		shoes.setList(list);
		xiangxilist.setAdapter(shoes);
	}

	/**
	 * Adds the current item to the collection. The reply's key is decrypted as in the other calls,
	 * but only the success toast and the filled star follow; a failed request leaves the star as
	 * it was.
	 */
	public void successShouCang() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", xiangQingMiddle.getId());
		String eMap = AesRsaUtils.getMap(map);
		String url = "http://api.example//index.php?g=Portal&m=common&a=addGoodsCollection&parameters="
				+ eMap + AesRsaUtils.AesRsaUrl();
		System.out.println("连接" + url);
		client.get(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				try {
					gson = new Gson();
					AesRsaSetBean setBean = gson.fromJson(response, AesRsaSetBean.class);
					if (setBean.getCode().equals("0")) {
						String Signature = AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
						if (Signature.equals(setBean.getSignature())) {
							String prikey = RSAUtils.getPrivate_Key(B1_3_Xiangqing_AllGoodsActivity.this);
							String result = RSAUtils.decrypt(setBean.getKey(), prikey, "utf-8");
							aesCrypt = new AESCrypt(result);
							Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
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
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			}
		});
	}

	// 取消收藏
	public void QuXiaoShouCang() throws Exception {
		// Like successShouCang but removes the item, sending the type "Goods" with the id, and
		// restores the empty star.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", xiangQingMiddle.getId());
		map.put("type", "Goods");
		String mapEncrypt = AesRsaUtils.getMap(map);
		String url = "http://api.example//index.php?g=Portal&m=common&a=cancelGoodsCollection&parameters="
				+ mapEncrypt + AesRsaUtils.AesRsaUrl();
		client.get(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				try {
					gson = new Gson();
					AesRsaSetBean setBean = gson.fromJson(response, AesRsaSetBean.class);
					if (setBean.getCode().equals("0")) {
						String Signature = AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
						if (Signature.equals(setBean.getSignature())) {
							String prikey = RSAUtils.getPrivate_Key(B1_3_Xiangqing_AllGoodsActivity.this);
							String result = RSAUtils.decrypt(setBean.getKey(), prikey, "utf-8");
							aesCrypt = new AESCrypt(result);
							Toast.makeText(getApplicationContext(), "取消收藏", Toast.LENGTH_SHORT).show();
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

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			}
		});
	}

	/**
	 * The SDK is initialised before the share sheet is built; title and text come from the latest
	 * details, while the links, image path and site name are fixed values.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(xiangQingMiddle.getGoodsname());
		oks.setText(xiangQingMiddle.getDescription());
		oks.setTitleUrl("http://sharesdk.cn");
		oks.setImagePath("/sdcard/test.jpg");
		oks.setUrl("http://sharesdk.cn");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://sharesdk.cn");
		oks.show(this);
	}

	// 购物车
	public void getSizColoer() throws Exception {
		// Clears the option lists and the chosen colour and size before asking for the options of
		// goodsid. The reply shows total stock in dingdan_1_ddbh, parses every colour and size
		// entry and builds one button per entry; that view exists only because initPopuptWindow
		// ran first.
		colorList.clear();
		sizeList.clear();
		clo = siz = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("goodsid", goodsid);
		map.put("module", bigcategory);
		String CodeMap = AesRsaUtils.getMap(map);
		String url = "http://api.example//index.php?g=Portal&m=Goods&a=querycolorsize" + "&parameters="+CodeMap+AesRsaUtils.AesRsaUrl();
		client.get(url, new TextHttpResponseHandler() {
			public void onSuccess(int arg0, Header[] arg1, String json) {
				try {
					gson = new Gson();
					AesRsaSetBean setBean = gson.fromJson(json, AesRsaSetBean.class);
					if (setBean.getCode().equals("0")) {
						String Signature = AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
						if (Signature.equals(setBean.getSignature())) {
							String prikey = RSAUtils.getPrivate_Key(B1_3_Xiangqing_AllGoodsActivity.this);
							String result = RSAUtils.decrypt(setBean.getKey(), prikey, "utf-8");
							aesCrypt = new AESCrypt(result);
							String plain = aesCrypt.decrypt(setBean.getData());
							JSONObject jsonObject = new JSONObject(plain);
							JSONArray jsonArray = new JSONArray(jsonObject.getString("colorlist"));
							JSONArray arraySize = new JSONArray(jsonObject.getString("sizelist"));
							String goodsnum = jsonObject.getString("goodsnum");
							dingdan_1_ddbh.setText(goodsnum);
							for (int i = 0; i < jsonArray.length(); i++) {
								String info = jsonArray.get(i).toString();
								colorBean = JSON.parseObject(info, B1_2_ColorBean.class);
								colorList.add(colorBean);
							}
							for (int i = 0; i < arraySize.length(); i++) {
								String info = arraySize.get(i).toString();
								sizeBean = JSON.parseObject(info, B1_2_SizeBean.class);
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

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			}
		});
	}

	/**
	 * Red background for selected, gray otherwise.
	 */
	public void showSelected(Boolean selected, Button btn) {
		if (selected) {
			btn.setBackgroundResource(R.drawable.select_background_red);
		} else {
			btn.setBackgroundResource(R.drawable.select_background_gray);
		}
	}

	/**
	 * Inflates one button per colour and per size into the popup's flow layouts. Each button's tag
	 * holds its selection as a Boolean, starting false.
	 */
	public void btnADDView() {
		for (int i = 0; i < colorList.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.b1_1_size, null);
			final Button button = (Button) view.findViewById(R.id.dingdan_1_shuliang_btn);
			button.setTag(false);
			button.setText(colorList.get(i).getGoodscolor());
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// Example: with nothing chosen, tapping Red selects it and sets clo to Red;
					// tapping Red again toggles the tag off and clears clo and colBut; tapping
					// Blue while Red is chosen grays Red, selects Blue and sets clo to Blue.
					clo = (String) button.getText();
					if (colBut == null) {
						button.setTag(true);
						button.setBackgroundResource(R.drawable.select_background_red);
						colBut = button;
					} else {
						if (colBut.equals(button)) {
							Boolean b = (Boolean) button.getTag();
							button.setTag(!b);
							if ((Boolean) button.getTag()) {
								colBut = button;
							} else {
								colBut = null;
								clo = null;
							}
							showSelected((Boolean) button.getTag(), button);

						} else {
							colBut.setTag(false);
							colBut.setBackgroundResource(R.drawable.select_background_gray);
							button.setTag(true);
							button.setBackgroundResource(R.drawable.select_background_red);
							colBut = button;
						}
					}
					try {
						// Asks which sizes go with the colour, even when clo is null after a
						// deselect. The stock text below reads the bean of the previous colour
						// reply, since this request answers later; its reply updates the text
						// again.
						getTaye("color", clo);
					} catch (Exception e) {
						e.printStackTrace();
					}

					dingdan_1_ddbh.setText(coloerGetSizItemBean.getGoodsnum());

				}
			});
			btn.add(button);
			ll_color.addView(view);
		}
		for (int i = 0; i < sizeList.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.b1_1_size, null);
			final Button button = (Button) view.findViewById(R.id.dingdan_1_shuliang_btn);
			button.setTag(false);
			button.setText(sizeList.get(i).getGoodssize());
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// Size taps follow the same three cases as colour taps, and each case sends a
					// size lookup so the colour buttons are re-enabled or grayed to match.
					siz = (String) button.getText();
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
	 * Builds and shows the order popup only when none is open. Its width is four fifths of the
	 * display (1080 px gives 864), its height fills the parent and it takes focus; setting a
	 * background drawable lets outside touches and back dismiss it. Views are bound right after
	 * showing, before getSizColoer's reply arrives.
	 */
	private void initPopuptWindow() {
		if (popupWindow == null) {
			try {
				View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.b1_1_dingdan, null);
				/*
				 * 设置颜色
				 */
				ll_color = (B1_FlowLayout) popupWindow_view.findViewById(R.id.ll_color);
				/*
				 * 设置尺寸
				 */
				ll_size = (B1_FlowLayout) popupWindow_view.findViewById(R.id.ll_size);
				dingdan_shuliang = (EditText) popupWindow_view.findViewById(R.id.dingdan_1_shuliang);
				popupWindow = new PopupWindow(popupWindow_view, w * 4 / 5, LayoutParams.FILL_PARENT, true);
				/* 设置弹出窗口特征以便能相应Touch等事件，特别是夹在互操事件 */
				popupWindow.setAnimationStyle(R.style.AnimationFade);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());

				popupWindow.showAtLocation(b1_1_xqrz, Gravity.RIGHT, 0, 0);

				// Clearing the field on dismiss is what lets the next tap rebuild the popup.
				popupWindow.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						popupWindow.dismiss();
						popupWindow = null;
					}
				});

				initDingPopUpViews(popupWindow_view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private TextView dingdan_1_shuliang_jia;
	private TextView dingdan_1_shuliang_jian;

	/**
	 * Binds the popup views, shows the item's picture, name and price, and stores the price for
	 * the order request. An empty quantity or one below 1 becomes 1.
	 */
	private void initDingPopUpViews(View v) {
		try {

			dingdan_1_j = (TextView) v.findViewById(R.id.dingdan_1_jg);
			dingdan_shuliang = (EditText) v.findViewById(R.id.dingdan_1_shuliang);
			dingdan_1_ddbh = (TextView) v.findViewById(R.id.dingdan_1_ddbh);
			dingdan_1 = (ImageView) v.findViewById(R.id.dingdan_1);
			dingdan_1_shuliang_jia = (TextView) v.findViewById(R.id.dingdan_1_shuliang_jia);
			dingdan_1_shuliang_jian = (TextView) v.findViewById(R.id.dingdan_1_shuliang_jian);
			b1_dingdan_tjdd = (Button) v.findViewById(R.id.b1_dingdan_tjdd);
			this.rzxq_img_title = (ImageView) findViewById(R.id.rzxq_img_title);

			dingdan_1_name = (TextView) v.findViewById(R.id.dingdan_1_name);
			// 页面初始加载 添加
			String path = "http://api.example/" + xiangQingMiddle.getPicture2();
			ImageLoader.getInstance().displayImage(path, dingdan_1, m_options);
			dingdan_1_name.setText(xiangQingMiddle.getGoodsname());
			/*
			 * 产品原价
			 */
			price = xiangQingMiddle.getPrice();
			dingdan_1_j.setText("￥" + price);

			// 数量为空或小于1时置为1
			if (TextUtils.isEmpty(dingdan_shuliang.getText()) || (Integer.parseInt(dingdan_shuliang.getText().toString()) < 1)) {
				dingdan_shuliang.setText("1");
			}
			// Minus never goes below 1: "3" gives 2, "1" stays 1, empty counts as 1.
			dingdan_1_shuliang_jian.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg) {
					int i = TextUtils.isEmpty(dingdan_shuliang.getText()) ? 1 : Integer.parseInt(dingdan_shuliang.getText().toString());
					if (i > 1) {
						i = i - 1;
					}
					dingdan_shuliang.setText(i + "");
				}
			});
			// Plus treats empty as 0, so the first tap gives 1 and "5" gives 6; the stock limit is
			// checked only at submit.
			dingdan_1_shuliang_jia.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int s = TextUtils.isEmpty(dingdan_shuliang.getText()) ? 0 : Integer.valueOf(dingdan_shuliang.getText().toString());
					int add = s + 1;
					dingdan_shuliang.setText(add + "");
				}
			});
			/*
			 * 提交订单
			 */
			b1_dingdan_tjdd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					isSuccess();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 颜色尺寸 集合
	public void getColorList() {
		// Adds the text of the first selected colour button to strList and stops there;
		// getSizeList adds every selected size button.
		for (int i = 0; i < btn.size(); i++) {
			if ((Boolean) btn.get(i).getTag()) {
				String color = btn.get(i).getText().toString();
				strList.add(color);
				break;
			}
		}
	}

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

		getMenuInflater().inflate(R.menu.parallax, menu);
		return true;
	}

	public interface ICustomMethod {
		void customMethod(Boolean tag);
	}

	private Bitmap mBitmap;

	/**
	 * Decodes a drawable resource at full size (inSampleSize 1); used for the carousel
	 * placeholders.
	 */
	private Bitmap convertResToBm(int id) {

		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 1;
		option.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeResource(getResources(), id, option);

		return bm;
	}

	public List<Bitmap> imgs;
	private List<String> goods;
	public List<Bitmap> xiaoimgs;

	/**
	 * Sets or clears only the translucent-status bit in the window flags and reapplies the
	 * attributes, so other flags keep their values.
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

	// 购物车颜色尺寸
	public void getTaye(String key, String type) throws Exception {
		// Looks up stock and matching options for one choice: key is "color" or "size" and type is
		// its text, which may be null after a deselect.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("goodsid", goodsid);
		map.put(key, type);
		String colorMap = AesRsaUtils.getMap(map);
		String url = "http://api.example//index.php?g=Portal&m=goods&a=queryfindgoods&parameters="
				+ colorMap + AesRsaUtils.AesRsaUrl();
		System.out.println(url);
		client.get(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json) {
				gson = new Gson();
				AesRsaSetBean setBean = gson.fromJson(json, AesRsaSetBean.class);
				try {
					if (setBean.getCode().equals("0")) {
						String Signature = AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
						if (Signature.equals(setBean.getSignature())) {
							String prikey = RSAUtils.getPrivate_Key(B1_3_Xiangqing_AllGoodsActivity.this);
							String result = RSAUtils.decrypt(setBean.getKey(), prikey, "utf-8");
							aesCrypt = new AESCrypt(result);
							String plain = aesCrypt.decrypt(setBean.getData());
							coloerGetSizBean = gson.fromJson(plain, B1_2_ColoerGetSizBean.class);
							// A size lookup returns the colours available in that size, a colour
							// lookup the sizes for that colour. The loop sets the stock text and
							// refreshes the buttons once per entry, so the last entry's goodsnum
							// is what stays shown; an empty list changes nothing.
							if (key.equals("size")) {
								sizGetColoerListBean = coloerGetSizBean.getColorlist();
								for (int i = 0; i < sizGetColoerListBean.size(); i++) {
									sizGetColoerItemBean = sizGetColoerListBean.get(i);
									dingdan_1_ddbh.setText(sizGetColoerItemBean.getGoodsnum());
									// 根据尺寸 更新可选颜色
									btnADDclo();
								}
							} else if (key.equals("color")) {
								coloerGetSizItemBeanList = coloerGetSizBean.getSizelist();

								for (int i = 0; i < coloerGetSizItemBeanList.size(); i++) {
									coloerGetSizItemBean = coloerGetSizItemBeanList.get(i);
									dingdan_1_ddbh.setText(coloerGetSizItemBean.getGoodsnum());
									// 根据颜色 更新可选尺寸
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

	/**
	 * A colour button ends up enabled with black text when any returned entry has its text, and
	 * disabled with gray text otherwise. Example: entries Blue and Red, button Red: Blue grays it,
	 * Red enables it and breaks. Button Green is grayed by both. With no entries the button keeps
	 * its state.
	 */
	public void btnADDclo() {
		for (Button btnCol : btn) {
			for (B1_2_SizGetColoerItemBean colBean : sizGetColoerListBean) {
				if (colBean.getGoodscolor().equals(btnCol.getText())) {
					btnCol.setEnabled(true);
					btnCol.setTextColor(getResources().getColor(R.color.black));
					break;
				} else {
					btnCol.setEnabled(false);
					btnCol.setTextColor(getResources().getColor(R.color.grayButton));
				}
			}

		}
	}

	/**
	 * Same rule for size buttons against the sizes returned for a colour.
	 */
	public void btnADDsiz() {
		for (Button btnSize : sizebtn) {
			for (B1_2_ColoerGetSizItemBean sizBean : coloerGetSizItemBeanList) {
				if (sizBean.getGoodssize().equals(btnSize.getText())) {
					btnSize.setEnabled(true);
					btnSize.setTextColor(getResources().getColor(R.color.black));
					break;
				} else {
					btnSize.setEnabled(false);
					btnSize.setTextColor(getResources().getColor(R.color.grayButton));
				}
			}

		}
	}
	// 点击相关商品弹出商品对话框
	OnItemClickListener xslistener = new OnItemClickListener() {

		// Needs a logged-in user; an item with an empty or missing url only shows a toast, others
		// open the goods dialog for the item at the same position in list.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (AppValue.is_login) {
				if (position >= 0) {
					if (lista.get(position).getUrl() != null && !lista.get(position).getUrl().toString().equals("")) {
						if (position >= 0) {
							new B1_2_GoodsDialog(B1_3_Xiangqing_AllGoodsActivity.this, list.get(position)).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "没有网址", 10000).show();
					}
				}
			} else {
				Intent intent = new Intent(B1_3_Xiangqing_AllGoodsActivity.this, B5_1_LoginActivity.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * On return, for example from the login screen, a logged-in user gets fresh details, including
	 * collection status.
	 */
	@Override
	protected void onRestart() {
		// 已登录时重新加载详情数据
		if (AppValue.is_login) {
			try {
				initGetData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onRestart();
	}
	private String price;

	/**
	 * Checks the order, then requests it. The quantity must be non-empty and is parsed before the
	 * try, so non-numeric text is not caught here. Colour and size must both be chosen and the
	 * stock text must parse as an integer; then the quantity has to be from 1 to stock. Example:
	 * stock 5 with quantity 3 sends the order, 6 or 0 shows a toast.
	 */
	public void isSuccess() {
		getColorList();
		getSizeList();
		if (!TextUtils.isEmpty(dingdan_shuliang.getText())) {
			String quantityText = dingdan_shuliang.getText().toString();
			String stockText = dingdan_1_ddbh.getText().toString();
			int quantity = Integer.parseInt(quantityText);
			if (clo != null && siz != null && quantityText != null) {
				try {
					int stock = Integer.parseInt(stockText);
					if (quantity <= stock && quantity != 0) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("goodsid", xiangQingMiddle.getId());
						map.put("goodscolor", clo);
						map.put("goodssize", siz);
						map.put("price", price);
						map.put("ordernum", quantityText);
						String dingDanMap = AesRsaUtils.getMap(map);
						String url = "http://api.example//index.php?g=Portal&m=Payment&a=queryaddorder&parameters="
								+ dingDanMap + AesRsaUtils.AesRsaUrl();
						System.out.println("订单" + url);
						// On a signed reply the confirmation bean fills the intent together with
						// the details bean.
						client.get(url, new TextHttpResponseHandler() {
							@Override
							public void onSuccess(int arg0, Header[] arg1, String json) {
								gson = new Gson();
								AesRsaSetBean setBean = gson.fromJson(json, AesRsaSetBean.class);
								if (setBean.getCode().equals("0")) {
									String Signature = AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
									try {
										if (Signature.equals(setBean.getSignature())) {
											String prikey = RSAUtils.getPrivate_Key(B1_3_Xiangqing_AllGoodsActivity.this);
											String result = RSAUtils.decrypt(setBean.getKey(), prikey, "utf-8");
											aesCrypt = new AESCrypt(result);
											String plain = aesCrypt.decrypt(setBean.getData());
											queRenDingDan = gson.fromJson(plain, B1_2_QueRenDingDanBean.class);
											Intent it = new Intent(B1_3_Xiangqing_AllGoodsActivity.this, B1_3_QueDingDingdan.class);
											// Dismissing fires the dismiss listener, which clears
											// popupWindow before the confirmation screen opens.
											popupWindow.dismiss();
											it.putExtra("youHuiDataBean", xiangQingMiddle);
											it.putExtra("clo", queRenDingDan.getGoodscolor()); // 颜色
											it.putExtra("siz", queRenDingDan.getGoodssize());// 尺寸
											it.putExtra("num", queRenDingDan.getNumber());// 数量
											it.putExtra("coinprice", youHuiData.getCoinprice());
											it.putExtra("moviecount", youHuiData.getMoviecoin());
											it.putExtra("ordernum", queRenDingDan.getOrdernum());
											it.putExtra("username", queRenDingDan.getUsername());
											it.putExtra("businessmessage", queRenDingDan.getBusinessmessage());
											it.putExtra("telepone", queRenDingDan.getTelepone());
											it.putExtra("address", queRenDingDan.getAddress());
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
							public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
							}
						});
					} else {
						Toast.makeText(getApplicationContext(), "请输入正确的物品数量", 1000).show();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "沒有数据", 10000).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "请输入正确的物品数量", 1000).show();
		}
	}
}
