/*
 * Binds the same sign-up entries as B2_4_UserHDCJAdapter in a read-only row layout: avatar, user
 * name, date, description and level, with no approve or reject handling and no network calls.
 * getView inflates or recycles a row, caches its views in the holder field and fills them from the
 * entry at that position. The caller's list is read directly and never changed.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B2_4_UserHDCJBean;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class B2_4_UserHDCJSAdapter extends BaseAdapter{
	

	private ArrayList<B2_4_UserHDCJBean> m_list_shop = new ArrayList<B2_4_UserHDCJBean>();
	private Context context;
	private LayoutInflater mInflater;
	private DisplayImageOptions m_options;
	/**
	 * Reassigned on each getView call to the holder of the row being bound.
	 */
	public ViewHolder holder;
	
	
	public B2_4_UserHDCJSAdapter(Context context,ArrayList<B2_4_UserHDCJBean> cj) {
		this.context = context;
		this.m_list_shop = cj;
		this.mInflater = LayoutInflater.from(context);
		
		this.m_options = ImageOptions.getLogoOptions(true);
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
		
		// Ids are just positions, valid only while the list order stays the same.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		// With no try block here, a time string shorter than ten characters or a null field throws
		// out of getView to the list that asked for the row.
		Tools.Log("getView获取");
			if (convertView == null) {
				// 用映射器和相应的布局文件来生成布局对象
				convertView = mInflater.inflate(R.layout.ui_b516huodongcjitem1,
						null);
				holder = new ViewHolder();
				holder.cjimg = (ImageView) convertView.findViewById(R.id.cjimg);
				holder.cjuser = (TextView) convertView
						.findViewById(R.id.cjuser);
				holder.cjfenji = (TextView) convertView
						.findViewById(R.id.cjfenji);
				holder.cjtime = (TextView) convertView.findViewById(R.id.cjtime);
				holder.cjmiaoshu = (TextView) convertView
						.findViewById(R.id.cjmiaoshu);
				holder.shpass = (ImageView) convertView
						.findViewById(R.id.sh_xuantongguo1);
			
				// The tag keeps the holder so recycled rows reuse their looked-up views.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// 获取每项内容的值
			final B2_4_UserHDCJBean cj = m_list_shop
					.get(position);

			// 设置图片信息
				String path = "http://images.example/"
						+ cj.getPicture();
				ImageLoader.getInstance().displayImage(path, holder.cjimg, m_options);
			
			holder.cjuser.setText(cj.getUsername()
					.toString());
			// Keeps only the first ten characters of the stored time, the yyyy-MM-dd part.
			String time = cj.getTime().toString().substring(0, 10);

			holder.cjtime.setText(time);
			holder.cjmiaoshu.setText(cj.getDescription().toString());
			// 判断等级的现实
			if (cj.getFenlevel() == null) {
				// Without a level the row shows LV0; a level of 5 shows LV5.
				holder.cjfenji.setText("LV0");
			} else {
				holder.cjfenji.setText("LV" + cj.getFenlevel());
			}
	
		return convertView;
	}

	// 项中存在的实例项
	class ViewHolder {
		TextView cjuser;
		TextView cjtime;
		TextView cjmiaoshu;
		TextView cjfenji;
		ImageView cjimg, shpass;
		RelativeLayout imgpd;
		ImageView wsh;
	}
	
	

}
