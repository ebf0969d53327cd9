/*
 * Reports zero rows, so a list bound to it stays empty; getItem returns null and getView returns
 * the recycled view unchanged.
 */
package com.tallevo.showbusiness.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 消息详情列表的适配器。消息条目(MyNews_InteractionBean)没有字段, 所以没有可显示的行。
 */
public class MyNews1Adapter extends BaseAdapter {

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
