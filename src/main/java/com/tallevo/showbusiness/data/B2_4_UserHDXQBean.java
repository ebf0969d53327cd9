/*
 * Holds six string fields describing one event, each with a plain getter and setter.
 */
package com.tallevo.showbusiness.data;

/**
 * 活动详情
 */
public class B2_4_UserHDXQBean {
	private String name;
	private String picture;
	private String time;
	private String active_address;
	private String description;
	/**
	 * The count is text, so parse it before comparing; in text order "9" comes after "10", and a
	 * null or non-numeric value fails the parse.
	 */
	private String menberscount;

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPicture() {
		return picture;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}
	public void setActive_address(String active_address) {
		this.active_address = active_address;
	}
	public String getActive_address() {
		return active_address;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setMenberscount(String menberscount) {
		this.menberscount = menberscount;
	}
	public String getMenberscount() {
		return menberscount;
	}
}
