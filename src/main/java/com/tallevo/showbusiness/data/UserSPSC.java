/*
 * Holds one entry of the user's saved goods: goodsid, name, description, picture, price and type,
 * all as strings.
 */
package com.tallevo.showbusiness.data;

/**
 * 我的收藏
 */
public class UserSPSC {
	private String goodsid;
	private String goodsname;
	private String description;
	private String picture;
	/**
	 * Price stays a string; convert it before summing or sorting.
	 */
	private String price;
	/**
	 * type is stored as given; any branching on it happens in callers, so new values need no
	 * change here.
	 */
	private String type;

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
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
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
}
