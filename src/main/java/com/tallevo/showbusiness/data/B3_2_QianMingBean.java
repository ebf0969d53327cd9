/*
 * Holds one signature-booking entry with id, name, picture and signaturestatus as strings;
 * B3_2_YuYueQianMingAty fills a list of these from JSON and passes id on as actorid.
 */
package com.tallevo.showbusiness.data;

/**
 * 预约签名
 */
public class B3_2_QianMingBean {
	private String id;
	private String name;
	private String picture;
	/**
	 * Kept as whatever string the JSON carries; nothing here checks it.
	 */
	private String signaturestatus;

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
	public void setSignaturestatus(String signaturestatus) {
		this.signaturestatus = signaturestatus;
	}
	public String getSignaturestatus() {
		return signaturestatus;
	}
}
