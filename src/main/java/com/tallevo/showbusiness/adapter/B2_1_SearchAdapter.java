/*
 * Shows a list of strings, one per row of the b2_search_item layout, using the list passed to the
 * constructor by reference. Rows are recycled through a ViewHolder kept as the view's tag, and
 * each getView call passes a message to Tools.Log.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class B2_1_SearchAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The initial empty list is replaced in the constructor, so a null argument makes getCount
	 * throw.
	 */
	private List<String> data = new ArrayList<String>();
	private LayoutInflater mInflater;

	public B2_1_SearchAdapter(Context context, List<String> list_shop) {
		this.context = context;
		data = list_shop;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Tools.Log("getView获取");
		// Inflation and view lookups happen only for new rows.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.b2_search_item, null);
			holder = new ViewHolder();
			holder.hd_name = (TextView) convertView
					.findViewById(R.id.b2_search_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.hd_name.setText(data.get(position));

		return convertView;

	}

	class ViewHolder {
		TextView hd_name;
	}

}
