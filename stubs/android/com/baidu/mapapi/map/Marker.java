// Stand-in for the Baidu map SDK's Marker: a point on the map (MapView draws it as a dot; a tap on it goes to
// BaiduMap's OnMarkerClickListener). getPosition() is the very LatLng it was added with.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

	private final LatLng position;

	Marker(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
