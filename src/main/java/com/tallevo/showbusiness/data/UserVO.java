/*
 * Holds the logged-in user's id, token, nickname and picture, all as strings.
 */
package com.tallevo.showbusiness.data;

/**
 * 登录用户
 */
public class UserVO {
	private String id;
	/**
	 * Stored as given; this class neither checks the token nor expires it.
	 */
	private String token;
	private String user_nicename;
	private String picture;

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getToken() {
		return token;
	}
	public void setUser_nicename(String user_nicename) {
		this.user_nicename = user_nicename;
	}
	public String getUser_nicename() {
		return user_nicename;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPicture() {
		return picture;
	}
}
