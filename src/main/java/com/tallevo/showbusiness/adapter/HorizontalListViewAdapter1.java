/*
 * Uses the parent's image views but reads each element as a Map and takes its "image" value as the
 * picture path; a missing key gives null and a blank view.
 */
package com.tallevo.showbusiness.adapter;

import android.content.Context;

import java.util.Map;

/**
 * 细节图/申请人头像的横向列表: 每项一张图片, 取 map 的 "image"。
 */
public class HorizontalListViewAdapter1 extends HorizontalListViewAdapter {

	public HorizontalListViewAdapter1(Context context) {
		super(context);
	}

	@Override
	protected Object getPicture(int position) {
		return ((Map<?, ?>) mList.get(position)).get("image");
	}
}
