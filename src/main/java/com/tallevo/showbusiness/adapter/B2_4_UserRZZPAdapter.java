/*
 * Binds certification records to rows showing an avatar, a user name, a date and a passed or
 * rejected label. getView inflates or recycles a row and caches its views in a local holder kept
 * in the view's tag. It fills every view from the record at that position, with fallbacks for a
 * missing picture or name. setData swaps in a new list.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B2_4_UserRZZPBean;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 认证阵屏的适配器
 */

public class B2_4_UserRZZPAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	/**
	 * Replaced by the constructor's list and later by setData; the adapter only reads it.
	 */
	private ArrayList<B2_4_UserRZZPBean> m_list_shop = new ArrayList<B2_4_UserRZZPBean>();
	private Context context;
	private LayoutInflater mInflater;

	public B2_4_UserRZZPAdapter(Context context,
			ArrayList<B2_4_UserRZZPBean> rzzp) {
		this.context = context;
		this.m_list_shop = rzzp;
		this.mInflater = LayoutInflater.from(context);

	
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Tools.Log("getView获取");

		// A local holder, so nothing from one bind is kept on the adapter between calls.
		ViewHolder holder;
		if (convertView == null) {
			// 用映射器和相应的布局文件来生成布局对象
			convertView = mInflater.inflate(R.layout.ui_b513zuopinrzitem, null);
			holder = new ViewHolder();
			holder.rzname = (TextView) convertView.findViewById(R.id.rzname);
			holder.rztime = (TextView) convertView.findViewById(R.id.rztime);
			holder.ispass = (TextView) convertView.findViewById(R.id.ispass);
			holder.qzimg = (CircleImageView) convertView
					.findViewById(R.id.qzimg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		B2_4_UserRZZPBean rzzp = m_list_shop.get(position);
		// The image load is skipped when the picture is null or empty; a recycled row's earlier
		// picture and its pending load are dropped then.
		if (rzzp.getPicture() != null && !rzzp.getPicture().equals("")) {
			String path = "http://images.example/"
					+ rzzp.getPicture().toString();

			ImageLoader.getInstance().displayImage(path, holder.qzimg);
		} else {
			ImageLoader.getInstance().displayImage(null, holder.qzimg);
		}
		// Null or empty names show the placeholder 侠名 instead.
		if (rzzp.getUsername() != null && !rzzp.getUsername().equals("")) {
			holder.rzname.setText(rzzp.getUsername().toString());
		} else {
			holder.rzname.setText("侠名");
		}
		// When the time is null the date view is left untouched, so a recycled row keeps the
		// previous record's date; otherwise only the yyyy-MM-dd part is shown.
		if (rzzp.getTime() != null) {
			String time = rzzp.getTime().toString().substring(0, 10);
			holder.rztime.setText(time);
		}
		// Only the exact string "1" shows the green passed label; any other status shows the red
		// rejected label. Both branches set text and colour, so recycled rows never keep the other
		// colour.
		if (rzzp.getStatus().equals("1")) {
			holder.ispass.setText("通过");
			holder.ispass.setTextColor(context.getResources().getColor(
					R.color.green));
		} else {
			holder.ispass.setText("否决");
			holder.ispass.setTextColor(context.getResources().getColor(
					R.color.red));
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView rzname;
		TextView rztime;
		TextView ispass;
		CircleImageView qzimg;
	}

	/**
	 * Swaps the list reference only; rows change after the list view redraws, for example after
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<B2_4_UserRZZPBean> m_list_rzzp) {
		this.m_list_shop = m_list_rzzp;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
