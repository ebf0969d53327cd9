/*
 * Wraps a single goodscolor string with a getter and a setter.
 */
package com.tallevo.showbusiness.data;

/**
 * 商品颜色
 */
public class B1_2_ColorBean {
	private String goodscolor;

	public void setGoodscolor(String goodscolor) {
		this.goodscolor = goodscolor;
	}
	public String getGoodscolor() {
		return goodscolor;
	}
}
