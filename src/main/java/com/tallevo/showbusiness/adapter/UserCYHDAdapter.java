/*
 * Binds B5_CanyuHuodongBean records to rows that show a picture, a date, a description and a
 * title. getView inflates a row only when no recycled view is given and caches its views in a
 * ViewHolder tag. It then loads the picture from the server and writes the three texts. Null or
 * empty values become an empty string, so recycled rows don't keep earlier text. The time is cut
 * to its first ten characters. setData swaps the list without notifying the view.
 */
package com.tallevo.showbusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B5_CanyuHuodongBean;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserCYHDAdapter extends BaseAdapter
{
	private ArrayList<B5_CanyuHuodongBean> m_list_shop = new ArrayList<B5_CanyuHuodongBean>();
	private Context context;// 运行上下文
	private LayoutInflater mInflater;
	private DisplayImageOptions m_options;

	public UserCYHDAdapter(Context context, ArrayList<B5_CanyuHuodongBean> hd)
	{
		this.context = context;
		this.m_list_shop = hd;
		mInflater = LayoutInflater.from(context);// 创建视图容器并设置上下文
		m_options = ImageOptions.getLogoOptions(true);
	}

	@Override
	public int getCount()
	{
		return m_list_shop.size();
	}

	@Override
	public Object getItem(int position)
	{
		return m_list_shop.get(position);
	}

	/**
	 * Position serves as the id, so ids move when items are added or removed.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Tools.Log("getView获取");
		final ViewHolder holder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.ui_b516huodongitem, null);
			holder = new ViewHolder();
			// 获取控件引用
			holder.fqimg = (ImageView) convertView.findViewById(R.id.fqimg);
			holder.fqtime = (TextView) convertView.findViewById(R.id.fqtime);
			holder.fqmiaoshu = (TextView) convertView.findViewById(R.id.fqmiaoshu);
			holder.fqtitle = (TextView) convertView.findViewById(R.id.fqtitle);
			holder.hddao = (ImageView) convertView.findViewById(R.id.hddao);
			holder.hdyan = (ImageView) convertView.findViewById(R.id.hdyan);
			holder.hdtzf = (ImageView) convertView.findViewById(R.id.hdtzf);
			holder.hdzpr = (ImageView) convertView.findViewById(R.id.hdzpr);
			holder.hdjw = (ImageView) convertView.findViewById(R.id.hdjw);
			holder.isguan = (ImageView) convertView.findViewById(R.id.isguan);

			convertView.setTag(holder);

		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置内容
		final B5_CanyuHuodongBean hd = m_list_shop.get(position);
		// The picture is a path relative to the app server, and the fixed prefix makes the full
		// address.
		String path = "http://app.example/" + hd.getPicture();
		ImageLoader.getInstance().displayImage(path, holder.fqimg, m_options);

		// 只显示日期部分
		String time;
		// A null time gives an empty string.
		if (hd.getTime() == null)
		{
			time = "";
		} else
		{
			// substring(0, 10) keeps characters 0 through 9. A time string shorter than ten
			// characters throws StringIndexOutOfBoundsException, which getView does not catch.
			time = hd.getTime().toString().substring(0, 10);
		}
		holder.fqtime.setText(time);

		// Null and empty both clear the text, so a recycled row never shows another record's
		// description.
		if(hd.getDescription()==null||hd.getDescription().equals("")){
			holder.fqmiaoshu.setText("");
		}else{
			holder.fqmiaoshu.setText(hd.getDescription().toString());
		}
		if(hd.getName()==null||hd.getName().equals("")){
			holder.fqtitle.setText("");
		}else{
			holder.fqtitle.setText(hd.getName().toString());
		}

		return convertView;
	}

	class ViewHolder
	{
		public ImageView fqimg;// 图片
		public TextView fqtime;// 时间
		public TextView fqmiaoshu;// 介绍
		public TextView fqtitle;// 主题
		public TextView fqgfname;
		public TextView fquser;
		public TextView fqyingji;
		public TextView fqfenji;
		public ImageView fqhdyimg;
		public LinearLayout hdsflayout;
		public ImageView hddao;
		public ImageView hdyan;
		public LinearLayout msglayout;
		public ImageView hdtzf;
		public ImageView hdzpr;
		public ImageView hdjw;
		public ImageView isguan;
	}

	/**
	 * Replaces the list reference only. getCount reads the new size right away, but the rows
	 * redraw only after notifyDataSetChanged is called.
	 */
	public void setData(ArrayList<B5_CanyuHuodongBean> m_list_hd)
	{
		this.m_list_shop = m_list_hd;
	}
}
