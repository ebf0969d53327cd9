/*
 * Holds id, name, description, attribution and picture2 strings with plain accessors, all null
 * until set.
 */
package com.tallevo.showbusiness.data;

/**
 * 搜索结果
 */
public class B2_Search_List {
	private String id;
	private String name;
	private String description;
	private String attribution;
	/**
	 * Only picture2 is held here, with no picture field beside it.
	 */
	private String picture2;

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
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setAttribution(String attribution) {
		this.attribution = attribution;
	}
	public String getAttribution() {
		return attribution;
	}
	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}
	public String getPicture2() {
		return picture2;
	}
}
