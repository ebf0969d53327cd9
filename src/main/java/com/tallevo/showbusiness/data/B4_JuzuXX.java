/*
 * Holds one crew-information picture string and nothing else.
 */
package com.tallevo.showbusiness.data;

/**
 * 剧组信息
 */
public class B4_JuzuXX {
	private String picture;

	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPicture() {
		return picture;
	}
}
