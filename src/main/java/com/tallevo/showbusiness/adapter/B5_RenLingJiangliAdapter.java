/*
 * Binds reward records to rows that show a picture, a name, a movie-coin line, a fan-coin line and
 * a reward time. getView reuses recycled rows through a ViewHolder tag and reads the record once
 * into hd. Each coin line appears only for a positive integer amount and is hidden otherwise.
 * getView has no try block, so a parse error in a coin amount reaches its caller. setData swaps
 * the list without notifying the view.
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
import com.tallevo.showbusiness.data.B5_RLjianglibean;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class B5_RenLingJiangliAdapter extends BaseAdapter {
	private ArrayList<B5_RLjianglibean> m_list_shop = new ArrayList<B5_RLjianglibean>();
	private Context context;// 运行上下文
	private LayoutInflater mInflater;
	private DisplayImageOptions m_options;

	public B5_RenLingJiangliAdapter(Context context, ArrayList<B5_RLjianglibean> hdbean) {
		this.context = context;
		this.m_list_shop = hdbean;
		mInflater = LayoutInflater.from(context);// 创建视图容器并设置上下文
		// Logo options are fetched once and used for every row's image load.
		m_options = ImageOptions.getLogoOptions(true);
	}

	@Override
	public int getCount() {
		return m_list_shop.size();
	}

	@Override
	public Object getItem(int position) {
		return m_list_shop.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Tools.Log("getView获取");
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.b1_5_renling_item, null);
			holder = new ViewHolder();

			holder.jiangli_img = (ImageView) convertView.findViewById(R.id.jiangli_img);
			holder.hd_name = (TextView) convertView.findViewById(R.id.renlingjiangli_tv_name);
			holder.yingbi = (TextView) convertView.findViewById(R.id.renlingjiangli_tv_yingbi);
			holder.fenbi = (TextView) convertView.findViewById(R.id.renlingjiangli_tv_fenbi);
			holder.rewardTime = (TextView) convertView.findViewById(R.id.rewardTime);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置内容
		final B5_RLjianglibean hd = m_list_shop.get(position);
		// With no picture, only the default background is set and no load is started.
		if(hd.getPicture()==null||hd.getPicture().equals("")){
			holder.jiangli_img.setBackgroundResource(R.drawable.logo_default);
		}else{
			String path = "http://app.example/" + hd.getPicture();
			ImageLoader.getInstance().displayImage(path, holder.jiangli_img, m_options);
		}
		// A null or empty name shows 未知 in place of the name.
		if(hd.getName()==null||hd.getName().equals("")){
			holder.hd_name.setText("未知");
		}else{
			holder.hd_name.setText(hd.getName());
		}
		// The || order matters: null and empty are rejected before Integer.parseInt runs, because
		// parseInt would throw on either. For example, "5" shows 奖励影币：5个, "0" or "-2" hides the
		// line, and "1.5" throws NumberFormatException.
		if(hd.getMoviecoin()==null||hd.getMoviecoin().equals("") || Integer.parseInt(hd.getMoviecoin()) <= 0){
			holder.yingbi.setVisibility(View.GONE);
		}else{
			// Visibility is set back to VISIBLE because a recycled row may have been hidden for an
			// earlier item.
			holder.yingbi.setVisibility(View.VISIBLE);
			holder.yingbi.setText("奖励影币："+hd.getMoviecoin()+"个");
		}
		if(hd.getPowdercoin()==null||hd.getPowdercoin().equals("")||Integer.parseInt(hd.getPowdercoin())<= 0){
			holder.fenbi.setVisibility(View.GONE);
		}else{
			holder.fenbi.setVisibility(View.VISIBLE);
			holder.fenbi.setText("奖励粉币："+hd.getPowdercoin()+"个");
		}
		// A null time leaves the view's current text as it is.
		if(hd.getTime()!=null){
			holder.rewardTime.setText(hd.getTime());
		}

		return convertView;
	}

	class ViewHolder {
		public TextView hd_name;// 名称
		public ImageView jiangli_img;
		public TextView yingbi;
		public TextView fenbi;
		public TextView rewardTime;// 奖励时间
	}

	/**
	 * Replaces the list reference only. Call notifyDataSetChanged afterwards for the rows to
	 * redraw.
	 */
	public void setData(ArrayList<B5_RLjianglibean> m_list_hd) {
		this.m_list_shop = m_list_hd;
	}
}
