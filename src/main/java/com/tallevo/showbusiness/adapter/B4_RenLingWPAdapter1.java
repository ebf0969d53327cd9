/*
 * Binds B4_RenLingWP items to rows that show one picture and three texts: the movie-coin reward,
 * the sentiment reward and the description. getView reuses recycled rows through a ViewHolder tag
 * and writes each text, or an empty string. It then loads the picture from the server or falls
 * back to the default logo. All binding sits in one try block, so any exception is printed and the
 * row is returned as far as it was filled. setData swaps in a new list, and the owner must then
 * call notifyDataSetChanged for the rows to redraw.
 */
package com.tallevo.showbusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B4_RenLingWP;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class B4_RenLingWPAdapter1 extends BaseAdapter {
	private ArrayList<B4_RenLingWP> data = new ArrayList<B4_RenLingWP>();
	private LayoutInflater mInflater;
	Context cont;
	private DisplayImageOptions m_options;

	public B4_RenLingWPAdapter1(Context context, ArrayList<B4_RenLingWP> data) {
		super();
		mInflater = LayoutInflater.from(context);
		this.data = data;
		cont = context;
		// Logo options are fetched once per adapter and shared by every row's image load.
		m_options = ImageOptions.getLogoOptions(true);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * Position serves as the id, so ids are not stable across list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.b4_yingpianzhuye_rl_moreitem, null);
				holder = new ViewHolder();
				holder.pic = (ImageView) convertView.findViewById(R.id.rlwp_more_pic);
				holder.yingbi_jl = (TextView) convertView.findViewById(R.id.rlwp_more_yingjl);
				holder.fenbi_jl = (TextView) convertView.findViewById(R.id.rlwp_more_fenjl);
				holder.wenti_ms = (TextView) convertView.findViewById(R.id.rlwp_more_wenti);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Null and empty both write an empty string, so a recycled row never keeps another
			// item's reward text.
			if (data.get(position).getRewardmoviecoin() != null&&!data.get(position).getRewardmoviecoin().equals("")) {
				holder.yingbi_jl.setText(data.get(position).getRewardmoviecoin());
			} else {
				holder.yingbi_jl.setText("");
			}
			if (data.get(position).getRewardsentiment() != null&&!data.get(position).getRewardsentiment().equals("")) {
				holder.fenbi_jl.setText(data.get(position).getRewardsentiment());
			} else {
				holder.fenbi_jl.setText("");
			}
			if (data.get(position).getDescription() != null&&!data.get(position).getDescription().equals("")) {
				holder.wenti_ms.setText(data.get(position).getDescription());
			} else {
				holder.wenti_ms.setText("");
			}
			// A null or empty picture shows the default logo instead of starting a network load; the
			// empty address cancels a recycled row's pending load and clears its earlier picture.
			if(data.get(position).getPicture()==null||data.get(position).getPicture().equals("")){
				holder.pic.setBackgroundResource(R.drawable.logo_default);
				ImageLoader.getInstance().displayImage(null, holder.pic, m_options);
			}else{
				// The picture value is relative to the app server and gets the fixed prefix.
				String path = "http://app.example/" + data.get(position).getPicture();
				// A load failure thrown here is caught locally, and the row's texts stay as
				// already set.
				try {
					ImageLoader.getInstance().displayImage(path, holder.pic, m_options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView pic;
		public TextView yingbi_jl;
		public TextView fenbi_jl;
		public TextView wenti_ms;
	}

	/**
	 * Replaces the list reference only. getCount and getView read the new list at once, but the
	 * view redraws only after notifyDataSetChanged.
	 */
	public void setData(ArrayList<B4_RenLingWP> m_list_hd) {
		this.data = m_list_hd;
	}
}
