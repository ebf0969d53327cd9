/*
 * Holds one claimed-reward entry: name, picture, the moviecoin and powdercoin amounts, and a time,
 * all as strings.
 */
package com.tallevo.showbusiness.data;

/**
 * 认领奖励
 */
public class B5_RLjianglibean {
	private String name;
	private String picture;
	/**
	 * Coin amounts are strings, so adding them to a balance needs parsing first; an empty or null
	 * value is stored as is.
	 */
	private String moviecoin;
	private String powdercoin;
	private String time;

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
	public void setMoviecoin(String moviecoin) {
		this.moviecoin = moviecoin;
	}
	public String getMoviecoin() {
		return moviecoin;
	}
	public void setPowdercoin(String powdercoin) {
		this.powdercoin = powdercoin;
	}
	public String getPowdercoin() {
		return powdercoin;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}
}
