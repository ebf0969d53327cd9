/*
 * Shows a map of nearby places. It centers on the device's location, fetches place coordinates
 * from a server on a background thread and clusters them as markers. Tapping a marker fetches that
 * place's details into an info window, and tapping the window opens a detail screen. Both requests
 * share the fields url, params, requestType and result: getUrl builds the URL from requestType,
 * getJson posts it and sends a message whose what matches requestType, and handler verifies,
 * decrypts and parses the reply on the main thread. The static map_handler lets other code make an
 * open instance reload and jump to the place given in AppValue.latitude and AppValue.longtitude.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AesRsaSetBean;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B2_2_ChangjingBean;
import com.tallevo.showbusiness.data.B4_ZuobiaoBean;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.utils.AESCrypt;
import com.tallevo.showbusiness.utils.AesRsaUtils;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.RSAUtils;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class B4_FuJinActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapLoadedCallback{
	
	
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private LocationClient mLocClient;
	/**
	 * Receives location fixes, updates the location dot and stores the start coordinates that are
	 * handed to the detail screen.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Only the first fix recenters the map, so later fixes do not pull the view away from where
	 * the user has panned.
	 */
	private boolean isFirstLoc = true; 
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mCurrentMarker;
	private InfoWindow mInfoWindow;
	/**
	 * Map status first animated in initView (a fixed target at zoom 10); onMapLoaded replaces it
	 * with a zoom-only status.
	 */
	MapStatus ms;
	private Button location;
	/**
	 * Screen width in pixels, used to size the info-window image; height is stored alongside it.
	 */
	int width;
	private double longtitude;
	private double latitude;
	/**
	 * Detail list parsed from a requestType 2 response; only element 0 is shown.
	 */
	private List<B2_2_ChangjingBean> psdxq;
	AESCrypt aesCrypt;
	Gson gson;
	int height;
	Bitmap tup;
	/**
	 * 标识符，1执行加载marker方法,2加载单个marker
	 */
	private int requestType=1;
	/**
	 * url and params are written before getJson starts and read by it on the worker thread; params
	 * is always an empty list here, so each POST carries an empty form body.
	 */
	private String url = "";
	private List<NameValuePair> params;
	private List<B4_ZuobiaoBean> listdata= new ArrayList<B4_ZuobiaoBean>();
	/**
	 * Raw response written by the worker thread and read by handler after the message arrives.
	 */
	private String result;
	/**
	 * Destination coordinates of the chosen place, passed to the detail screen as end_latitude and
	 * end_longtitude.
	 */
	private double end_la;
	private double end_long;
	public static int searchMessage=0;
	private String placeId;  //id是点击图标的ID
	/**
	 * Set by map_handler when a place is requested from outside. It stops initView from creating
	 * the location client, and it makes the detail reply anchor at items[linkedIndex] instead of
	 * clickedMarker; the detail branch resets it.
	 */
	private boolean showLinkedPlace=false;
	/**
	 * Index into items of the place matched from AppValue coordinates.
	 */
	private int linkedIndex;
	private Marker clickedMarker;
	
	/**
	 * Static, so other screens can post to the live instance; each onCreate replaces it.
	 */
	public   static Handler map_handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK must be initialized before setContentView inflates the layout that contains
		// the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.ui_b4_fujin);
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older devices keep an opaque status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.touming);
		// Defaults to 1 when the extra is absent; initView's addMarkers sets it to 1 again before
		// the first request.
		requestType = getIntent().getIntExtra("fragment", 1);
		initView();
		
		// Message 1 marks a linked place. With arg1 == 1 the map is rebuilt and the list is
		// fetched again. Otherwise only the flag is set, and the list reply already pending
		// performs the jump.
		map_handler= new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					showLinkedPlace=true;
					if (msg.arg1 == 1) {// 已打开的页面重新请求标记点; 刚打开的页面已在请求, 其结果即定位到该位置
						initView();
					}
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
	}
	
	

	/**
	 * Builds the map, its listeners, the location client (unless a linked place is shown) and a
	 * new cluster manager, then starts the list request. Calling it again from map_handler repeats
	 * the whole setup.
	 */
	private void initView() {
		psdxq = new ArrayList<B2_2_ChangjingBean>();
		mMapView = (MapView) findViewById(R.id.fujin_map_mapView);  
		// Fixed starting target at zoom 10, shown until the first location fix recenters the map.
		ms = new MapStatus.Builder().target(new LatLng(39.914935,116.403119))
				.zoom(10).build();
		location = (Button) findViewById(R.id.fujin_map_img_location);
		location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
				mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));		
			}
		});
		mBaiduMap = mMapView.getMap();
		// Finds the cluster item at the tapped marker's position and records its coordinates and
		// id. Setting requestType to 2 before getUrl makes getUrl call GetPostData, which starts
		// the detail request. Returning true consumes the tap; false leaves it to the map's
		// default handling.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				// items is filled by the list reply in handler.
				for(int i=0;i<items.size();i++){
					if(marker.getPosition()==items.get(i).getPosition()){
						end_la = marker.getPosition().latitude;
						end_long = marker.getPosition().longitude;
						requestType = 2;
						clickedMarker = marker;
						placeId=items.get(i).getInfo();
						getUrl();
						params = new ArrayList<NameValuePair>();
						mBaiduMap.setMapStatus(MapStatusUpdateFactory
								.newMapStatus(new MapStatus.Builder().zoom(10).build()));
						// 地图中心上移，给弹出的InfoWindow留出空间
						LatLng latl = new LatLng(marker.getPosition().latitude+0.5, marker.getPosition().longitude);
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latl);
						mBaiduMap.animateMapStatus(u);
						return true;
					}
				}
				return false;
			}
		});
		LatLng ll = new LatLng(39.914607,116.404154);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
		mBaiduMap.setMyLocationEnabled(true);  
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		// Without a location client, no first fix arrives to recenter the map away from the linked
		// place.
		if(!showLinkedPlace){
			mLocClient = new LocationClient(getApplicationContext());
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			// bd09ll returns coordinates in the same system the map uses, so fixes line up with
			// markers.
			option.setCoorType("bd09ll");
			mLocClient.setLocOption(option);
			mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					mCurrentMode, true, mCurrentMarker));
			MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10).build());
			mBaiduMap.setMapStatus(msu);
			mLocClient.start();
		}

		// onMapLoaded runs once tiles are loaded and resets the zoom to 10.
		mBaiduMap.setOnMapLoadedCallback(this);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
		 // 初始化
	    mClusterManager = new ClusterManager<MyItem>(this, mBaiduMap);
        // 添加maker点
        addMarkers();
        // 设置地图监听，当地图状态发生改变时，进行点聚合运算
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
	}

	/**
     * 添加maker点
     */
    public void addMarkers()
    {
    	// Forces type 1 so getUrl picks the list URL and handler parses the reply as a coordinate
    	// list.
    	requestType = 1;
    	getUrl();
		params = new ArrayList<NameValuePair>();
		new Thread(getJson).start();
    }
    

    /**
     * Only case 2 also starts the request, through GetPostData; for case 1 the caller starts
     * getJson itself.
     */
    private void getUrl() {
		switch (requestType) {
		case 1:
			url = "http://media-server.example//index.php?g=Portal&m=Location&a=index&encrypttype=aes"
					+ AesRsaUtils.getAesRsaUrl();
			break;
			case 2:
				GetPostData();
				break;
			default:
				break;
		}
	}
    //请求单个标记点的详情
    private void GetPostData() {
		// Encodes the place id with AesRsaUtils.getMap into the query string. Any exception is
		// printed, and no request starts.
		try {
			aesCrypt = new AESCrypt("AES_KEY_PLACEHOLDER");
			Map<String, Object> idMap = new HashMap<String, Object>();
			idMap.put("id", placeId);
			String mapEncrypt = AesRsaUtils.getMap(idMap);
			url = "http://media-server.example//index.php?g=Portal&m=Location&a=desc&parameters="
					+ mapEncrypt + AesRsaUtils.AesRsaUrl();
			params = new ArrayList<NameValuePair>();
			new Thread(getJson).start();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Stops location updates and destroys the map view. Nulling mMapView makes the listener ignore
	 * any fix that arrives late.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's resume and pause forwarded to manage its rendering.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onClick(View v) {

	}

	
	
	/**
	 * Scales bm to exactly newWidth by newHeight with a filtered matrix; for example, 200x100 to
	 * 100x100 gives scales 0.5 and 1.0. bm is reassigned only if createBitmap succeeds, so on
	 * failure the input bitmap is returned.
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {  
		  // 获得图片的宽高  
		  int width = bm.getWidth();  
		  int height = bm.getHeight();  
		  // 计算缩放比例  
		  float scaleWidth = ((float) newWidth) / width;
		  float scaleHeight = ((float) newHeight) / height;  
		  // 取得想要缩放的matrix参数  
		  Matrix matrix = new Matrix(); 
		  matrix.postScale(scaleWidth, scaleHeight);  
		  // 得到新的图片  
		  
		  Bitmap bitmap=bm;
		 
		  try {
			  
			  bm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		  } catch (Exception e) {
			e.printStackTrace();
		}
		  
		  return bm;  
		 }
	
	
	/**
	 * Each fix updates the location dot with a fixed direction of 100 and refreshes latitude and
	 * longtitude for the detail screen.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// mMapView is null after onDestroy, so late fixes are dropped.
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();			
			latitude = location.getLatitude();   
			longtitude = location.getLongitude();    
			Tools.Log("定位到的位置为：" + location.getLatitude()+",....."+location.getLongitude());
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	
	
	/**
	 * 得到子线程的数据
	 */
	private Runnable getJson = new Runnable() {
		@Override
		public void run() {
			// requestJson returns null rather than throwing on non-200 replies or I/O errors, so
			// message 0 is sent only if something else throws here.
			try {
				result = requestJson(url,params);
				
				// The message code follows requestType: 1 means the coordinate list and 2 means
				// one place's details.
				if (requestType==1) {
					handler.sendEmptyMessage(1);
				} 
				if(requestType==2){
					handler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(0);
			}
		}
	};
	
	/**
	 * Cluster items from the latest list reply; linkedIndex and the marker-click search index into
	 * it.
	 */
	List<MyItem> items;
	 

	/**
	 * Runs on the main thread, so it can update views and the map after the worker finishes.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
 				listdata = new ArrayList<B4_ZuobiaoBean>();
 				
 				try {
					gson = new Gson();
					
					// Gson needs a TypeToken to keep the List element type when parsing generics.
					Type listType = new TypeToken<List<B4_ZuobiaoBean>>() {
					}.getType();
					AesRsaSetBean setBean=gson.fromJson(result, AesRsaSetBean.class);
					// Code "0" means success. A signature recomputed from timestamp and nonce must
					// match the one sent. The RSA-decrypted key then becomes the AES key for the
					// data. On a signature mismatch listdata stays empty and no markers are added.
					if (setBean.getCode().equals("0")) {
						String signature=AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
						if(setBean.getSignature().equals(signature)){
							String key = setBean.getKey();
							String prikey = RSAUtils.getPrivate_Key(B4_FuJinActivity.this);
							String content = RSAUtils.decrypt(key, prikey,
									"utf-8");
							aesCrypt = new AESCrypt(content);
							String descrypt = aesCrypt.decrypt(setBean.getData().toString());
							listdata=gson.fromJson(descrypt, listType);
						}
					} else {
						Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
					}
				  
				   items = new ArrayList<MyItem>();
		            for(int i=0;i<listdata.size();i++)
		            {
		            	
		            	// Entries with a null or empty coordinate are skipped. A number that fails
		            	// to parse drops only that entry, because the inner catch swallows it.
		            	if(listdata.get(i).getLongitude()!=null && !listdata.get(i).getLongitude().equals("")&&listdata.get(i).getLatitude()!=null && !listdata.get(i).getLatitude().equals(""))
		            	{
		            		try {
		            			LatLng ll=new LatLng(Double.parseDouble(listdata.get(i).getLatitude()),Double.parseDouble(listdata.get(i).getLongitude()));
			            		MyItem infoItem=new MyItem(ll,listdata.get(i).getId());
			                    items.add(infoItem);
							} catch (Exception e) {
								e.printStackTrace();
							}
		                
		            	}
		            }
		            
		            // The cluster manager also listens for map status changes, so these items are
		            // re-clustered whenever the user pans or zooms.
		            mClusterManager.addItems(items);
		           
		            // 从其他页面传入坐标时，定位并展示对应的标记点
		            if(AppValue.latitude!=null)
		            {
		            	for(int i=0;i<items.size();i++){
		            		// Matches by exact double equality between the parsed AppValue strings
		            		// and item positions, then repeats the marker-click steps for the
		            		// first match.
		            		if(Double.parseDouble(AppValue.latitude)==items.get(i).getPosition().latitude&&Double.parseDouble(AppValue.longtitude)==items.get(i).getPosition().longitude)
		            		{
		            			end_la = items.get(i).getPosition().latitude;
		                        end_long = items.get(i).getPosition().longitude;
		                        requestType = 2;
		                        placeId=items.get(i).getInfo();
		                        linkedIndex=i;
		                		// With requestType 2, getUrl starts the detail request for the
		                		// matched place.
		                		getUrl();
		                		params = new ArrayList<NameValuePair>();
		                		mBaiduMap.setMapStatus(MapStatusUpdateFactory
		                				.newMapStatus(new MapStatus.Builder().zoom(10).build()));
		                		LatLng latl = new LatLng(items.get(i).getPosition().latitude+0.5, items.get(i).getPosition().longitude);
		                		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latl);
		                		mBaiduMap.animateMapStatus(u);
	                		break;
		            		}
		            	}
		            	// Cleared whether or not a match was found, so later list loads do not
		            	// jump again.
		            	AppValue.latitude=null;
		            	AppValue.longtitude=null;
		            }
					
		            
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (msg.what == 0) {
				Toast.makeText(B4_FuJinActivity.this, "请求数据失败！", Toast.LENGTH_LONG).show();
			} else if(msg.what==2){
				try {
					gson = new Gson();
					AesRsaSetBean setBean=gson.fromJson(result, AesRsaSetBean.class);
					if (setBean.getCode().equals("0")) {
						String signature=AesRsaUtils.signature(setBean.getTimestamp(), setBean.getNonce());
						if(!signature.equals(setBean.getSignature())){
							return;
						}
						String key = setBean.getKey();
						String prikey = RSAUtils.getPrivate_Key(B4_FuJinActivity.this);
						String content = RSAUtils.decrypt(key, prikey,
								"utf-8");
						aesCrypt = new AESCrypt(content);
						String descrypt = aesCrypt.decrypt(setBean.getData().toString());
						Type listType = new TypeToken<List<B2_2_ChangjingBean>>() {
						}.getType();
						psdxq = gson.fromJson(descrypt, listType);
					    
						LatLng latLng;
						// A tapped marker anchors the window at clickedMarker; a linked place
						// anchors it at items[linkedIndex], and the flag is reset for later taps.
						if (showLinkedPlace==false) {
							latLng=clickedMarker.getPosition();
						}else {
							latLng=items.get(linkedIndex).getPosition();
							showLinkedPlace=false;
						}
							 
						//创建InfoWindow展示的view  
				        //从XML转化view
				        LayoutInflater inflater = getLayoutInflater();
				        View marker=inflater.inflate(R.layout.b4_fujin_map_marker, null);
				        LinearLayout.LayoutParams linearParams;
				        ImageView img=(ImageView) marker.findViewById(R.id.fujin_map_img);
				        linearParams  = (LinearLayout.LayoutParams) img.getLayoutParams();  
		                //动态改变高度  
				        linearParams.height =(int) (((float)psdxq.get(0).getBigsize().getHeight()/(float)psdxq.get(0).getBigsize().getWidth())*width/5*4);  
		                //动态改变宽度  
				        linearParams.width=width/5*4;
		                img.setLayoutParams(linearParams);//使设置好的布局参数应用到控件
		                TextView tv_name=(TextView)marker.findViewById(R.id.fujin_map_tv_name);
		                TextView tv_describe=(TextView)marker.findViewById(R.id.fujin_map_describe);
		                TextView tv_address=(TextView)marker.findViewById(R.id.fujin_map_address);
		                LinearLayout ll_more=(LinearLayout)marker.findViewById(R.id.fujin_map_more);
		                tv_name.setText(psdxq.get(0).getName());
		                tv_describe.setText(psdxq.get(0).getMoviename());
		                tv_address.setText(psdxq.get(0).getCountryname()+"· "+psdxq.get(0).getProvicename());
		                // The picture field is a path relative to the media server, so it is
		                // prefixed with the server base.
		                String patha="http://media-server.example/"+psdxq.get(0).getPicture();
		    			ImageLoader.getInstance().displayImage(patha, img, ImageOptions.getGoodsOptions(false)); 
				       
				        // The -105 pixel y offset draws the window above the marker icon instead
				        // of over it.
				        mInfoWindow = new InfoWindow(marker, latLng, -105);
				        mBaiduMap.showInfoWindow(mInfoWindow);  
				        // 点击地图时隐藏InfoWindow
				        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
							
							@Override
							public boolean onMapPoiClick(MapPoi arg0) {
								return false;
							}
							
							@Override
							public void onMapClick(LatLng arg0) {
								mBaiduMap.hideInfoWindow();
							}
						});
				        // Tapping the window opens the place screen with its id and the device and
				        // place coordinates for routing.
				        marker.setOnClickListener(new View.OnClickListener() 
		                {
		                    @Override
		                    public void onClick(View v)
		                    {
		                    	Intent intent = new Intent(B4_FuJinActivity.this,B2_2_ChangJingActivity.class);																					
								intent.putExtra("id", placeId);
								intent.putExtra("start_latitude", latitude);
								intent.putExtra("start_longtitude", longtitude);
								intent.putExtra("end_latitude", end_la);
								intent.putExtra("end_longtitude", end_long);
								startActivity(intent);	
		                    }
		                });
					} else {
						Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Cluster item carrying a position and the place id that the detail request needs.
	 * getBitmapDescriptor builds a new descriptor from the same drawable on each call.
	 */
	public class MyItem implements ClusterItem {
	    private final LatLng mPosition;
	    private String info;
	    public MyItem(LatLng latLng,String info) {
	        mPosition = latLng;
	        this.info=info;
	    }

	    public String getInfo() {
			return info;
		}

		@Override
	    public LatLng getPosition() {
	        return mPosition;
	    }

	    @Override
	    public BitmapDescriptor getBitmapDescriptor() {
	        return BitmapDescriptorFactory
	                .fromResource(R.drawable.biaoji);
	    }
	}
	/**
	 * 自定义的点聚合图层
	 */
	private ClusterManager<MyItem> mClusterManager;

	/**
	 * 获取某页的数据
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	private String requestJson(String url,List<NameValuePair> params) {
		// POSTs params to the URL that HttpAction.toServer returns, with 10-second connect and
		// read timeouts. It returns the body only on HTTP 200; otherwise, or on any exception, it
		// returns null.
		String strResult = null;
		HttpPost httpRequest = new HttpPost(HttpAction.toServer(url));
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		try {
			httpRequest.setParams(httpParameters);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts. It returns result code 100 with the current requestType
		// as "near" and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("near", requestType);
			setResult(100, intent);
			finish();
		}
		return false;
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears only the translucent-status bit and leaves the other window flags
		// unchanged.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	@Override
	public void onMapLoaded() {
		// A status with only a zoom keeps the current center and sets the zoom back to 10 after
		// loading.
		ms = new MapStatus.Builder().zoom(10).build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
	}

}
