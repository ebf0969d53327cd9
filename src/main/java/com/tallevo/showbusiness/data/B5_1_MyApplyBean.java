/*
 * Holds one entry of the user's applications: name, attribution, time and picture as strings. It
 * implements Serializable so an instance can be placed in an Intent or Bundle extra, and every
 * field is a String, which serializes as is.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

/**
 * 我的申请
 */
public class B5_1_MyApplyBean implements Serializable {
	private String name;
	private String attribution;
	/**
	 * Time is kept as text, so any sorting or formatting needs parsing by the caller.
	 */
	private String time;
	private String picture;

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setAttribution(String attribution) {
		this.attribution = attribution;
	}
	public String getAttribution() {
		return attribution;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPicture() {
		return picture;
	}
}
