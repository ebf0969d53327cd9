/*
 * Holds one shooting-location coordinate with its id; latitude and longitude stay strings, so
 * callers must parse them before any map or distance use.
 */
package com.tallevo.showbusiness.data;

/**
 * 拍摄地坐标
 */
public class B4_ZuobiaoBean {
	private String id;
	private String latitude;
	private String longitude;

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLongitude() {
		return longitude;
	}
}
