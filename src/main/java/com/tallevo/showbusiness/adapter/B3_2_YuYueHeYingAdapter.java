/*
 * Fills a list of actor rows for group-photo booking from B3_2_HeYingBean objects, reusing each
 * row through a ViewHolder kept in its tag. Each row shows the actor's name, a round picture
 * loaded from the server and a badge whose visibility follows the bean's group-photo status.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.data.B3_2_HeYingBean;
import com.tallevo.showbusiness.utils.Tools;
import com.tallevo.showbusiness.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @说明 演员合影适配器
 */
public class B3_2_YuYueHeYingAdapter extends BaseAdapter {

	/**
	 * The constructor swaps this empty default for the caller's list reference.
	 */
	private ArrayList<B3_2_HeYingBean> beanList = new ArrayList<B3_2_HeYingBean>();
	private Context context;
	private LayoutInflater mLayoutInflater;

	public B3_2_YuYueHeYingAdapter(Context context,
			ArrayList<B3_2_HeYingBean> beanList) {
		this.beanList = beanList;
		this.context = context;
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.beanList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		public TextView actorname;
		public CircleImageView pic;
		public ImageView biaoqian;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Tools.Log("getView获取");
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.b3_2_yuyueheying_item, null);
			holder = new ViewHolder();
			holder.actorname = (TextView) convertView
					.findViewById(R.id.b3_yingxingheying_actor);
			holder.pic = (CircleImageView) convertView
					.findViewById(R.id.actor_pic);
			holder.biaoqian = (ImageView) convertView
					.findViewById(R.id.b3_yingxingheying_baioqian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		B3_2_HeYingBean bean = beanList.get(position);
		holder.actorname.setText(bean.getName());
		// Status "0" hides the badge and any other value shows it; INVISIBLE keeps the badge's
		// space, so the row layout does not shift. The status must not be null, or equals throws.
		if (bean.getGroupphotostatus().equals("0")) {
			holder.biaoqian.setVisibility(View.INVISIBLE);
		} else {
			holder.biaoqian.setVisibility(View.VISIBLE);
		}
		// The picture path is relative to the server base address; a load is started on every
		// bind, so a recycled row is pointed at its new actor's picture.
		String path = "http://backend.example/" + bean.getPicture();
		ImageLoader.getInstance().displayImage(path, holder.pic);
		return convertView;
	}

}
