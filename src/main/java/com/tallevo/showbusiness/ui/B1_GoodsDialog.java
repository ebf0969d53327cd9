/*
 * Shows one goods item's name, description, price and picture in a dialog sized to the full
 * display, filled from a B1_1_XiangQingMiddle bean. The constructor inflates the layout, binds the
 * views and fills them, so callers only need show() and hide(). Tapping the price opens the item's
 * URL page when AppValue.is_login is set, and the login screen otherwise. getHttpBitmap is a
 * separate static helper that downloads and decodes an image over HTTP.
 */
package com.tallevo.showbusiness.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.B1_1_XiangQingMiddle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class B1_GoodsDialog implements View.OnClickListener{
	Context context;
	private LinearLayout view;
	private Dialog dialog;
	private ImageButton cloose;
	private TextView goodsBrand;
	private TextView goodsDescription;
	private TextView goodsMoney;
	private ImageView goodsImage;
	private B1_1_XiangQingMiddle dataBean;
	private DisplayImageOptions m_options;
	public B1_GoodsDialog(Activity activity, B1_1_XiangQingMiddle dataBean){
		// Any failure while building the dialog is only printed, so the object can be left partly
		// set up.
		try{
		context=activity;
		this.dataBean=dataBean;
		DisplayMetrics dm=new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		dialog=new Dialog(activity, R.style.GoodsDialogStyleBottom);
		view=(LinearLayout) LayoutInflater.from(activity).inflate(R.layout.goods_dialog1, null);
		// The content is laid out at the display's pixel width and height from the metrics read
		// above.
		dialog.setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels));
		initView();
		setData();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private void initView(){
		this.cloose=(ImageButton) view.findViewById(R.id.cloose1);
		this.goodsBrand=(TextView) view.findViewById(R.id.goodsBrand1);
		this.goodsDescription=(TextView) view.findViewById(R.id.goodsDescription1);
		this.goodsMoney=(TextView) view.findViewById(R.id.goodsMoney1);
		this.goodsImage=(ImageView) view.findViewById(R.id.goodsImage1);
		cloose.setOnClickListener(this);
		// The price text doubles as the buy button.
		goodsMoney.setOnClickListener(this);
		// Fake bold is drawn by the paint, so the name looks bold without a bold typeface.
		goodsBrand.getPaint().setFakeBoldText(true);
	}
	private void setData(){
		goodsBrand.setText(dataBean.getGoodsname());
		goodsDescription.setText(dataBean.getDescription());
		// The price is shown after a yuan sign and a space; a price of "99" reads "¥ 99".
		goodsMoney.setText("¥ "+dataBean.getPrice());
		// The picture URL is the server base joined with the bean's picture2 path.
		String path="http://server.example/"+dataBean.getPicture2();
		
		ImageLoader.getInstance().displayImage(path, goodsImage, m_options);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cloose1:
			hide();
			break;
		case R.id.goodsMoney1:
			// A logged-in user goes to the item page with its URL as the "url" extra; otherwise
			// the login screen opens.
			if(AppValue.is_login){
			String url=dataBean.getUrl().toString();
			Intent intent = new Intent();
			intent.setClass(context, B1_1_XiangSiTiaoZhuan1.class);
			intent.putExtra("url", url);
			System.out.println("url="+url);
			// The dialog is dismissed before the item page starts, while the login branch leaves
			// it open.
			hide();
			context.startActivity(intent);
			}else{
				Intent intent=new Intent();
				intent.setClass(context, B5_1_LoginActivity.class);
				context.startActivity(intent);
			}
			break;
		}
	}
	/**
	 * Opens a connection with a 6000 ms connect timeout and caching off, then decodes the response
	 * stream into a Bitmap.
	 */
	public  static Bitmap getHttpBitmap(String url){   
		   
	    URL myFileURL;   
	    Bitmap bitmap=null;   
	    try{   
	     myFileURL = new URL(url);   
	     //获得连接   
	     HttpURLConnection conn=(HttpURLConnection)myFileURL.openConnection();   
	     //设置超时时间为6000毫秒   
	     conn.setConnectTimeout(6000);   
	     //连接设置获得数据流   
	     conn.setDoInput(true);   
	     //不使用缓存   
	     conn.setUseCaches(false);   
	     //得到数据流   
	     InputStream is = conn.getInputStream();   
	     //解析得到图片   
	     bitmap = BitmapFactory.decodeStream(is);   
	     //关闭数据流   
	     is.close();   
	       
	    }catch(Exception e){   
	     // Any failure, such as a malformed URL or network error, leaves the result null.
	     e.printStackTrace();   
	    }   
	       
	    return bitmap;   
	   
	 }
	public void show(){
		dialog.show();
	}
	/**
	 * Dismissing rather than hiding releases the dialog window; show() can display it again.
	 */
	public void hide(){
		dialog.dismiss();
	}
}
