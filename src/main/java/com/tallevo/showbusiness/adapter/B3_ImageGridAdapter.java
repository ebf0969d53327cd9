/*
 * Fills a grid of physical auction items from B3_2_PhysicalAuctionBean objects, each cell holding
 * two scalable pictures, a movie name and a goods name. The adapter owns its own image loader,
 * which is told not to use MediaStore thumbnails and to decode images at half the screen width.
 * Cells are reused through a static ViewHolder kept in each view's tag, and every bind reloads
 * both pictures and rewrites both texts for the current position.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B3_2_PhysicalAuctionBean;
import com.tallevo.showbusiness.view.B2_ScaleImageView;
import com.jcodecraeer.imageloader.ImageLoader;

import java.util.ArrayList;

public class B3_ImageGridAdapter extends BaseAdapter{
	private static final String TAG = "ImageGridAdapter";
	/**
	 * When true, getView logs each bound position under TAG.
	 */
	private static final boolean DEBUG = true;
 
	//要显示的实物列表
	private ArrayList<B3_2_PhysicalAuctionBean> physicalList = new ArrayList<B3_2_PhysicalAuctionBean>();
	//加载图片的loader
	private ImageLoader mLoader;
	private LayoutInflater mLayoutInflater;
	
	public B3_ImageGridAdapter(Context context, ArrayList<B3_2_PhysicalAuctionBean> physicalList){
		this.physicalList = physicalList;
		// Each adapter instance makes its own loader instead of sharing one.
		mLoader = new ImageLoader(context);
		//加载本地文件的时候，是否从MediaStore中获取缩略图
		mLoader.setIsUseMediaStoreThumbnails(false);
		//获得屏幕的宽，用来调整ImageView的预设尺寸
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The width feeds the loader's target size; for example a display 1080 pixels wide gives a
		// required size of 540.
		int size = wm.getDefaultDisplay().getWidth();
		//设置要加载图片的目标大小
		mLoader.setRequiredSize(size / 2);
		//布局装载器
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return physicalList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position, so callers must read
		// beans from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(DEBUG){
			Log.i(TAG, "position = " + position);
		}
		ViewHolder holder;
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.b3_item_image, null);
			holder = new ViewHolder();
			
			holder.imageView = (B2_ScaleImageView) convertView.findViewById(R.id.b3_yuanwu_picture);
			holder.imageView1 = (B2_ScaleImageView) convertView.findViewById(R.id.b3_yuanwu_picture1);
			holder.description = (TextView) convertView.findViewById(R.id.b3_yuanwu_description);
			holder.name = (TextView) convertView.findViewById(R.id.b3_yuanwu_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the first picture is checked; a null picture2 is requested as "null" and fails to
		// load. moviename and goodsname must be non-null or toString throws.
		if(physicalList.get(position).getPicture() != null && !(physicalList.get(position).getPicture().equals(""))){
			mLoader.DisplayImage("http://backend.example/"+physicalList.get(position).getPicture().toString(), holder.imageView);
		}else{
			// Without a first picture, the default logo is set as the background and a recycled
			// row's earlier picture is cleared.
			holder.imageView.setBackgroundResource(R.drawable.logo_default);
			holder.imageView.setImageDrawable(null);
		}
		mLoader.DisplayImage("http://backend.example/"+physicalList.get(position).getPicture2(), holder.imageView1);
		holder.name.setText(physicalList.get(position).getMoviename().toString());
		holder.description.setText(physicalList.get(position).getGoodsname().toString());

		return convertView;
	}
	
	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class ViewHolder{
		TextView name;
		TextView description;
		B2_ScaleImageView imageView;
		B2_ScaleImageView imageView1;
	}

}
