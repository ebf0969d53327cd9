/*
 * Turns a list supplied by the caller into square image views whose pictures load through
 * Universal Image Loader from HttpAction.PICTURE_URL_PREFIX plus each item's picture value.
 * getPicture reads that value by casting each element to B1_1_YingXingAtlaspicture, and subclasses
 * override it to read other element types. getView reuses any ImageView passed as convertView.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tallevo.showbusiness.data.B1_1_YingXingAtlaspicture;
import com.tallevo.showbusiness.data.HttpAction;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 影星主页的图集: 每项一张图片。
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts as an empty list so getCount works before setmList; setmList(null) makes the count 0.
	 */
	protected List<?> mList = new ArrayList<Object>();

	public HorizontalListViewAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * 保留调用方的列表, 之后调用方往里加数据再 notifyDataSetChanged 即可
	 */
	public void setmList(List<?> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	protected Object getPicture(int position) {
		// An element of any other type throws ClassCastException when its row is built.
		return ((B1_1_YingXingAtlaspicture) mList.get(position)).getPicture();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView picture;
		if (convertView instanceof ImageView) {
			picture = (ImageView) convertView;
		} else {
			float density = mContext.getResources().getDisplayMetrics().density;
			// 90 dp per side and 4 dp padding, e.g. 270 px and 12 px at density 3.
			int size = (int) (90 * density);
			int padding = (int) (4 * density);
			picture = new ImageView(mContext);
			picture.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			picture.setPadding(padding, padding, padding, padding);
			picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Cleared first so that a reused view does not show the previous picture while the new one
		// loads.
		picture.setImageDrawable(null);
		// 图片地址是相对路径, 拼上服务器地址
		if (getPicture(position) != null) {
			String path = HttpAction.PICTURE_URL_PREFIX + getPicture(position);
			try {
				ImageLoader.getInstance().displayImage(path, picture);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return picture;
	}
}
