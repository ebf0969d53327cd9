/*
 * Runs a goods-listing screen that first fetches first-level categories, then the second-level
 * categories of each, then page 1 of goods, and lets the user narrow the list by one movie and/or
 * one actor picked from a horizontal gallery. Each request puts its filters in a map, encodes it
 * with AesRsaUtils.getMap and appends AesRsaUtils.AesRsaUrl; each response is an AesRsaSetBean
 * whose code must be "0" before its RSA-wrapped AES key is unwrapped and its data decrypted. The
 * current filter is shared field state: currenttabId1, currenttabId2, movieId, actorId, and the
 * label texts of tvMovie and tvYanYuan, which read "电影" and "演员" while no movie or actor is
 * chosen. The goods rows live in the single list field shown by the static adapter shoes, so
 * initListData must create shoes and call initView before refresh or paging paths run. The static
 * handler lets other code request a refresh (what 1) or a full reload (what 4).
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B1_1_ActorAdapter;
import com.tallevo.showbusiness.adapter.B1_1_MovieStarAdapter;
import com.tallevo.showbusiness.adapter.B2_ShiYing_ShoesAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.ActorBean;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B1_1_ActorBean;
import com.tallevo.showbusiness.data.B1_1_ActorHimageItmeBean;
import com.tallevo.showbusiness.data.B1_1_IndextGetDataBean;
import com.tallevo.showbusiness.data.B1_1_MovieBeanListItemBean;
import com.tallevo.showbusiness.data.B1_1_ShoesBean;
import com.tallevo.showbusiness.data.B1_1_TabTitleInfoBean;
import com.tallevo.showbusiness.data.B1_1_Title;
import com.tallevo.showbusiness.data.MovieBean;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SizeUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.HorizontalListView;
import com.tallevo.showbusiness.view.RequestDailog;
import com.tallevo.view.refreshlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Implements three callbacks: View.OnClickListener for the header buttons, TextWatcher for both
 * search boxes, and HorizontalListView.resetIntetface so the gallery can ask for the next page
 * (reset) or the previous page (refresh) of movie or actor search results.
 */
public class B1_1_ShiYingActivity extends BaseActivity implements View.OnClickListener,TextWatcher,HorizontalListView.resetIntetface{
	/**
	 * leftView and rightView are hidden one at a time while the movie or actor search panel is
	 * open, and both are shown again whenever the panel closes.
	 */
	private View leftView,rightView;
	private RelativeLayout searchTerms;
	/**
	 * tvMovie and tvYanYuan also act as filter state: each keeps its default text "电影" or "演员"
	 * until a movie or actor is chosen, then shows that name, and every request builder tests
	 * these texts to decide whether to add movieid or actorid.
	 */
	private TextView tvMovie,tvYanYuan,tvquxiao;
	/**
	 * Clear buttons for the chosen movie and actor; they become visible when a selection is
	 * applied, and clicking one restores the default label and reloads the goods list without that
	 * filter.
	 */
	private ImageButton imgMovie,actorMovie;
	private RelativeLayout rlaa;
	private TextView Station;
	/**
	 * Shows either movie or actor search results; setAdapter and setActorAdapter swap in a new
	 * adapter for each response.
	 */
	private HorizontalListView gallery;
	/**
	 * et is the movie search box and etactor the actor search box; both feed onTextChanged, which
	 * picks which one to read from searchType.
	 */
	private EditText et,etactor;
	private B1_1_MovieStarAdapter adapter;
	private B1_1_ActorAdapter actorAdapter;
	
	private XListView listview;
	/**
	 * Static, so any code holding the class can reach it; initListData replaces it and the other
	 * list paths only call notifyDataSetChanged on it, which requires that it already exists.
	 */
	public static B2_ShiYing_ShoesAdapter shoes;//鞋子商品集合
	/**
	 * One client is used for every request on this screen, so responses from overlapping requests
	 * can arrive in any order.
	 */
	AsyncHttpClient client = new AsyncHttpClient();
	
	/**
	 * Replaced wholesale by the decrypted first-level response; loadNameData and initView index
	 * into it, and its bean objects become the tags of the first tab row.
	 */
	public List<B1_1_TabTitleInfoBean> tabNames1  = new ArrayList<B1_1_TabTitleInfoBean>() ;// 存储一级选项卡的栏目名称集合
	/**
	 * Overwritten by each second-level response as it arrives, and later by reCreateTab2 with the
	 * list for the tapped first-level tab.
	 */
	public List<B1_1_Title> tabNames2  = new ArrayList<B1_1_Title>(); // 存储二级选项卡的栏目名称集合
	/**
	 * Holds the second-level titles of the first first-level tab, fetched by initTabNames2 and
	 * used by initView to build the initial second tab row.
	 */
	public List<B1_1_Title> tabNames3  = new ArrayList<B1_1_Title>() ; // 存储三级选项卡的栏目名称集合
	/**
	 * Maps each first-level bean to its second-level titles; an entry is made only for non-empty
	 * lists, and reCreateTab2 looks it up with the bean taken from a tab view's tag.
	 */
	private Map<B1_1_TabTitleInfoBean, List<B1_1_Title>> nameData = new HashMap<B1_1_TabTitleInfoBean, List<B1_1_Title>>();
	
	private B1_1_IndextGetDataBean dataBean; //上下滑的新数据；
	/**
	 * After initListData this is the same list object the adapter holds, so refresh paths clear
	 * and refill it in place and load-more appends to it rather than reassigning it.
	 */
	private List<B1_1_ShoesBean> list=new ArrayList<B1_1_ShoesBean>();// 鞋子全部信息list
	private B1_1_ShoesBean shoesBean= new B1_1_ShoesBean(); //鞋子信息对象
	Gson gson;
	
	private LinearLayout left;
	private LinearLayout right;
	private LinearLayout tabView1;
	private LinearLayout tabView2;
	private LinearLayout rlSearch;
	private AdapterView.OnItemClickListener click ;
	/**
	 * "1" while the search bar is collapsed and "2" after rlaa slides it in; tvquxiao slides it
	 * out and sets it back to "1".
	 */
	private String isSearchhHide="1";//输入框动画控制
	
	private String userId; // 用户id；
	/**
	 * currenttabId1 gets its first value when initView selects the first tab; currenttabId2 is
	 * null while "全部" is selected, and every request builder then sends smallCategory "0".
	 */
	private String currenttabName1,currenttabName2,currenttabId1,currenttabId2;
	private String actorid;//演员的id；
	private String movieid; // 电影的id；
	private String logTog;//登录状态；
	/**
	 * Reset to 1 by refreshListData and clickHimgTime and increased by loadMore; onLoadMore
	 * fetches only while it is below totalpage, so with totalpage 3 the list pulls pages 2 and 3
	 * and then stops.
	 */
	private int currentpage; //分页页数
	private int totalpage; //总页数；
	
	
	/**
	 * Default movie label, written back into tvMovie when the movie filter is cleared.
	 */
	private String Movie2 = "电影"; // 电影按钮
	/**
	 * "1" means a movie selection is pending and "2" an actor selection; initTabNames2 reads it
	 * from AppValue.tag and onActivityResult from the returned Intent.
	 */
	private String tag = ""; // 标记tag；
	View moveview;
	

	/**
	 * "1" puts the panel in movie search mode and "2" in actor mode; it stays null until left or
	 * right is clicked, and rlaa, tvquxiao, reset and refresh call equals on it.
	 */
	private String searchType;
	private List<B1_1_MovieBeanListItemBean> movieListItme = new ArrayList<B1_1_MovieBeanListItemBean>();//电影列表
	private B1_1_MovieBeanListItemBean movieItem = new B1_1_MovieBeanListItemBean();// 电影列表item
	/**
	 * True while the movie panel is open; the left button toggles it, and the right button sets it
	 * false so the next left click opens the panel again.
	 */
	private boolean movie;
	private String movieName;//电影名称
	private String movieId; // 电影id
	
	private boolean search=false;
	/**
	 * True while the actor panel is open; the right button toggles it, and the left button sets it
	 * false.
	 */
	private boolean isActor1;
	
