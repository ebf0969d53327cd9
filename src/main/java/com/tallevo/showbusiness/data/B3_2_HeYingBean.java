/*
 * Holds one group-photo booking entry: id, name, picture and groupphotostatus, all as raw strings.
 */
package com.tallevo.showbusiness.data;

/**
 * 预约合影
 */
public class B3_2_HeYingBean {
	private String id;
	private String name;
	private String picture;
	/**
	 * Stored exactly as given; no set of allowed values is enforced here, so the meaning of each
	 * status string lies with its callers.
	 */
	private String groupphotostatus;

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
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
	public void setGroupphotostatus(String groupphotostatus) {
		this.groupphotostatus = groupphotostatus;
	}
	public String getGroupphotostatus() {
		return groupphotostatus;
	}
}
