/*
 * Carries eight order fields, all strings, each with a plain getter and setter; nothing is
 * checked, so any text or null is accepted.
 */
package com.tallevo.showbusiness.data;

/**
 * 确认订单
 */
public class B1_2_QueRenDingDanBean {
	/**
	 * The order number is text, so leading zeros are kept as given.
	 */
	private String ordernum;
	private String goodscolor;
	private String goodssize;
	/**
	 * The quantity is also text, so arithmetic needs a parse, which fails on null or non-numeric
	 * values.
	 */
	private String number;
	private String username;
	private String telepone;
	private String address;
	private String businessmessage;

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
	public String getOrdernum() {
		return ordernum;
	}
	public void setGoodscolor(String goodscolor) {
		this.goodscolor = goodscolor;
	}
	public String getGoodscolor() {
		return goodscolor;
	}
	public void setGoodssize(String goodssize) {
		this.goodssize = goodssize;
	}
	public String getGoodssize() {
		return goodssize;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getNumber() {
		return number;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsername() {
		return username;
	}
	public void setTelepone(String telepone) {
		this.telepone = telepone;
	}
	public String getTelepone() {
		return telepone;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress() {
		return address;
	}
	public void setBusinessmessage(String businessmessage) {
		this.businessmessage = businessmessage;
	}
	public String getBusinessmessage() {
		return businessmessage;
	}
}
