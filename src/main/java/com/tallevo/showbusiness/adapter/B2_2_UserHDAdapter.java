/*
 * Binds B1_3_YingPianResult items to rows of the ui_b5_huodong_item layout, showing picture, name
 * and content. Pictures are loaded asynchronously by Universal Image Loader from a fixed base path
 * plus the item's picture value, using logo options built once in the constructor. The list comes
 * from the constructor and can be replaced by setData, which does not notify observers, so callers
 * must call notifyDataSetChanged afterwards. Rows are recycled through a ViewHolder kept in the
 * view tag.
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
import com.tallevo.showbusiness.data.B1_3_YingPianResult;
import com.tallevo.showbusiness.utils.ImageOptions;
import com.tallevo.showbusiness.utils.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class B2_2_UserHDAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced by the constructor's argument, so this empty default is never used for display.
	 */
	private List<B1_3_YingPianResult> m_list_shop = new ArrayList<B1_3_YingPianResult>();
	private LayoutInflater mInflater;
	private DisplayImageOptions m_options;

	public B2_2_UserHDAdapter(Context context, List<B1_3_YingPianResult> m_arr_hd) {
		this.context = context;
		m_list_shop = m_arr_hd;
		mInflater = LayoutInflater.from(context);
		// Built once and reused for every row rather than per getView call.
		m_options = ImageOptions.getLogoOptions(true);
	}

	public int getCount() {
		return m_list_shop.size();
	}

	public Object getItem(int position) {
		return m_list_shop.get(position);
	}

	/**
	 * Ids equal positions and are not tied to items.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Tools.Log("getView获取");
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ui_b5_huodong_item, null);
			holder = new ViewHolder();

			holder.hd_Img = (ImageView) convertView.findViewById(R.id.hd_Img);
			holder.hd_name = (TextView) convertView
					.findViewById(R.id.hd_name);
			holder.hd_description = (TextView) convertView
					.findViewById(R.id.hd_description);
			holder.hd_time = (TextView) convertView
					.findViewById(R.id.hd_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		B1_3_YingPianResult hd_item = m_list_shop.get(position);

		// A null or empty picture falls back to the default logo background, and no image is
		// requested; the empty address cancels a recycled row's pending load and clears its
		// earlier picture.
		if (hd_item.getPicture() != null && !hd_item.getPicture().equals("")) {
			String path = "http://media.example/"
					+ hd_item.getPicture();
			ImageLoader.getInstance().displayImage(path, holder.hd_Img,
					m_options);
		} else {
			holder.hd_Img
					.setBackgroundResource(R.drawable.logo_default);
			ImageLoader.getInstance().displayImage(null, holder.hd_Img, m_options);
		}
		// Null or empty names and contents are written as empty text, so a recycled row never
		// keeps an earlier item's text.
		if (hd_item.getName() != null && !hd_item.getName().equals("")) {
			holder.hd_name.setText(hd_item.getName());
		} else {
			holder.hd_name.setText("");
		}
		if (hd_item.getContent() != null
				&& !hd_item.getContent().equals("")) {
			holder.hd_description.setText(hd_item.getContent());
		} else {
			holder.hd_description.setText("");
		}
		return convertView;

	}

	class ViewHolder {
		ImageView hd_Img;
		TextView hd_description;
		TextView hd_name;
		TextView hd_time;
	}
	
	/**
	 * Stores the given list by reference; passing null makes getCount throw.
	 */
	public void setData(ArrayList<B1_3_YingPianResult> m_list_hd){
		m_list_shop = m_list_hd;
	}

}
