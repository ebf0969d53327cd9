/*
 * Holds a user's profile for display: personal details, two coin balances, two levels and two
 * experience values. Every field is a string and nothing is parsed, so numeric fields such as
 * moviecoin or movie_experience must be converted by callers before arithmetic or comparison. If
 * the bean is filled by fastjson like the other beans here, renaming an accessor changes which
 * JSON key it reads.
 */
package com.tallevo.showbusiness.data;

/**
 * 用户信息
 */
public class UserMSG {
	/**
	 * Spelled user_nicename, as in UserVO; keep that spelling so both beans map the same key.
	 */
	private String user_nicename;
	private String real_name;
	private String sex;
	/**
	 * Birthday as plain text; no date format is imposed.
	 */
	private String birthday;
	private String address;
	private String picture;
	private String user_email;
	/**
	 * Two separate currencies, moviecoin and powdercoin, each paired below with its own level and
	 * experience string.
	 */
	private String moviecoin;
	private String powdercoin;
	/**
	 * Levels are kept apart from the experience values; nothing here derives a level from
	 * experience, so callers must set both for them to stay consistent.
	 */
	private String yinglevel;
	private String fenlevel;
	private String movie_experience;
	private String powder_experience;

	public void setUser_nicename(String user_nicename) {
		this.user_nicename = user_nicename;
	}
	public String getUser_nicename() {
		return user_nicename;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public String getReal_name() {
		return real_name;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getSex() {
		return sex;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress() {
		return address;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPicture() {
		return picture;
	}
	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}
	public String getUser_email() {
		return user_email;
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
	public void setYinglevel(String yinglevel) {
		this.yinglevel = yinglevel;
	}
	public String getYinglevel() {
		return yinglevel;
	}
	public void setFenlevel(String fenlevel) {
		this.fenlevel = fenlevel;
	}
	public String getFenlevel() {
		return fenlevel;
	}
	public void setMovie_experience(String movie_experience) {
		this.movie_experience = movie_experience;
	}
	public String getMovie_experience() {
		return movie_experience;
	}
	public void setPowder_experience(String powder_experience) {
		this.powder_experience = powder_experience;
	}
	public String getPowder_experience() {
		return powder_experience;
	}
}
