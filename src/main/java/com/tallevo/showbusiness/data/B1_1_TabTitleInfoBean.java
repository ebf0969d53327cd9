/*
 * Holds a string id and name pair with plain accessors; both stay null until set.
 */
package com.tallevo.showbusiness.data;

/**
 * 一级选项卡栏目
 */
public class B1_1_TabTitleInfoBean {
	private String id;
	private String name;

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
}