	private List<B1_1_ActorHimageItmeBean> actorList = new ArrayList<B1_1_ActorHimageItmeBean>(); // 演员列表
	private B1_1_ActorBean actor = new B1_1_ActorBean();
	private B1_1_ActorHimageItmeBean actorItem = new B1_1_ActorHimageItmeBean();//演员列表item
	private String actorName;//演员名称
	private String actorId;//演员id
	/**
	 * Gallery paging state: reset steps a page up while the server's page count is greater than
	 * the page, refresh steps down while the page is above 1, and the counts come from each
	 * response's totalpage.
	 */
	private int moviePage=1;
	private int actorPage = 1;
	private int moviePageCount=1;
	private int actorPageCount = 1;
	/**
	 * Assigned in onCreate after the first requests start; message what 1 reruns myRefresh and
	 * what 4 restarts the whole category and list chain, and any other value is ignored.
	 */
	public static Handler handler;
	/**
	 * Setup order matters: animations must be loaded before moveview starts showanim, and init
	 * binds the header views the network callbacks use; the AsyncHttpClient callbacks are posted
	 * back to this main thread, so none can run before onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			setContentView(R.layout.ui_b1_shiyingx);
			// FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older devices keep the normal
			// status bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);
			initAnima();
			moveview = findViewById(R.id.moveview);
			// Starting showanim here matters beyond looks: the tab listener and the left and right
			// buttons act only while moveview's current animation is showanim, so once hideanim
			// runs those taps are ignored until the header is shown again.
			moveview.startAnimation(showanim);
			initData();
			init();
			// Read here, after the first request has started, but the value is only used by
			// initListData's callback, which runs after onCreate returns.
			userId=getSharedPreferenceValue(AppValue.USER_ID);
			
			handler = new Handler(){
				
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						myRefresh();
						break;
					case 4:
						initData();
						break;
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	/**
	 * lastSelectView1 and lastSelectView2 are the highlighted tab views in each row; the refresh
	 * methods restyle them before moving the highlight, so neither may be null when a tab is
	 * tapped.
	 */
	boolean isinitListData=false;
	
	View lastSelectView1 = null;
	View lastSelectView2 = null;
	MyOnClickListener tabOnClickListener = new MyOnClickListener();
	Animation hideanim = null;
	Animation showanim = null;
	/**
	 * True after hideanim has run on moveview; onScroll uses it so each animation starts only once
	 * per direction change.
	 */
	boolean isHide = false;
	/**
	 * Loads both header animations; showanim must exist before onCreate starts it and before any
	 * click handler compares against it.
	 */
	private void initAnima() {
		hideanim = AnimationUtils.loadAnimation(this, R.anim.hidetabview);
		showanim = AnimationUtils.loadAnimation(this, R.anim.showtabview);

	}
	
