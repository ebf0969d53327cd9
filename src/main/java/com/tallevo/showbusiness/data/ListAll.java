/*
 * Holds one goods line: its id, the goods id, colour, quantity and size, all as Strings set and
 * read through plain accessors. goodsnum is not checked as a number, so a caller doing arithmetic
 * must parse it.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class ListAll implements Serializable {

	private String id;
	private String goodsid;
	private String goodscolor;
	private String goodsnum;
	private String goodssize;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodsid() {
		return this.goodsid;
	}

	public void setGoodscolor(String goodscolor) {
		this.goodscolor = goodscolor;
	}

	public String getGoodscolor() {
		return this.goodscolor;
	}

	public void setGoodsnum(String goodsnum) {
		this.goodsnum = goodsnum;
	}

	public String getGoodsnum() {
		return this.goodsnum;
	}

	public void setGoodssize(String goodssize) {
		this.goodssize = goodssize;
	}

	public String getGoodssize() {
		return this.goodssize;
	}

}
