// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the map shows the user's location
// (FOLLOWING keeps the map centred on it; the direction and the custom marker are not drawn).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL, FOLLOWING
	}

	public final LocationMode locationMode;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
	}
}
