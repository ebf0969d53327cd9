/*
 * Shows a pull-to-refresh, load-more grid of goods fetched page by page from a server endpoint,
 * and opens a detail screen when an item is tapped. onCreate builds the views and sends the first
 * request. onRefresh and onLoadMore set page and loadMode before calling initData, whose listener
 * decrypts the reply, appends the items to physicalList and stops whichever XListView animation
 * loadMode names. physicalList backs the adapter, so each change to it is followed by
 * notifyDataSetChanged, and totalpage from each reply limits how far onLoadMore goes.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dodola.model.PLA_AdapterView;
import com.dodola.model.XListView;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B3_ImageGridAdapter;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B3_2_PhysicalAuctionBean;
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
import com.tallevo.showbusiness.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class B3_2_MingXingTongKuanActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{

	/**
	 * Holds the most recently parsed item; each list entry is parsed into it and then added to
	 * physicalList.
	 */
	private B3_2_PhysicalAuctionBean physicalAuctionBean;
	private String userid;
	private MyGridView physicalGroup;
	private B3_ImageGridAdapter gridadapter;
	private ImageButton im_b35back;
	private XListView goodsgridview;
	private Handler mHandler1;
	/**
	 * Overwritten by the totalpage of each successful reply, sent to the server as Pagecount, and
	 * compared against page in onLoadMore.
	 */
	private int totalpage=1;
	/**
	 * Backing list shared with gridadapter; items are appended in reply order and only a refresh
	 * empties it.
	 */
	private ArrayList<B3_2_PhysicalAuctionBean> physicalList=new ArrayList<B3_2_PhysicalAuctionBean>();
	private boolean isRefresh=true;
	private int page=1;
	/**
	 * The response listener reads this field when the reply arrives, so it reflects the mode of
	 * the latest call, not the mode in force when the request was sent.
	 */
	private int loadMode=0;// 0  初始化    1 刷新  2加载更多
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			initView(R.layout.b3_2_mingxingtongkuan);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
			}
			AppValue.IS_SEARCH=false;
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			//激活状态栏
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);//通知栏所需颜色

			userid=getSharedPreferenceValue(AppValue.USER_ID);
			// Runs with loadMode 0 and page 1, so the first page is appended without clearing the
			// list and no refresh or load-more animation is stopped.
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView(int viewId){
		super.initView(viewId);
		im_b35back = (ImageButton) findViewById(R.id.im_b35back);
		goodsgridview = (XListView) findViewById(R.id.b3_goods_gv_list);
		// Enabling pull-load lets XListView call onLoadMore; the listener set next also receives
		// onRefresh.
		goodsgridview.setPullLoadEnable(true);
		goodsgridview.setXListViewListener(this);
		im_b35back.setOnClickListener(this);
		gridadapter=new B3_ImageGridAdapter(this, physicalList);
		goodsgridview.setAdapter(gridadapter);

		goodsgridview.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent,
					View view, int position, long id) {
				Intent sintent = new Intent(B3_2_MingXingTongKuanActivity.this,
						B5_WoDe_ShangPinXQActivity.class);
				// XListView positions run one ahead of physicalList indices, so the item at
				// position 1 is read from index 0.
				sintent.putExtra("id", physicalList.get(position-1).getId());
				startActivity(sintent);
			}
		});

	}

	@Override
	public void  onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_b35back:
			finish();
			break;
		default:
			break;
		}
	}
	SocketListener data_listener=null;
	private void initData() {
		// Only a refresh empties the list first, so page 1 replaces the shown items instead of
		// being appended after them; initial and load-more requests keep what is already there.
		if(loadMode==1){
			physicalList.clear();
			gridadapter.notifyDataSetChanged();
		}
		// data_listener is cleared once the request is queued, so each successful call builds a
		// new listener.
		if (data_listener == null) {
			data_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						// Only flag 0 is handled; a reply with any other flag changes nothing
						// here.
						switch (result.getFlag()) {

						case 0:// 标志
							try {
								ResuleVO vo=JSON.parseObject(result.getStr_result(),ResuleVO.class);
								// The status must be "success" and the code "0"; otherwise the
								// reply is dropped without touching the list.
								if(("success").equals(vo.getStatus())&&vo.getCode().equals("0")){
									try{
										String content=vo.getKey();
										// The reply carries an RSA-encrypted AES key. It is
										// decrypted with the stored private key and then used to
										// AES-decrypt the data field into JSON holding totalpage
										// and list.
										String prikey=RSAUtils.getPrivate_Key(B3_2_MingXingTongKuanActivity.this);
										String data_result= RSAUtils.decrypt(content,prikey,"utf-8");//解码
										AESCrypt aesCrypt=new AESCrypt(data_result);
										String data= aesCrypt.decrypt(vo.getData());//通过拿到的key进行aes解密
										JSONObject jo=new JSONObject(data.toString());

										totalpage=jo.getInt("totalpage");
										JSONArray ja=jo.getJSONArray("list");
										// Each entry is turned back into a string and parsed by
										// fastjson into a bean before being appended; an empty
										// list adds nothing, but the adapter is still notified.
										for (int i = 0; i < ja.length(); i++) {
											String info = ja.get(i).toString();
											physicalAuctionBean=JSON.parseObject(info, B3_2_PhysicalAuctionBean.class);
											physicalList.add(physicalAuctionBean);
										}
										gridadapter.notifyDataSetChanged();
										// Stops the animation that matches the mode; mode 0 has no
										// animation to stop.
										if(loadMode==1){
											goodsgridview.stopRefresh();
										}else if(loadMode==2){
											goodsgridview.stopLoadMore();
										}
									}catch (Exception e) {
										e.printStackTrace();
										if(loadMode==1){
											goodsgridview.stopRefresh();
										}else if(loadMode==2){
											goodsgridview.stopLoadMore();
										}
									}
									// Runs even when decryption or parsing above threw, so the
									// list is made visible in either case.
									queryMediaImages();
								}
							}catch(Exception e){
								e.printStackTrace();
								if(loadMode==1){
									goodsgridview.stopRefresh();
								}else if(loadMode==2){
									goodsgridview.stopLoadMore();
								}
							}
							break;
						}
					} else {
						switch (result.getFlag()) {

						case 0:// 标志
							Tools.Notic(B3_2_MingXingTongKuanActivity.this, "网络异常，请检 查您的网络！", null);
							if(loadMode==1){
								goodsgridview.stopRefresh();
							}else if(loadMode==2){
								goodsgridview.stopLoadMore();
							}
							break;

						}
					}
				}
			};
			try {
				RequestBean m_request = new RequestBean();
				m_request.setContext(this);
				m_request.setListener(data_listener);
				Map<String, Object> user_info = new HashMap<String, Object>();
				// The current totalpage goes out as Pagecount, and page is sent as a string, so
				// page 2 becomes "2".
				user_info.put("Pagecount", totalpage);
				user_info.put("page",page+"");
				// AesRsaUtils encrypts the parameters into one query value, and the suffix from
				// AesRsaUrl is appended after it.
				String mapEncrypt=AesRsaUtils.getMap(user_info);
				m_request.setUrl("http://api.example"
						+"//index.php?g=Portal&m=Purchase&a=queryGoodsAuction&parameters="
						+ mapEncrypt
						+ AesRsaUtils.AesRsaUrl());
				VolleySocket.getStringRequest(m_request);
				data_listener = null;
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while building or queuing the request still stops the pending refresh
				// or load-more animation.
				if(loadMode==1){
					goodsgridview.stopRefresh();
				}else if(loadMode==2){
					goodsgridview.stopLoadMore();
				}
			}
		}
	}
	public void queryMediaImages(){
		// Makes the list visible and redraws it after a successful reply.
		goodsgridview.setVisibility(View.VISIBLE);
		gridadapter.notifyDataSetChanged();
	}

	/**
	 * 设置半透明状态栏
	 * */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent status bar bit and leaves the other window flags
			// as they were.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1 in mode 1, which makes initData clear the list first.
		page=1;
		loadMode=1;
		initData();
	}
	@Override
	public void onLoadMore() {
		// page is advanced before the bound check. With totalpage 3 and page 3, page becomes 4,
		// the test 3 >= 4 fails, and a toast reports that there is no more content instead of a
		// request being sent.
		page++;
		loadMode=2;
		if(totalpage>=page){
			// 加载下一页
			initData();
		}else{// 数据已到尽头
			if(loadMode==2)
				Toast.makeText(this, "暂无更多内容！", Toast.LENGTH_SHORT).show();
			// The footer animation is ended here because no reply will arrive to stop it.
			goodsgridview.stopLoadMore();
		}
	}
}
