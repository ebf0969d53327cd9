/*
 * Presents one product from a B1_2_XiangQingList2Bean in a bottom-styled dialog sized to the full
 * screen. The dialog shows the product's name, description, price and a picture loaded through
 * ImageLoader. The class wraps a Dialog instead of extending one, so callers open and close it
 * with its own show and hide methods. Tapping the price closes the dialog and opens
 * B1_1_XiangSiTiaoZhuan1 with the product's URL.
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
import com.tallevo.showbusiness.data.B1_2_XiangQingList2Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class B1_2_GoodsDialog implements View.OnClickListener{
	Context context;
	private Dialog dialog;
	private ImageButton cloose;
	private TextView goodsBrand,goodsDescription,goodsMoney;
	private LinearLayout view;
	private B1_2_XiangQingList2Bean dataBean;
	private ImageView goodsImage; 
	private DisplayImageOptions m_options;
	
	public B1_2_GoodsDialog(Activity activity,B1_2_XiangQingList2Bean dataBean) {
		try {
			this.context = activity;
			this.dataBean = dataBean;
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			dialog = new Dialog(activity, R.style.GoodsDialogStyleBottom);
			view = (LinearLayout) LayoutInflater.from(activity).inflate(
					R.layout.goods_dialog1, null);
			// The layout params take the full display width and height measured above, so the
			// content covers the whole screen in pixels.
			dialog.setContentView(view, new LinearLayout.LayoutParams(
					dm.widthPixels, dm.heightPixels));
			initView();
			setData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initView() {
		cloose= (ImageButton)view.findViewById(R.id.cloose1);
		goodsBrand = (TextView)view.findViewById(R.id.goodsBrand1);
		goodsDescription = (TextView) view.findViewById(R.id.goodsDescription1);
		goodsMoney = (TextView) view.findViewById(R.id.goodsMoney1);
		goodsImage = (ImageView) view.findViewById(R.id.goodsImage1);
		
		cloose.setOnClickListener(this);
		goodsMoney.setOnClickListener(this);
		goodsBrand.getPaint().setFakeBoldText(true);	//文字加粗 
		
	}
	
	private void setData() {
			goodsBrand.setText(dataBean.getName());
			goodsDescription.setText(dataBean.getDescription());
			goodsMoney.setText("\uffe5"+dataBean.getPrice());
			// The picture field is appended to a fixed server prefix, so it must hold a path
			// relative to that prefix.
			String path = "http://app.example/"+dataBean.getPicture();
			ImageLoader.getInstance().displayImage(path, goodsImage,m_options);
	} 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cloose1:
			hide();
			break;
		case R.id.goodsMoney1:
			// The dialog is dismissed before the next screen starts, and the product URL is passed
			// on as the url extra.
			hide();
			String url = dataBean.getUrl().toString();
			Intent intent =  new Intent();
			intent.setClass(context, B1_1_XiangSiTiaoZhuan1.class);
			intent.putExtra("url", url);
			System.out.println("url="+url);
	    	context.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	* 从网络获取图片，并且返回Bitmap对象
	* @return Bitmap
	*/
	public static Bitmap getHttpBitmap(String url) {
			Bitmap bitmap = null;
		try { 
			URL myFileURL = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
			// 设置超时时间为6000毫秒，conn.setConnectionTiem(0);表示没有时间限制
			conn.setConnectTimeout(6000);
			// 允许输入流
			conn.setDoInput(true);
			// 不使用缓存
			conn.setUseCaches(false);
			// 得到数据流
			InputStream is = conn.getInputStream();
			// 解析得到图片
			bitmap = BitmapFactory.decodeStream(is);
			// 关闭数据流
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
 
	public void show() {
		dialog.show();
	}

	public void hide() {
		// This dismisses the dialog instead of hiding it, which removes its window; show can still
		// display it again.
		dialog.dismiss();
	}
	

}
