/*
 * Binds B5_1_MyApplyBean items to rows that show a name, an attribution, a time and a picture
 * loaded with goods image options. getView reuses recycled rows through a ViewHolder tag and sets
 * each field only when it is non-null. A null field therefore leaves whatever the view already
 * shows, including a recycled row's earlier values. Any exception during binding is printed, and
 * the view is still returned.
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
import com.tallevo.showbusiness.data.B5_1_MyApplyBean;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class B5_1_MyZiChanDaoJuPiaoAdapter extends BaseAdapter {
	private List<B5_1_MyApplyBean> data;
	private LayoutInflater mInflater;


	public B5_1_MyZiChanDaoJuPiaoAdapter(Context ctx, List<B5_1_MyApplyBean> data) {
		// The caller's list is kept by reference, so getCount and getView see its later changes.
		this.data = data;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// The holder, auditStatus included, is looked up once per inflated row and taken from
			// the tag afterwards.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.ui_b510zichan_item, null);
				holder = new ViewHolder();

				holder.auditStatus = (ImageView) convertView.findViewById(R.id.auditStatus);
				holder.imgApply = (ImageView) convertView.findViewById(R.id.imgApply);
				holder.starName = (TextView) convertView.findViewById(R.id.starName);
				holder.activity = (TextView) convertView.findViewById(R.id.activity);
				holder.activityTime = (TextView) convertView.findViewById(R.id.activityTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (data.get(position).getName() != null) {
				holder.starName.setText(data.get(position).getName());
			}
			if (data.get(position).getAttribution() != null) {
				holder.activity.setText(data.get(position).getAttribution());
			}

			if (data.get(position).getTime() != null) {
				holder.activityTime.setText(data.get(position).getTime());
			}
			if (data.get(position).getPicture() != null) {
				// The picture is a path relative to the app server, and the fixed prefix makes the
				// full address.
				String patha = "http://app.example/" + data.get(position).getPicture();
				ImageLoader.getInstance().displayImage(patha, holder.imgApply, ImageOptions.getGoodsOptions(false));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		ImageView imgApply, auditStatus;
		TextView starName, activity, activityTime;

	}

}
