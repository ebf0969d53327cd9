/*
 * Binds a list of B4_RenLingWP items to rows that each show two images, picture and goods, through
 * the shared ImageLoader. The logo options are fetched once in the constructor. getView inflates a
 * row only when no recycled view is given and caches the two ImageViews in a ViewHolder stored as
 * the view's tag. For each image it then shows the default logo or loads the server-relative path.
 * The list passed in is kept by reference, so the caller's later edits show once the adapter is
 * told the data changed.
 */
package com.tallevo.showbusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B4_RenLingWP;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class B4_RenLingWPAdapter extends BaseAdapter {
	private ArrayList<B4_RenLingWP> data = new ArrayList<B4_RenLingWP>();
	private LayoutInflater mInflater;
	Context cont;
	private DisplayImageOptions m_options;

	public B4_RenLingWPAdapter(Context context, ArrayList<B4_RenLingWP> data) {
		super();
		mInflater = LayoutInflater.from(context);
		this.data = data;
		cont = context;
		m_options = ImageOptions.getLogoOptions(false);
	}

	@Override
	public int getCount() {
		// Row count follows the list's current size, so an empty list shows no rows.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift when items are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its ViewHolder as its tag, so the findViewById lookups
		// run once per inflated row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.b4_psz_renlingwpitem, null);
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView
					.findViewById(R.id.renlingwpitem_picture);
			holder.goods = (ImageView) convertView
					.findViewById(R.id.renlingwpitem_goods);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Logs both relative paths before binding, null values included.
		Tools.Log("认领图片："+data.get(position).getPicture());
		Tools.Log("认领图片："+data.get(position).getPicture2());
		// A null or empty path shows the default logo as the background instead of starting a
		// network load; the empty address cancels a recycled row's pending load and clears its
		// earlier picture.
		if(data.get(position).getPicture()==null||data.get(position).getPicture().equals("")){
			holder.picture.setBackgroundResource(R.drawable.logo_default);
			ImageLoader.getInstance().displayImage(null, holder.picture, m_options);
		}else{
			// The stored value is a path relative to the app server, and the fixed prefix turns it
			// into a full address.
			String path = "http://app.example/" + data.get(position).getPicture();
			try {
				ImageLoader.getInstance().displayImage(path, holder.picture, m_options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The goods image follows the same rule as the picture above but on its own, so a row can
		// show a loaded picture beside the default logo.
		if(data.get(position).getPicture2()==null||data.get(position).getPicture2().equals("")){
			holder.goods.setBackgroundResource(R.drawable.logo_default);
			ImageLoader.getInstance().displayImage(null, holder.goods, m_options);
		}else{
			String path = "http://app.example/" + data.get(position).getPicture2();
			try {
				ImageLoader.getInstance().displayImage(path, holder.goods, m_options);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView picture;
		public ImageView goods;
	}


}
