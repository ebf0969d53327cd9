/*
 * Holds name, description, price, picture and url strings with plain accessors; it is
 * Serializable, so a list of these can be passed in an Intent.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

/**
 * 相似款商品
 */
public class B1_2_XiangQingList2Bean implements Serializable {
	private String name;
	private String description;
	/**
	 * price is text, so it is shown as given and must be parsed before any sum.
	 */
	private String price;
	private String picture;
	private String url;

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
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPicture() {
		return picture;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
}
