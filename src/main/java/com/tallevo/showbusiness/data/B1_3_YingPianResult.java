/*
 * Holds name, picture and content strings with plain accessors; none is checked, so each may be
 * null until set.
 */
package com.tallevo.showbusiness.data;

/**
 * 影片
 */
public class B1_3_YingPianResult {
	private String name;
	private String picture;
	private String content;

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
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
}
