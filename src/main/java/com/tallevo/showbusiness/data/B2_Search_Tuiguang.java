/*
 * Holds one recommended search term as a single name string.
 */
package com.tallevo.showbusiness.data;

/**
 * 推荐搜索
 */
public class B2_Search_Tuiguang {
	private String name;

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
}
