package com.tallevo.showbusiness.data;

/**
 * 活动参与者
 */
public class B2_4_UserHDCJBean {
	/**
	 * Holds seven string fields for one participant record, each with a getter and a setter and no
	 * checks.
	 */
	private String id;
	private String activeid;
	private String username;
	/**
	 * fenlevel is text, so a comparison needs a parse first.
	 */
	private String fenlevel;
	private String picture;
	private String description;
	/**
	 * time is text too, so sorting by it compares characters, not moments; e.g. "9" sorts after
	 * "10".
	 */
	private String time;

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setActiveid(String activeid) {
		this.activeid = activeid;
	}
	public String getActiveid() {
		return activeid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsername() {
		return username;
	}
	public void setFenlevel(String fenlevel) {
		this.fenlevel = fenlevel;
	}
	public String getFenlevel() {
		return fenlevel;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPicture() {
		return picture;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}
}