	/**
	 * 刷新列表
	 */
	private void myRefresh() {
		// Rebuilds the current filter without a page key and hands it to refreshListData, which
		// resets currentpage to 1. movieid is added only when tvMovie no longer reads "电影" and
		// actorid only when tvYanYuan no longer reads "演员"; with a movie chosen and no actor, the
		// map is smallCategory, bigCategory and movieid.
		Map<String, Object> mapList = new HashMap<String, Object>();
		if(currenttabId2==null){
			mapList.put("smallCategory", "0");
		}else{
			mapList.put("smallCategory", currenttabId2);
		}
		
		mapList.put("bigCategory", currenttabId1);
		// The outer test and the three inner branches together reduce to: add movieid if a movie
		// is chosen, add actorid if an actor is chosen, add neither otherwise.
		if (!tvMovie.getText().equals("电影") || !tvYanYuan.getText().equals("演员")) {
			if (!tvMovie.getText().equals("电影") && tvYanYuan.getText().equals("演员")) {
				mapList.put("movieid", movieId);
			} else if (tvMovie.getText().equals("电影") && !tvYanYuan.getText().equals("演员")) {
				mapList.put("actorid", actorId);
			} else if (!tvMovie.getText().equals("电影") && !tvYanYuan.getText().equals("演员")) {
				mapList.put("actorid", actorId);
				mapList.put("movieid", movieId);
			}
		}
		try {
			// getMap can throw, which is why the whole build sits in a try; the catch only prints,
			// so a failed build sends no request.
			String mapEncrypt=AesRsaUtils.getMap(mapList);
			String url1 = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&"
					+ "parameters=" + mapEncrypt;
			url1 = url1 + AesRsaUtils.AesRsaUrl();
			refreshListData(url1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Applies a selection stored in AppValue: it copies the movie and actor fields, then for tag
	 * "1" always sends movieid and adds actorid only when an actor name is set, and for tag "2"
	 * the reverse. It updates the matching label and clear button, closes the search panel, and
	 * reloads page 1; any other tag sends only the categories.
	 */
	private void ResMovAct(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bigCategory", currenttabId1);
		if(currenttabId2==null){
			map.put("smallCategory", "0");
		}else{
			map.put("smallCategory", currenttabId2);
		}
		// Copying into the activity's fields lets later refresh, paging and filter requests reuse
		// the same ids.
		actorName = AppValue.actor;
		actorId = AppValue.actorid;
		movieName = AppValue.movie;
		movieId = AppValue.movieid;
		if(tag.equals("1")){
			if(actorName!=null){
				map.put("actorid", actorId);
			}
			map.put("movieid", movieId);
			
			tvMovie.setText(movieName);
			imgMovie.setVisibility(View.VISIBLE);
		}else  if(tag.equals("2")){
			if(movieName!=null){
				map.put("movieid", movieId);
			}
			map.put("actorid", actorId);
			
			tvYanYuan.setText(actorName);
			actorMovie.setVisibility(View.VISIBLE);
		}
			// clickHimgTime resets paging and restores the list's item click listener before the
			// new list arrives.
			clickHimgTime();
			try {
				String mapEncrypt=AesRsaUtils.getMap(map);
				String url = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&" + "parameters=" +mapEncrypt;
				url = url + AesRsaUtils.AesRsaUrl();
				refreshListData(url);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	
	
	/**
	 * 建立选项卡二级名称数据一一对应关系
	 *void
	 */

	private void loadNameData() {
		// Sends one second-level request per first-level tab, each with its own handler holding
		// its index; replies can arrive in any order, and only the reply for index 0 goes on to
		// start initTabNames2.
		for (int i = 0; i < tabNames1.size(); i++) {
			MyTextHttpResponseHandler temp=new MyTextHttpResponseHandler(i);
			// current and the constructor's i are set to the same index: current picks the
			// nameData key and i decides whether this reply triggers initTabNames2.
			temp.current=i;
			try {
				Map<String, Object> tab2Map = new HashMap<String, Object>();
				tab2Map.put("parentid", tabNames1.get(i).getId());
				String mapEncrypt=AesRsaUtils.getMap(tab2Map);
				String url = "http://api.example//index.php?g=Portal&m=common&a=goodsSmallCategory&"
						+ "parameters=" + mapEncrypt;
				url = url + AesRsaUtils.AesRsaUrl();
				client.get(url,temp);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/*
	 * 初始化栏目数据一级
	 *void
	 */
	private void initData() {
		// The single entry point for loading; handler message 4 calls it again to restart the
		// whole chain.
		initTabNames1();
	}
	/*
	 * 初始化栏目数据一级
	 *void
	 */
	private void initTabNames1() {
		// Fetches the first-level categories with no parameters, showing a dialog that both
		// callbacks close. On code "0" with a matching signature, the private key from RSAUtils
		// unwraps the envelope key, AESCrypt decrypts the data with it, and the result replaces
		// tabNames1; an empty list stops the chain with nothing else loaded.
		RequestDailog.showDialog(B1_1_ShiYingActivity.this, "");
		String tabUrl = "http://api.example//index.php?g=Portal&m=common&a=goodsBigCategory"
				+ AesRsaUtils.getAesRsaUrl();
		client.get(tabUrl, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				throwable.printStackTrace();
				RequestDailog.closeDialog();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] header, String json) {
				RequestDailog.closeDialog();
				gson = new Gson();
				AesRsaSetBean allBean = gson.fromJson(json, AesRsaSetBean.class);
				// A non-"0" code shows a toast; a code of "0" with a signature that does not match
				// the one recomputed from timestamp and nonce ends silently.
				if(allBean.getCode().equals("0")){
					String signature = AesRsaUtils.signature(allBean.getTimestamp(), allBean.getNonce());
					if (signature.equals(allBean.getSignature())) {
						try {
							String content = allBean.getKey();
							String prikey = RSAUtils.getPrivate_Key(B1_1_ShiYingActivity.this);
							String result = RSAUtils.decrypt(content, prikey, "utf-8");
							AESCrypt aesCrypt = new AESCrypt(result);
							String plain = aesCrypt.decrypt(allBean.getData());
							tabNames1 = gson.fromJson(plain,new TypeToken<List<B1_1_TabTitleInfoBean>>() {}.getType());
							if (tabNames1.size() == 0) {

							} else {
								// Runs only for a non-empty list, which is what lets initTabNames2
								// read index 0 without a bounds check.
								loadNameData();
							}
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}else{
					Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}

	/**
	 * 初始化栏目数据二级
	 *void
	 */
	private void initTabNames2() {
		// Fetches the second-level titles of the first first-level tab into tabNames3, then
		// chooses how to load the first goods page: with no pending tag it requests page 1 of that
		// tab, and with tag "1" or "2" it hands over to ResMovAct. Toasts a network message on
		// failure.
		try {
			Map<String, Object> tab2Map = new HashMap<String, Object>();
			tab2Map.put("parentid", tabNames1.get(0).getId());
			String mapEncrypt=AesRsaUtils.getMap(tab2Map);
			String tab2Url = "http://api.example//index.php?g=Portal&m=common&a=goodsSmallCategory&"+ "parameters=" + mapEncrypt;
			tab2Url = tab2Url + AesRsaUtils.AesRsaUrl();
			client.get(tab2Url, new TextHttpResponseHandler() {
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] header, String json) {
					
					gson=new Gson();
					AesRsaSetBean setBean=gson.fromJson(json, AesRsaSetBean.class);
					if(setBean.getCode().equals("0")){
						try {
							String Signature=AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
							if(Signature.equals(setBean.getSignature())){
								String content=setBean.getKey();
								String prikey=RSAUtils.getPrivate_Key(B1_1_ShiYingActivity.this);
								String result=RSAUtils.decrypt(content, prikey, "utf-8");
								AESCrypt aesCrypt=new AESCrypt(result);
								String plain =aesCrypt.decrypt(setBean.getData());
								tabNames3 = gson.fromJson(plain, new TypeToken<List<B1_1_Title>>() {
								}.getType());
								// An empty second-level list sends no goods request, so
								// initListData and initView are not reached from here.
								if (tabNames3.size() == 0) {
									
								} else {
									tag=AppValue.tag;
									if(tag==null){
										// Every branch under a null tag builds page 1 with
										// bigCategory set to the first tab's id and calls
										// initListData; the login branches differ only by an extra
										// read of USER_ID, and smallCategory is "0" whenever
										// currenttabId2 is null.
										if(currenttabId2==null){
											if(AppValue.is_login){//已登录
												Map<String, Object> mapList = new HashMap<String, Object>();
												if(currenttabId2==null){
													mapList.put("smallCategory", "0");
												}else{
													mapList.put("smallCategory", tabNames3.get(statusCode).getId());
												}
												mapList.put("bigCategory", tabNames1.get(0).getId());
												mapList.put("page", 1);
												String mapEncrypt=AesRsaUtils.getMap(mapList);
												String url = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&"
														+ "parameters=" + mapEncrypt;
												url = url + AesRsaUtils.AesRsaUrl();
												
												initListData(url);
												getSharedPreferenceValue(AppValue.USER_ID);
												currentpage = 1;
											}else{
												Map<String, Object> mapList = new HashMap<String, Object>();
												if(currenttabId2==null){
													mapList.put("smallCategory", "0");
												}else{
													mapList.put("smallCategory", tabNames3.get(statusCode).getId());
												}
												
												mapList.put("bigCategory", tabNames1.get(0).getId());
												mapList.put("page", 1);
												
												String mapEncrypt=AesRsaUtils.getMap(mapList);
												String url = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&"
														+ "parameters=" + mapEncrypt;
												url = url + AesRsaUtils.AesRsaUrl();
												initListData(url);
												currentpage = 1;
											}
											
										}else{
											if(AppValue.is_login){//已登录
												Map<String, Object> mapList = new HashMap<String, Object>();
												if(currenttabId2==null){
													mapList.put("smallCategory", "0");
												}else{
													mapList.put("smallCategory", currenttabId2);
												}
												mapList.put("bigCategory", tabNames1.get(0).getId());
												mapList.put("page", 1);
												String mapEncrypt=AesRsaUtils.getMap(mapList);
												String url = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&"
														+ "parameters=" + mapEncrypt;
												url = url + AesRsaUtils.AesRsaUrl();
												initListData(url);
												currentpage = 1;
											}else{
												Map<String, Object> mapList = new HashMap<String, Object>();
												if(currenttabId2==null){
													mapList.put("smallCategory", "0");
												}else{
													mapList.put("smallCategory", currenttabId2);
												}
												mapList.put("bigCategory", tabNames1.get(0).getId());
												mapList.put("page", 1);
												String mapEncrypt=AesRsaUtils.getMap(mapList);
												String url = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&"
														+ "parameters=" + mapEncrypt;
												url = url + AesRsaUtils.AesRsaUrl();
												initListData(url);
												currentpage = 1;
											}
										}
									} else if (tag.equals("1") || tag.equals("2") ) {
										// 如果不为空按电影或演员请求
										if (tag.equals("")||tag==null) {
										}else {
											ResMovAct();
										}
									}
								}

								
							}
						} catch (JsonSyntaxException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the first goods page and builds the screen. On code "0" it decrypts, and if the
	 * signature matches it replaces list with the server's list, creates a new shoes adapter over
	 * that list and calls initView; failures do nothing, so initView does not run.
	 */
	private void initListData(String url) {
		
		client.get(url, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] header, String json) {
				
				gson = new Gson();
				AesRsaSetBean setBean = gson.fromJson(json,AesRsaSetBean.class);
				if (setBean.getCode().equals("0")) {
					try {
						String content = setBean.getKey();
						String prikey = RSAUtils.getPrivate_Key(B1_1_ShiYingActivity.this);
						String result = RSAUtils.decrypt(content, prikey, "utf-8");
						AESCrypt aesCrypt = new AESCrypt(result);
						String plain = aesCrypt.decrypt(setBean.getData());
						String signature = AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
						if (signature.equals(setBean.getSignature())) {
							dataBean = gson.fromJson(plain,B1_1_IndextGetDataBean.class);
							list = dataBean.getList();
							if (list.size() == 0) {
								// Even an empty result gets an adapter, so initView always has one
								// to attach.
								shoes = new B2_ShiYing_ShoesAdapter(B1_1_ShiYingActivity.this, list,userId);
							} else {
								// totalpage is updated only when items come back; otherwise it
								// keeps its previous value, which is 0 on first load, so
								// onLoadMore stops at once.
								totalpage = dataBean.getTotalpage();// 取出总页数，判断是否上拉刷新
								for (int i = 0; i < list.size(); i++) {
									shoes = new B2_ShiYing_ShoesAdapter(B1_1_ShiYingActivity.this,list, userId);
								}
							}
							// initView rebuilds the list view setup and appends both tab rows, so
							// it depends on the tab lists being filled by the earlier requests.
							initView();
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});
	}
	
	/**
	 * Replaces the visible rows with a new first page. currentpage goes back to 1 before the
	 * request so later load-more starts at page 2; on a verified response the shared list is
	 * cleared and refilled in place, which is what the adapter sees when notifyDataSetChanged
	 * runs.
	 */
	private void refreshListData(String url) {
		currentpage = 1;
		
		client.get(url, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// The notice is shown through the parent activity, so this screen is expected to
				// run inside a parent such as a tab host.
				Tools.Notic(B1_1_ShiYingActivity.this.getParent(),"网络异常，请检查您的网络！",null);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] header, String json) {
				gson = new Gson();
				AesRsaSetBean setBean = gson.fromJson(json,AesRsaSetBean.class);
				if(setBean.getCode().equals("0")){
					try {

						String content = setBean.getKey();
						String prikey = RSAUtils.getPrivate_Key(B1_1_ShiYingActivity.this);
						String result = RSAUtils.decrypt(content, prikey,"utf-8");
						AESCrypt aesCrypt = new AESCrypt(result);
						String plain = aesCrypt.decrypt(setBean.getData());
						String signature = AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
						if (signature.equals(setBean.getSignature())) {
							dataBean = gson.fromJson(plain,B1_1_IndextGetDataBean.class);
							List<B1_1_ShoesBean> templist = dataBean.getList();
							// The list is cleared before the size check, so an empty response
							// leaves the screen empty while totalpage keeps its old value.
							list.clear();
							if (templist.size() == 0) {
							} else {
								for (int i = 0; i < templist.size(); i++) {
									list.add(templist.get(i));
									shoesBean = templist.get(i);
								}
								totalpage = dataBean.getTotalpage();// 取出总页数，判断是否上拉刷新
							}
							shoes.notifyDataSetChanged();
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
		});
	}

	private void loadMore(String tabId1, String tabId2) {
		// The page advances before the request: from 1 the first call asks for page 2, and a
		// filter change through refreshListData brings it back to 1.
		currentpage++;

		Map<String, Object> mapList = new HashMap<String, Object>();
		// Uses the fields currenttabId1 and currenttabId2 and the same movie and actor rule as
		// myRefresh, then adds the page number.
		if(currenttabId2==null){
			mapList.put("smallCategory", "0");
		}else{
			mapList.put("smallCategory", currenttabId2);
		}
		mapList.put("bigCategory", currenttabId1);
		if (!tvMovie.getText().equals("电影") || !tvYanYuan.getText().equals("演员")) {
			if (!tvMovie.getText().equals("电影") && tvYanYuan.getText().equals("演员")) {
				mapList.put("movieid", movieId);
			} else if (tvMovie.getText().equals("电影") && !tvYanYuan.getText().equals("演员")) {
				mapList.put("actorid", actorId);
			} else if (!tvMovie.getText().equals("电影") && !tvYanYuan.getText().equals("演员")) {
				mapList.put("movieid", movieId);
				mapList.put("actorid", actorId);
			}
		}
		try {
			mapList.put("page", currentpage);
			String mapEncrypt=AesRsaUtils.getMap(mapList);
			String  url="http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&"+ "parameters=" + mapEncrypt;
			url = url + AesRsaUtils.AesRsaUrl();
			loadMoreJieXi(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fetches a further page and appends its rows to the shared list; an empty page changes
	 * nothing, and on a verified non-empty page totalpage is refreshed from the response.
	 */
	public void loadMoreJieXi(String url) {
		client.get(url, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.Notic(B1_1_ShiYingActivity.this.getParent(),"网络异常，请检查您的网络！",null);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] header, String json) {
				gson = new Gson();
				AesRsaSetBean setBean = gson.fromJson(json,AesRsaSetBean.class);
				if(setBean.getCode().equals("0")){
					String Signature=AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
					if(Signature.equals(setBean.getSignature())){
						String content=setBean.getKey();
						try {
							String prikey=RSAUtils.getPrivate_Key(B1_1_ShiYingActivity.this);
							String result=RSAUtils.decrypt(content, prikey, "utf-8");
							AESCrypt aesCrypt=new AESCrypt(result);
							String plain =aesCrypt.decrypt(setBean.getData());
							dataBean = gson.fromJson(plain,B1_1_IndextGetDataBean.class);
							List<B1_1_ShoesBean> templist = dataBean.getList();
							if (templist.size() == 0) {
							} else {
								totalpage = dataBean.getTotalpage();// 取出总页数，判断是否上拉刷新
									list.addAll(templist);// 填充新数据
									shoes.notifyDataSetChanged();// 刷新
							}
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
	 * 初始化标题和列表视图 void
	 */
	private void initView() {
		// Wires the goods list and builds both tab rows: the gesture detector drives header
		// hiding, pull-down and pull-up both go through the listener below, the first tab is
		// selected, and the second row gets "全部" followed by tabNames3.
		listview = (XListView) findViewById(R.id.lv);

		tabView1 = (LinearLayout) findViewById(R.id.tab1);
		tabView2 = (LinearLayout) findViewById(R.id.tab2);
		GestureListener myGestureListener = new GestureListener();
		GestureDetector mGestureDetector = new GestureDetector(this, myGestureListener);
		// The detector feeds GestureListener.onScroll, which shows or hides moveview as the list
		// scrolls.
		listview.setmGestureDetector(mGestureDetector);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setAdapter(shoes);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh(int id) {// 首次加载或下拉加载
				// Pull-down rebuilds the current filters with page 1 and goes through
				// refreshListData, the same path as a filter change.
				Map<String, Object> mapList = new HashMap<String, Object>();
				if(currenttabId2==null){
					mapList.put("smallCategory", "0");
				}else{
					mapList.put("smallCategory", currenttabId2);
				}
				mapList.put("bigCategory", currenttabId1);
				mapList.put("page", 1);
				if (!tvMovie.getText().equals("电影") || !tvYanYuan.getText().equals("演员")) {
					if (!tvMovie.getText().equals("电影") && tvYanYuan.getText().equals("演员")) {
						mapList.put("movieid", movieId);
					} else if (tvMovie.getText().equals("电影") && !tvYanYuan.getText().equals("演员")) {
						mapList.put("actorid", actorId);
					} else if (!tvMovie.getText().equals("电影") && !tvYanYuan.getText().equals("演员")) {
						mapList.put("actorid", actorId);
						mapList.put("movieid", movieId);
					}
				}
				try {
					String mapEncrypt=AesRsaUtils.getMap(mapList);
					String 	 url = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&"+ "parameters=" + mapEncrypt;
					url = url + AesRsaUtils.AesRsaUrl();
					refreshListData(url);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoadMore(int id) {//分页
				// Pages stop at the server's count: with currentpage 2 and totalpage 2 this only
				// ends the loading indicator.
				if (currentpage < totalpage) {
					loadMore(currenttabId1,currenttabId2);
				} else {
					listview.stopLoadMore();
				}
			}
		}, 0);

		for (int i = 0; i < tabNames1.size(); i++) {// 增加一级选项卡
			View v = getTabView(tabNames1.get(i), 1);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

			// Both branches set the same 30-pixel left margin, so every first-level tab gets equal
			// spacing on both sides.
			if (i == 0) {
				lp.leftMargin = 30;
			} else {
				lp.leftMargin = 30;
			}
			lp.rightMargin = 30;

			tabView1.addView(v, lp);
			// Selecting the first tab here is where currenttabId1 gets its first value; later
			// requests send null bigCategory until this runs.
			if (i == 0) {
				lastSelectView1 = v;
				TextView tv = (TextView) lastSelectView1.findViewById(R.id.tv);
				tv.setTextColor(getResources().getColor(R.color.title_yellow));
				currenttabName1 = tabNames1.get(i).getName();
				currenttabId1 = tabNames1.get(i).getId();
				lastSelectView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tabname_img));
			}

		}
		// "全部" is added first and becomes lastSelectView2, so it starts highlighted and
		// currenttabId2 stays null.
		initTabView_All();// 增加二级选项卡 全部
		for (int i = 0; i < tabNames3.size(); i++) {
			View v = getTabView(tabNames3.get(i), 2);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 30;
			lp.rightMargin = 30;
			tabView2.addView(v, lp);
			
		}

		// A tap while the search panel is open only closes the panel; otherwise it opens the
		// detail screen for the tapped row, reading list at position minus one because the list's
		// positions are one ahead of the rows.
		click = new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(rlSearch.getVisibility()==View.VISIBLE){
					rlSearch.setVisibility(View.GONE);
					leftView.setVisibility(View.VISIBLE);
					rightView.setVisibility(View.VISIBLE);
				}else{
					Intent intent = new Intent(getApplicationContext(),B1_2_XiangqingActivity.class);
					
					intent.putExtra("goosId", list.get(position - 1).getId());
					intent.putExtra("goodsstatus", list.get(position - 1).getGoodsstatus());
					// Request code 1 is passed, but onActivityResult checks only the result code.
					startActivityForResult(intent,1);
				}
			}
		};
		listview.setOnItemClickListener(click);
	}

	
	/**
	 * On RESULT_OK, the returned "Tag" selects the filter to apply: "1" takes movie name and id
	 * and calls movie, "2" takes actor name and id and calls actor, whatever the other label
	 * shows, since the paired branches do the same work. A missing Tag makes the equals call
	 * throw, and the catch leaves the filters unchanged.
	 */
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {   
	    if(resultCode==RESULT_OK){  
	    	try {
	    		tag=result.getStringExtra("Tag");
				if(tag.equals("1")&&tvYanYuan.getText().equals("演员")){
					movieName = result.getStringExtra("movie");
					movieId = result.getStringExtra("movieid");
					movie(movieId);
				}else if(tag.equals("2")&&tvMovie.getText().equals("电影")){
					actorName=result.getStringExtra("actor");
					actorId=result.getStringExtra("actorid");
					actor(actorId);
				}else if(tag.equals("1")&&!tvYanYuan.getText().equals("演员")){
					movieName = result.getStringExtra("movie");
					movieId = result.getStringExtra("movieid");
					movie(movieId);
				}else if(tag.equals("2")&&!tvMovie.getText().equals("电影")){
					actorName=result.getStringExtra("actor");
					actorId=result.getStringExtra("actorid");
					actor(actorId);
			    } 
			} catch (Exception e) {
				 e.printStackTrace();
			}
	    }  
	    
	}

	/**
	 * 根据Tab返回Tabview
	 */
	private View getTabView(Object obj_name ,int floor) {
		// Inflates a tab for either row: floor 1 expects a B1_1_TabTitleInfoBean and floor 2 a
		// B1_1_Title. The bean is stored as the view's tag, which is how MyOnClickListener tells
		// the two rows apart; any other floor leaves v null and the tag call throws.
		View v = null;
		if (floor == 1) {
			B1_1_TabTitleInfoBean name=(B1_1_TabTitleInfoBean) obj_name;
			v = LayoutInflater.from(this).inflate(R.layout.tabview1, null);
			((TextView) v.findViewById(R.id.tv)).setText(name.getName());
		}else if (floor == 2) {
			B1_1_Title name=(B1_1_Title) obj_name;
			v = LayoutInflater.from(this).inflate(R.layout.tabview2, null);
			((TextView) v.findViewById(R.id.tv)).setText(name.getName());
		}
		v.setTag(obj_name);
		v.setOnClickListener(tabOnClickListener);
		return v;
	}

	/**
	 * Handles one second-level reply from loadNameData: it fills nameData for the first-level tab
	 * at index current, and the reply with index 0 then starts initTabNames2.
	 */
	class MyTextHttpResponseHandler extends TextHttpResponseHandler{
		public int current=-1;
		int i;
		
		public MyTextHttpResponseHandler(int i) {
			super();
			this.i = i;
		}
		
		
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			Tools.Notic(B1_1_ShiYingActivity.this.getParent(),"网络异常，请检查您的网络！",null);
		}


		@Override
		public void onSuccess(int statusCode, Header[] header, String json) {

			gson=new Gson();
			AesRsaSetBean setBean=gson.fromJson(json, AesRsaSetBean.class);
			if(setBean.getCode().equals("0")){
				try {
					String content=setBean.getKey();
					String prikey=RSAUtils.getPrivate_Key(B1_1_ShiYingActivity.this);
					String result=RSAUtils.decrypt(content, prikey, "utf-8");
					AESCrypt aesCrypt=new AESCrypt(result);
					String plain =aesCrypt.decrypt(setBean.getData());
					// tabNames2 is overwritten by whichever reply arrives last; only non-empty
					// lists get a nameData entry, so a first-level tab without subcategories later
					// shows only "全部".
					tabNames2=gson.fromJson(plain, new TypeToken<List<B1_1_Title>>(){}.getType());
					if (tabNames2.size() == 0) {
					} else {
						nameData.put(tabNames1.get(current), tabNames2);
					}
					
					// Fires after index 0 decrypts, even for an empty list; if that one reply
					// fails or has a non-"0" code, the goods list is never requested.
					if(i==0){
						initTabNames2();
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
			}
	}
	
}

	/**
	 * One listener serves every tab view in both rows. Taps are ignored unless moveview's current
	 * animation is showanim; the tag's type selects the row, tapping the already selected tab
	 * reloads nothing, and any accepted tap closes the search panel.
	 */
	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if(moveview.getAnimation().equals(showanim)){
				if (v.getTag() instanceof B1_1_TabTitleInfoBean) {
					if (lastSelectView1 != v) {
						refreshTab1(v);
					}
					rlSearch.setVisibility(View.GONE); //一级选项卡被点之后，没有搜索状态
				} else {
					if (lastSelectView2 != v) {
						refreshTab2(v);
					}
					rlSearch.setVisibility(View.GONE); //二级选项卡被点之后，没有搜索状态
				}
			}
		}

		/*
		 * 刷新Tab2
		 * 
		 * @param v
		 *       void
		 */
		private void refreshTab2(View v) {
			// Moves the second-row highlight and reloads page 1 with the tapped subcategory plus
			// any movie or actor filter. The "全部" tab's bean has only its name set, so a null id
			// from it sends smallCategory "0", the same as the initial state.
			lastSelectView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_transparent));
			TextView tv = (TextView) lastSelectView2.findViewById(R.id.tv);
			tv.setTextColor(getResources().getColor(R.color.tabname2));
			v.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tabname_img));
			TextView tv2 = (TextView) v.findViewById(R.id.tv);
			tv2.setTextColor(getResources().getColor(R.color.title_yellow));
			lastSelectView2 = v;

			// 获取当前tab2名字 和 id
			B1_1_Title temp = (B1_1_Title) v.getTag();
			currenttabName2 = temp.getName();
			currenttabId2 = temp.getId();
			try {
				Map<String, Object> mapList = new HashMap<String, Object>();
				if(currenttabId2==null){
					mapList.put("smallCategory", "0");
				}else{
					mapList.put("smallCategory", currenttabId2);
				}
				// String-first equals gives the same rule as myRefresh: actorid for a chosen
				// actor, movieid for a chosen movie, both when both are chosen.
				if ("电影".equals(tvMovie.getText()) && !"演员".equals(tvYanYuan.getText())) {
					mapList.put("actorid", actorId);
				} else if (!"电影".equals(tvMovie.getText()) && !"演员".equals(tvYanYuan.getText())) {
					mapList.put("actorid", actorId);
					mapList.put("movieid", movieId);
				} else if (!"电影".equals(tvMovie.getText()) && "演员".equals(tvYanYuan.getText())) {
					mapList.put("movieid", movieId);
				}
				mapList.put("bigCategory", currenttabId1);
				mapList.put("page", 1);
				String mapEncrypt=AesRsaUtils.getMap(mapList);
				String url = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&"+ "parameters=" + mapEncrypt;
				url = url + AesRsaUtils.AesRsaUrl();
				refreshListData(url);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 刷新Tab1
		 * 
		 * @param v
		 *            void
		 */
		private void refreshTab1(View v) {
			// Moves the first-row highlight, records the tapped category, rebuilds the second row
			// for it, clears the subcategory, and reloads page 1 while keeping any movie or actor
			// filter.
			lastSelectView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_transparent));
			TextView tv = (TextView) lastSelectView1.findViewById(R.id.tv);
			tv.setTextColor(getResources().getColor(R.color.white));
			v.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tabname_img));
			TextView tv2 = (TextView) v.findViewById(R.id.tv);
			tv2.setTextColor(getResources().getColor(R.color.title_yellow));
			lastSelectView1 = v;

			//  更换为二级选项卡添加这一级对应的二级名称
			B1_1_TabTitleInfoBean temp = (B1_1_TabTitleInfoBean) v.getTag();
			//获取当前tab1名字 和 id
			currenttabName1 = temp.getName();
			currenttabId1 = temp.getId();
			reCreateTab2(temp);

			Map<String, Object> mapList = new HashMap<String, Object>();
			// tab3 null置空
			currenttabId2=null;

			if(currenttabId2==null){
				mapList.put("smallCategory", "0");
			}else{
				mapList.put("smallCategory", currenttabId2);
			}
			mapList.put("bigCategory", currenttabId1);	
			mapList.put("page", 1);
			
			if ("电影".equals(tvMovie.getText()) && !"演员".equals(tvYanYuan.getText())) {
				mapList.put("actorid", actorId);
			} else if (!"电影".equals(tvMovie.getText()) && !"演员".equals(tvYanYuan.getText())) {
				mapList.put("actorid", actorId);
				mapList.put("movieid", movieId);
			} else if (!"电影".equals(tvMovie.getText()) && "演员".equals(tvYanYuan.getText())) {
				mapList.put("movieid", movieId);
			}
			try {
				String mapEncrypt=AesRsaUtils.getMap(mapList);
				String url = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&"
						+ "parameters=" + mapEncrypt;
				url = url + AesRsaUtils.AesRsaUrl();
				refreshListData(url);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Empties the second row, re-adds the selected "全部" tab, then adds the titles stored for
		 * this first-level bean; with no nameData entry the row holds only "全部".
		 */
		private void reCreateTab2(B1_1_TabTitleInfoBean temp) {
			tabView2.removeAllViews();
			initTabView_All();
			tabNames2= nameData.get(temp);
			if(tabNames2!=null){
				for (int i = 0; i < tabNames2.size(); i++) {
					View v1 = getTabView(tabNames2.get(i), 2);
					LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
					lp1.leftMargin = 30;
					lp1.rightMargin = 30;
					tabView2.addView(v1, lp1);
					 
					
				}
		}
	}
	}
	

	/**
	 * 添加"全部"选项卡
	 * 
	 * void
	 */
	private void initTabView_All() {
		// Creates the "全部" tab, styles it as selected and makes it lastSelectView2; it sets
		// currenttabName2 but leaves currenttabId2 to the caller.
		B1_1_Title name = new B1_1_Title();
		name.setName("全部");
		lastSelectView2 = LayoutInflater.from(this).inflate(R.layout.tabview2,
				null);
		((TextView) lastSelectView2.findViewById(R.id.tv)).setText(name
				.getName());
		lastSelectView2.setTag(name);
		lastSelectView2.setOnClickListener(tabOnClickListener);
		TextView tv = (TextView) lastSelectView2.findViewById(R.id.tv);
		tv.setTextColor(getResources().getColor(R.color.title_yellow));
		currenttabName2 = name.getName();
		lastSelectView2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_tabname_img));
		LinearLayout.LayoutParams lp_all = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_all.leftMargin = 30;// 默认全部的左右间隔
		lp_all.rightMargin = 30;
		tabView2.addView(lastSelectView2, lp_all);

	}

	/**
	 * Estimates how far the list has scrolled from child 1's top and height, assuming rows of
	 * equal height: with 200-pixel rows, first visible position 3 and a top of -50, it returns 50
	 * + 600 = 650. It returns 0 before the list exists or while fewer than two children are laid
	 * out.
	 */
	private int getTopDistance() {
		int i = 0;
		if (listview != null) {
			View c = listview.getChildAt(1);
			if (c != null) {
				int firstVisiblePosition = listview.getFirstVisiblePosition();
				int top = c.getTop();
				i = -top + c.getHeight() * firstVisiblePosition;
			}
		}
		return i;
	}

	/**
	 * Binds the header and search views and registers this activity as click listener and text
	 * watcher; it must run before any callback that touches these fields.
	 */
	public void init() {
		
		leftView = findViewById(R.id.leftview);
		rightView = findViewById(R.id.reightview);
		left = (LinearLayout) findViewById(R.id.left);
		right = (LinearLayout) findViewById(R.id.right);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		
		rlSearch = (LinearLayout) findViewById(R.id.rlSearch);
		searchTerms = (RelativeLayout) findViewById(R.id.searchTerms);
		searchTerms.setOnClickListener(this);
		Station = (TextView) findViewById(R.id.Station);
		tvquxiao = (TextView) findViewById(R.id.tvquxiao);
		gallery = (HorizontalListView) findViewById(R.id.gallery);
		etactor = (EditText) findViewById(R.id.etactor);
		etactor.addTextChangedListener(this);
		tvquxiao.setOnClickListener(this);
		tvMovie = (TextView) findViewById(R.id.tvMovie);
		tvYanYuan = (TextView) findViewById(R.id.tvYanYuan);
		et = (EditText) findViewById(R.id.et);
		et.addTextChangedListener(this);
		imgMovie = (ImageButton) findViewById(R.id.ibMovie);
		actorMovie = (ImageButton) findViewById(R.id.actorMovie);
		
		rlaa = (RelativeLayout) findViewById(R.id.rlaa);
		
		rlaa.setOnClickListener(this);
		actorMovie.setOnClickListener(this);
		imgMovie.setOnClickListener(this);
		et.addTextChangedListener(this);

	}

	/**
	 * Dispatches header clicks: left and right toggle the movie and actor panels, ibMovie and
	 * actorMovie clear a filter, rlaa opens the search box and tvquxiao cancels it.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left:
			// Like the tab listener, the panel buttons act only while the header's current
			// animation is showanim.
			if(moveview.getAnimation().equals(showanim)){
			et.setFocusableInTouchMode(false);
			etactor.setVisibility(View.GONE);
			et.setVisibility(View.VISIBLE);
			searchType = "1";
			search=false;
			isActor1=false;
			// Clearing et goes through the TextWatcher, and with searchType already "1"
			// onTextChanged may send its own movie search alongside the one below.
			et.setText("");
			// A closed panel opens and requests the current movie page for the selected
			// categories, limited to the chosen actor if there is one; an open panel closes and
			// both result lists are emptied.
			if (movie == false) {
				movie = true;
				actorList.clear();
				movieListItme.clear();
				 Station.setVisibility(View.INVISIBLE);
				 rightView.setVisibility(View.VISIBLE);
				 leftView.setVisibility(View.GONE);
				 rlSearch.setVisibility(View.VISIBLE);
				 try {
					Map<String, Object> mapMovie = new HashMap<String, Object>();
					mapMovie.put("bigCategory", currenttabId1);
					mapMovie.put("page", moviePage);
					if(currenttabId2==null){
						mapMovie.put("smallCategory", "0");
					}else{
						mapMovie.put("smallCategory", currenttabId2);
					}
					 if(!(tvYanYuan.getText().equals("演员"))){
						 mapMovie.put("actorid", actorId);
					 }
					String mapEncrypt=AesRsaUtils.getMap(mapMovie);
					String url = "http://api.example//index.php?g=Portal&m=Goods&a=findmovielist&"+ "parameters=" + mapEncrypt;
					url = url + AesRsaUtils.AesRsaUrl();
					movieSearch(url);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				 
			} else if (movie == true) {
				
				actorList.clear();
				movieListItme.clear();
				movie = false;
				rlSearch.setVisibility(View.GONE);
				leftView.setVisibility(View.VISIBLE);
				rightView.setVisibility(View.VISIBLE);
			}
			// The gallery's item listener is reset to movie selection on every left click, even
			// when the panel is closing.
			clickMovie();
			}
			break;
		case R.id.right:
			if(moveview.getAnimation().equals(showanim)){
			searchType = "2";
			et.setVisibility(View.GONE);
			etactor.setVisibility(View.VISIBLE);
			try {
				et.setFocusableInTouchMode(false);
				search=false;
				movie=false;
				// Mirrors the movie branch: opens the actor panel with the current actor page,
				// limited to the chosen movie, or closes it.
				if (isActor1==false) {
					actorList.clear();
					isActor1 = true;
					movieListItme.clear();
					Station.setVisibility(View.INVISIBLE);

					leftView.setVisibility(View.VISIBLE);
					rightView.setVisibility(View.GONE);
					rlSearch.setVisibility(View.VISIBLE);
					 Map<String, Object> actorMap = new HashMap<String, Object>();
						actorMap.put("bigCategory", currenttabId1);
						actorMap.put("page", actorPage);
						if(currenttabId2==null){
							actorMap.put("smallCategory", "0");
						}else{
							actorMap.put("smallCategory", currenttabId2);
						}
						 if(!(tvMovie.getText().equals("电影"))){
							 actorMap.put("movieid", movieId);
						 }
					String mapEncrypt=AesRsaUtils.getMap(actorMap);
					String url = "http://api.example//index.php?g=Portal&m=Goods&a=findactorlist&"+ "parameters=" + mapEncrypt;
					url = url + AesRsaUtils.AesRsaUrl();
					actorSearch(url);
				} else if (isActor1==true) {
					actorList.clear();
					movieListItme.clear();
					isActor1 = false;
					rlSearch.setVisibility(View.GONE);
					leftView.setVisibility(View.VISIBLE);
					rightView.setVisibility(View.VISIBLE);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			clickActor();
				
			}	
			break;
			case R.id.ibMovie:
				
				 // Clears the movie filter: the label goes back to Movie2, the button hides, and
				 // the list reloads through refreshListData with the actor filter kept if one is
				 // chosen.
				 Map<String, Object> movieList = new HashMap<String, Object>();
				 
				 movieList.put("bigCategory", currenttabId1);
				   if(currenttabId2==null){
					   movieList.put("smallCategory", "0");
					}else{
						movieList.put("smallCategory", currenttabId2);
					}
				 
				 if(!(tvYanYuan.getText().equals("演员"))){
					 imgMovie.setVisibility(View.GONE);
					 movieList.put("actorid", actorId);
				 }
				   try {
					   tvMovie.setText(Movie2);
					   imgMovie.setVisibility(View.GONE);
					   String mapEncrypt=AesRsaUtils.getMap(movieList);
					   String urlMovie = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&" + "parameters=" + mapEncrypt;
					   urlMovie = urlMovie + AesRsaUtils.AesRsaUrl();
					   refreshListData(urlMovie);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				 
				break;
			case R.id.actorMovie:
				
				 // Clears the actor filter the same way, keeping the movie filter if one is
				 // chosen.
				 Map<String, Object> actorList1 = new HashMap<String, Object>();
				 actorList1.put("bigCategory", currenttabId1);
				   if(currenttabId2==null){
					   actorList1.put("smallCategory", "0");
					}else{
						actorList1.put("smallCategory", currenttabId2);
					}
				 if(!(tvMovie.getText().equals("电影"))){
					 actorMovie.setVisibility(View.GONE);
					 actorList1.put("movieid", movieId);
				 }
				 tvYanYuan.setText("演员");
				 actorMovie.setVisibility(View.GONE);
				   try {
					   String mapEncrypt=AesRsaUtils.getMap(actorList1);
					   String url = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&" + "parameters=" + mapEncrypt;
					   url = url + AesRsaUtils.AesRsaUrl();
					   refreshListData(url);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				 
				break;
			case R.id.rlaa:
				
				// Makes the active search box focusable and toggles the soft keyboard for it; the
				// slide-in runs only when the bar is collapsed.
				if(searchType.equals("1")){
					et.setFocusableInTouchMode(true);
					et.setVisibility(View.VISIBLE);
					et.setClickable(false);
					et.requestFocus();
					((InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				}else if(searchType.equals("2")){
					etactor.setFocusableInTouchMode(true);
					etactor.setClickable(false);
					etactor.setVisibility(View.VISIBLE);
					etactor.requestFocus();
					((InputMethodManager) etactor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				}
				
				if (isSearchhHide.equals("1")) {
					Station.setVisibility(View.GONE);
					Animation mAnimation1 = AnimationUtils.loadAnimation(this,R.anim.slid_in);
					isSearchhHide = "2";
					searchTerms.startAnimation(mAnimation1);
				}
				break;
			case R.id.tvquxiao:
				
				// When the bar is open, the active box is reset, the keyboard hidden and the bar
				// slid out; clearing the text can again send a search through onTextChanged.
				if (isSearchhHide.equals("2")) {
					if (searchType.equals("1")) {
						et.setHint(R.string.tv_movie);
						et.setFocusableInTouchMode(false);
						et.clearFocus();
						et.setClickable(false);
						et.setText("");
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
						
					} else if (searchType.equals("2")) {
						etactor.setHint(R.string.tv_actor);
						etactor.setFocusableInTouchMode(false);
						etactor.clearFocus();
						etactor.setText("");
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(etactor.getWindowToken(), 0);
						etactor.setClickable(false);
					}
					search=false;
					if (isSearchhHide.equals("2")) {
						Station.setVisibility(View.INVISIBLE);
						Animation mAnimation = AnimationUtils.loadAnimation(this,R.anim.sild_out);
						isSearchhHide = "1";
						searchTerms.startAnimation(mAnimation);
					}

				} else {
					// init is the only place that sets rlaa's listener, so after this branch runs
					// rlaa no longer responds to taps.
					if (isSearchhHide.equals("1")) {
						rlaa.setOnClickListener(null);
					}
				}

				break;
		}
	}
	
	/**
	 * Points gallery taps at movie selection; the tapped position indexes movieListItme, which
	 * holds the latest movie search response.
	 */
	public void clickMovie(){
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				movieName =movieListItme.get(position).getMoviename();
				movieId =movieListItme.get(position).getMovieid();
				movie(movieId);
			}
		});
	}
	/**
	 * Applies a movie filter: movieid is always sent and actorid only when an actor is chosen. The
	 * label is taken from the movieName field, so callers set it first; the panel closes and page
	 * 1 reloads.
	 */
	public void movie(String movieId){
		Map<String, Object> movieMap = new HashMap<String, Object>();
		movieMap.put("bigCategory", currenttabId1);
		   if(currenttabId2==null){
			   movieMap.put("smallCategory", "0");
			}else{
				movieMap.put("smallCategory", currenttabId2);
			}		
		if ("演员".equals(tvYanYuan.getText())) {
			movieMap.put("movieid", movieId);
		} else {
			movieMap.put("movieid", movieId);
			movieMap.put("actorid", actorId);
		}
		tvMovie.setText(movieName);
		imgMovie.setVisibility(View.VISIBLE);
		clickHimgTime();
		try {
			String mapEncrypt=AesRsaUtils.getMap(movieMap);
			String url1 = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&"+ "parameters=" + mapEncrypt;
			url1 = url1 + AesRsaUtils.AesRsaUrl();
			refreshListData(url1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Points gallery taps at actor selection; the tapped position indexes actorList, and the
	 * keyboard is hidden for et before the filter is applied.
	 */
	public void clickActor(){
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				
				actorId =actorList.get(position).getActorid();
				actorName =actorList.get(position).getActorname();
				actor(actorId);
			}
		
		});
		
	}
	
	/**
	 * Applies an actor filter: actorid is always sent and movieid only when a movie is chosen; the
	 * label comes from the actorName field, which callers set first.
	 */
	public void actor(String actorId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bigCategory", currenttabId1);	
		if(currenttabId2==null){
			map.put("smallCategory", "0");
		}else{
			map.put("smallCategory", currenttabId2);
		}
		if ("电影".equals(tvMovie.getText())) {
			map.put("actorid", actorId);
		} else {
			map.put("actorid", actorId);
			map.put("movieid", movieId);
		}
		map.put("page", 1);
		
		try {
			tvYanYuan.setText(actorName);
			actorMovie.setVisibility(View.VISIBLE);
		clickHimgTime();
		String mapEncrypt=AesRsaUtils.getMap(map);
		String url1 = "http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&"+ "parameters=" + mapEncrypt;
		url1 = url1 + AesRsaUtils.AesRsaUrl();
		refreshListData(url1);
	} catch (Exception e) {
		e.printStackTrace();
	}
	}
	/**	
	 * 
	 * 点击搜索之后的所有归零操作
	 */
	public void clickHimgTime(){
		// Resets paging and closes the panel after a selection; it restores the list's click
		// listener, which stays null until initView has run.
		currentpage=1;
		rlSearch.setVisibility(View.GONE);
		leftView.setVisibility(View.VISIBLE);
		rightView.setVisibility(View.VISIBLE);
		listview.setOnItemClickListener(click);
	}
	
	/**
	 * On a verified response, replaces movieListItme with the server's list, stores its page count
	 * and builds a fresh gallery adapter; when searches overlap, the reply that arrives last
	 * decides what the gallery shows.
	 */
	public void movieSearch(String url){
		client.get(url, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] header, String json) {
				gson = new Gson();
				AesRsaSetBean setBean=gson.fromJson(json, AesRsaSetBean.class);
				if(setBean.getCode().equals("0")){
					String  signature=AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
					if(signature.equals(setBean.getSignature())){
						try {
							 String getKey=setBean.getKey();
							 String privateKey=RSAUtils.getPrivate_Key(B1_1_ShiYingActivity.this);
							 String resultKey=RSAUtils.decrypt(getKey, privateKey, "utf-8");
							 AESCrypt aesCrypt=new AESCrypt(resultKey);
							 String jsonData=aesCrypt.decrypt(setBean.getData());
							 MovieBean movieBean = gson.fromJson(jsonData, MovieBean.class);
							 movieListItme = movieBean.getList();
							 moviePageCount = movieBean.getTotalpage();
							 if(movieListItme.size()==0){
								 
							}else{
								for (int i = 0; i < movieListItme.size(); i++) {
								 movieItem=movieListItme.get(i);
							}
							 }
							 setAdapter();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}
		});
	}
	
	/**
	 * Actor counterpart of movieSearch; it reuses the gson field instead of creating one, so an
	 * earlier handler must already have assigned it.
	 */
	public void actorSearch(String url){
		client.get(url, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

				Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] header, String json) {
				AesRsaSetBean setBean1=gson.fromJson(json, AesRsaSetBean.class);
				try {
				if(setBean1.getCode().equals("0")){
					String  signature=AesRsaUtils.signature(setBean1.getTimestamp(), setBean1.getNonce());
					if(signature.equals(setBean1.getSignature())){
					
						 String getKey=setBean1.getKey();
							 String privateKey=RSAUtils.getPrivate_Key(B1_1_ShiYingActivity.this);
							 String resultKey=RSAUtils.decrypt(getKey, privateKey, "utf-8");
							 AESCrypt aesCrypt=new AESCrypt(resultKey);
							 String jsonData =aesCrypt.decrypt(setBean1.getData());
					
					ActorBean actorBean = gson.fromJson(jsonData, ActorBean.class);
					
					actorList = actorBean.getList();
					actorPageCount = actorBean.getTotalpage();
					setActorAdapter();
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
	 * Called by the gallery for the next page in the current mode: with moviePageCount 3 and
	 * moviePage 1 it requests page 2, and at the last page it does nothing. The search text is not
	 * sent, so it pages the unfiltered list.
	 */
	@Override
	public void reset() {
		String url;
		if(searchType.equals("1")){
			if (moviePageCount > moviePage) {
				moviePage += 1;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("bigCategory", currenttabId1);
				if(currenttabId2==null){
					   map.put("smallCategory", "0");
					}else{
						map.put("smallCategory", currenttabId2);
					}
				 if(!(tvYanYuan.getText().equals("演员"))){
					 map.put("actorid", actorId);
				 }
				map.put("page", moviePage);
				
				try {
				String mapEncrypt=AesRsaUtils.getMap(map);
				url = "http://api.example//index.php?g=Portal&m=Goods&a=findmovielist&"+ "parameters=" + mapEncrypt;
			  	url = url + AesRsaUtils.AesRsaUrl();
				movieSearch(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
			}
		}else if(searchType.equals("2")){
			if (actorPageCount > actorPage) {
				actorPage += 1;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("bigCategory", currenttabId1);
				map.put("page", actorPage);
				if(currenttabId2==null){
					map.put("smallCategory", "0");
				}else{
					map.put("smallCategory", currenttabId2);
				}
			 if(!(tvMovie.getText().equals("电影"))){
				 map.put("movieid", movieId);
			 }
			 try {
			 String mapEncrypt=AesRsaUtils.getMap(map);
			 url = "http://api.example//index.php?g=Portal&m=Goods&a=findactorlist&"+ "parameters=" + mapEncrypt;
			 url = url + AesRsaUtils.AesRsaUrl();
			 actorSearch(url);
			 } catch (Exception e) {
			 e.printStackTrace();
			 	}
				
			}
		}
	}

	
	
	/**
	 * Called by the gallery for the previous page: with moviePage 2 it requests page 1, and at
	 * page 1 it does nothing.
	 */
	@Override
	public void refresh() {
		if(searchType.equals("1")){
			if (moviePage > 1) {
				moviePage -= 1;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("bigCategory", currenttabId1);
				map.put("page", moviePage);
				if(currenttabId2==null){
					   map.put("smallCategory", "0");
					}else{
						map.put("smallCategory", currenttabId2);
					}
				 if(!(tvYanYuan.getText().equals("演员"))){
					 map.put("actorid", actorId);
				 }

				 try {
					String mapEncrypt=AesRsaUtils.getMap(map);
					String url = "http://api.example//index.php?g=Portal&m=Goods&a=findmovielist&"+ "parameters=" + mapEncrypt;
					url = url + AesRsaUtils.AesRsaUrl();
					movieSearch(url);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
			}
		}else if(searchType.equals("2")){
			if (actorPage > 1) {
				actorPage -= 1;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("bigCategory", currenttabId1);
				map.put("page", actorPage);
				if(currenttabId2==null){
					map.put("smallCategory", "0");
				}else{
					map.put("smallCategory", currenttabId2);
				}
			 if(!(tvMovie.getText().equals("电影"))){
				 map.put("movieid", movieId);
			 }
			   try {
				   String mapEncrypt=AesRsaUtils.getMap(map);
				   String url = "http://api.example//index.php?g=Portal&m=Goods&a=findactorlist&"+ "parameters=" + mapEncrypt;
				   url = url + AesRsaUtils.AesRsaUrl();
				   actorSearch(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			}
	 }
	}
	
	/**
	 * Builds a new actor adapter over the current actorList and registers this activity for the
	 * gallery's paging callbacks.
	 */
	public void setActorAdapter (){
		try {
			actorAdapter = new B1_1_ActorAdapter(getApplicationContext());
			actorAdapter.setMovieListItme(actorList);
				gallery.setAdapter(actorAdapter);
				gallery.setResetInterface(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void setAdapter (){
		try {
			adapter=new B1_1_MovieStarAdapter(getApplicationContext());
			gallery.setSelection(3);
			adapter.setMovieListItme(movieListItme);
			gallery.setAdapter(adapter);
			gallery.setResetInterface(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	/**
	 * Fires for both search boxes on every edit and sends a name search at once: movie mode
	 * searches only while no movie is chosen, actor mode only while no actor is chosen. No page is
	 * sent, and moviePage and actorPage are left unchanged.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			Map<String, Object> mapMovie = new HashMap<String, Object>();
			mapMovie.put("bigCategory", currenttabId1);
			if(currenttabId2==null){
				mapMovie.put("smallCategory", "0");
			}else{
				mapMovie.put("smallCategory", currenttabId2);
			}
			 if(searchType !=null&&searchType.equals("1")&&tvMovie!=null&&tvMovie.getText().equals("电影")){
				 String name = et.getText().toString();
				 mapMovie.put("moviename", name);
				 String mapEncrypt=AesRsaUtils.getMap(mapMovie);
				 String url = "http://api.example//index.php?g=Portal&m=Goods&a=findmovielist&"+ "parameters=" + mapEncrypt;
				 url = url + AesRsaUtils.AesRsaUrl();
				    movieSearch(url);
			 }else if(searchType !=null&&searchType.equals("2")&&"演员".equals(tvYanYuan.getText())){
				 String name1 = etactor.getText().toString();
				 mapMovie.put("actorname", name1);
				 String mapEncrypt=AesRsaUtils.getMap(mapMovie);
				 String url = "http://api.example//index.php?g=Portal&m=Goods&a=findactorlist&"+ "parameters=" + mapEncrypt;
				 url = url + AesRsaUtils.AesRsaUrl();
				    actorSearch(url);
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	/**
	 * Only onScroll adds behaviour; the other overrides pass straight to the base listener.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}
		
		/**
		 * Cleared for 200 ms after a hide, so one long drag cannot start hideanim twice while it
		 * is still running.
		 */
		boolean cancontinue = true;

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

		/**
		 * A scroll while the search panel is open only closes it. Otherwise a downward drag
		 * (negative distanceY) shows the header, and an upward drag hides it once the list is more
		 * than 80 dp from its top.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if(rlSearch.getVisibility()==View.VISIBLE){
				rlSearch.setVisibility(View.GONE);
				leftView.setVisibility(View.VISIBLE);
				rightView.setVisibility(View.VISIBLE);
			}else{
				if (distanceY < 0) {
					if (isHide) {
						isHide = false;
						moveview.startAnimation(showanim);
					}
				}
				// The threshold is 80 dp in pixels, so 160 pixels on a screen with density 2.
				if (cancontinue && getTopDistance() > SizeUtils.dip2px(B1_1_ShiYingActivity.this, 80)) {
					if (distanceY > 0 && !isHide) {
						isHide = true;
						moveview.startAnimation(hideanim);
						// 动画期间短暂屏蔽再次隐藏
						new Thread() {
							@Override
							public void run() {
								cancontinue = false;
								try {
									Thread.sleep(200);
								} catch (InterruptedException e) {
								}
								cancontinue = true;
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
	 * Sets or clears only the translucent status bit in the window flags, leaving the other flags
	 * as they were.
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
