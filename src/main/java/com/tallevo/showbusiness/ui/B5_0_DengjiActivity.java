/*
 * Shows the logged-in user's two levels (the "fen" and "ying" tracks) as rings with experience
 * text, and closes on the back button. onCreate calls initView, which reads the stored user id,
 * binds the views, fills the static rule and earning texts, then calls getUserInfo. getUserInfo
 * posts a single request keyed by that id. Its callback parses the first element of the returned
 * JSON array into user and calls showExperience, which turns each level into a ring sweep angle.
 * The status bar is made translucent and tinted after the layout is set.
 */
package com.tallevo.showbusiness.ui;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.base.BaseActivity;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;
import com.tallevo.showbusiness.data.UserMSG;
import com.tallevo.showbusiness.socket.SocketListener;
import com.tallevo.showbusiness.socket.VolleySocket;
import com.tallevo.showbusiness.utils.SystemBarTintManager;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.CircleBar;
import com.tallevo.showbusiness.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/** 
 * 等级页面
 */
public class B5_0_DengjiActivity extends BaseActivity{
	private String id;
	private CircleBar fenjicircle,yingjicircle;
	private TextView fenjijy,yingjijy;
	private TextView djf,djy,guize,huoqu;
	private ImageButton bangdan_geren_back;
	private UserMSG user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout, view binding and the user request all run inside initView. Any exception from it
		// or from tinting is only printed, so the screen can open partly set up.
		try {
			initView(R.layout.b5_0_dengjiactivity);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) { 
				setTranslucentStatus(true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.touming);//通知栏所需颜色
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}	

	@Override
	public void initView(int contentViewID) {
		try {
			super.initView(contentViewID);
			// The id must be read before getUserInfo runs, because the request sends it as the
			// userid parameter.
			id=getSharedPreferenceValue(AppValue.USER_ID);
			guize=(TextView)findViewById(R.id.dengji_guize);
			bangdan_geren_back=(ImageButton)findViewById(R.id.bangdan_geren_back);
			fenjicircle=(CircleBar) findViewById(R.id.fenjicircle);
			yingjicircle=(CircleBar) findViewById(R.id.yingjicircle);
			fenjijy=(TextView) findViewById(R.id.fenjijy);
			yingjijy=(TextView) findViewById(R.id.yingjijy);
			djf=(TextView) findViewById(R.id.djf);
			djy=(TextView) findViewById(R.id.djy);
			String gzf=getResources().getString(R.string.dengji_guizefen);
			String gzy=getResources().getString(R.string.dengji_guizeying);
			// Tabs indent each rule string, and a newline puts the second rule on its own line.
			guize.setText("\t\t"+gzf+"\n\t\t"+gzy+"");
			huoqu=(TextView) findViewById(R.id.dengji_huoqu);
			String hqf=getResources().getString(R.string.dengji_jingyan_huoqufen);
			String hqf1=getResources().getString(R.string.dengji_jingyan_huoqufen1);
			String hqy=getResources().getString(R.string.dengji_jingyan_huoquying);
			huoqu.setText("\t"+hqf+"\n"+"\t\t\t\t\t\t\t\t\t "+hqf1+"\n"+"\t"+hqy+"");
			getUserInfo();
			// Registers the back button so its clicks reach onClick.
			setListener(bangdan_geren_back);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.bangdan_geren_back:
			finish();
			break;
		}
		
	}
	
	

	/**
	 * 获取用户信息
	 */
	public void getUserInfo() {
		// The request is sent only while the inherited m_listener is unset, so a second call does
		// nothing once a listener exists.
		if(m_listener==null){
			m_listener = new SocketListener() {

				@Override
				public void response(ResultBean result) {
					// The progress dialog is closed before the outcome is checked, so it goes away
					// on both success and failure.
					RequestDailog.closeDialog();
					if (result.isSucceed()) {
						// Only flag 0 is handled. Other flags are ignored in both branches.
						switch (result.getFlag()) {
						case 0:
							Tools.Log("info:"+result.getStr_result());
							JSONArray jsonArray;
							try {
								jsonArray = new JSONArray(result.getStr_result());
								// The first array element is turned back into a string for
								// fastjson. An empty array throws JSONException, which is caught,
								// so the views stay unfilled.
								String info=jsonArray.get(0)+"";
								user =JSON.parseObject(info,UserMSG.class);
								showExperience();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

					} else {
						switch (result.getFlag()) {
						case 0:
							Tools.Notic(B5_0_DengjiActivity.this, "网络异常，请检查您的网络！", null);
							break;
						}
					}
				}
			};
			RequestBean m_request = new RequestBean();
			m_request.setContext(this);
			m_request.setListener(m_listener);
			Map<String, String> user_info = new HashMap<String, String>();
			user_info.put("userid", id);
			m_request.setStr_parmas(user_info);
			m_request.setUrl("http://app.example//index.php?g=Portal&m=userGroup&a=queryUserInfo");
			VolleySocket.getStringRequest(m_request);
		}
		
	}
	
	
	
	public void showExperience(){//经验显示
		fenjijy.setText("经验："+user.getPowder_experience().toString());
		float fenLevel =0 ;
		float yingLevel =0;
		// If the level is missing, fenLevel stays 0, so the ring is empty even though the label shows
		// LV1.
		if(user.getFenlevel()!=null){
			fenLevel =Integer.parseInt(user.getFenlevel())	;
			djf.setText("LV"+user.getFenlevel());
		}else{
			djf.setText("LV"+"1");
		}
		
		// A ying level of "0" is treated the same as a missing one. The label shows 无 and
		// yingLevel stays 0, so the ring is empty.
		if(user.getYinglevel()!=null&&!user.getYinglevel().equals("0")){
			yingjijy.setVisibility(View.VISIBLE);
			yingLevel =Integer.parseInt(user.getYinglevel())	;
			djy.setText("LV"+user.getYinglevel());
			yingjijy.setText("经验："+user.getMovie_experience().toString());
		}else{
			djy.setText("无");
			yingjijy.setText("经验："+"无");
		}
		
		
		
		// Level 99 maps to a full ring. For example, level 33 gives 33/99 ≈ 0.333, and 0.333 × 360
		// = 120 degrees. A level above 99 gives more than 360.
		float fb=fenLevel/99;
		float yb=yingLevel/99;
		float fjb=fb*360;
		float yjb=yb*360;
		fenjicircle.setSweepAngle(fjb);
		fenjicircle.setMColor(0xfffeb901);
		fenjicircle.setText("");
		yingjicircle.setSweepAngle(yjb);
		yingjicircle.setMColor(0xff5388ff);
		yingjicircle.setText("");
	}

	@TargetApi(Build.VERSION_CODES.KITKAT) 
	private void setTranslucentStatus(boolean on) { 
	Window win = getWindow(); 
	WindowManager.LayoutParams winParams = win.getAttributes(); 
	final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; 
	if (on) { 
	// OR sets only the translucent-status bit, and AND with its complement clears only that bit.
	// Other window flags are kept.
	winParams.flags |= bits; 
	} else { 
	winParams.flags &= ~bits; 
	} 
	// Changes to the fetched attributes take effect only once they are written back to the window.
	win.setAttributes(winParams); 
	} 


}
