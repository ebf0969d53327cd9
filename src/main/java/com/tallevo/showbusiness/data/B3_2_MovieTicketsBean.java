/*
 * Holds one movie ticket option with id, name, picture, price and moviecoin as unparsed strings.
 */
package com.tallevo.showbusiness.data;

/**
 * 电影票
 */
public class B3_2_MovieTicketsBean {
	private String id;
	private String name;
	private String picture;
	private String price;
	private String moviecoin;
	/**
	 * Public flag with no accessors, false until a caller sets it; callers set it directly to mark
	 * a chosen ticket in a list.
	 */
	public boolean isSelected;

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
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	public void setMoviecoin(String moviecoin) {
		this.moviecoin = moviecoin;
	}
	public String getMoviecoin() {
		return moviecoin;
	}
}
