/*
 * Holds one star-merchandise item: an id, the goods and movie names, and two picture strings, all
 * stored unchecked as given.
 */
package com.tallevo.showbusiness.data;

/**
 * 明星同款
 */
public class B3_2_PhysicalAuctionBean {
	private String id;
	private String goodsname;
	private String moviename;
	private String picture;
	/**
	 * A second picture string held separately from picture; the class does not relate the two, so
	 * callers decide which one to show.
	 */
	private String picture2;

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public void setMoviename(String moviename) {
		this.moviename = moviename;
	}
	public String getMoviename() {
		return moviename;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}
	public String getPicture2() {
		return picture2;
	}
}
