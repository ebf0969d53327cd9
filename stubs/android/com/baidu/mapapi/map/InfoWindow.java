// Stand-in for the Baidu map SDK's InfoWindow: a view shown over the map above a point (yOffset pixels down,
// so negative is up). BaiduMap.showInfoWindow records it; MapView draws it and passes a tap on it to the view.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	private final View view;
	final LatLng position;
	final int yOffset;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
		this.yOffset = yOffset;
	}

	public View getView() {
		return view;
	}
}
