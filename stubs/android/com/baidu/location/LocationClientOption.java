// Stand-in for the Baidu location SDK's LocationClientOption: whether LocationClient may use the GPS provider.
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Nothing to set: the fixes are Android's own (WGS-84); nothing converts them to Baidu's coordinates. */
	public void setCoorType(String coorType) {
	}
}
