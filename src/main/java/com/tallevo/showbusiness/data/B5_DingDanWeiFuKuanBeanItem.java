/*
 * Holds one order row: goods details, price and number, an end time, and two separate status
 * fields. Every value is an unparsed string, so totals such as price times number, and any time
 * comparison, must be computed by callers after conversion.
 */
package com.tallevo.showbusiness.data;

/**
 * 订单
 */
public class B5_DingDanWeiFuKuanBeanItem {
	private String id;
	private String name;
	private String description;
	private String attribution;
	private String picture;
	private String price;
	private String number;
	/**
	 * End time as raw text, in whatever format the source supplies.
	 */
	private String endtime;
	/**
	 * status and applicationstatus are distinct fields; neither is validated or linked here, so
	 * updating one never changes the other.
	 */
	private String status;
	private String applicationstatus;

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
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setAttribution(String attribution) {
		this.attribution = attribution;
	}
	public String getAttribution() {
		return attribution;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPicture() {
		return picture;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getNumber() {
		return number;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	public void setApplicationstatus(String applicationstatus) {
		this.applicationstatus = applicationstatus;
	}
	public String getApplicationstatus() {
		return applicationstatus;
	}
}
