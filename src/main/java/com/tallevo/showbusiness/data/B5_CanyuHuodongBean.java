/*
 * Combines one user's login name, role flags and fan and weight values with an activity's name,
 * time, description, picture and publish flag, all as strings with getters and setters. The fields
 * have no access modifier, so other classes in the same package can read and write them directly,
 * bypassing the setters. toString lists all 14 fields.
 */
package com.tallevo.showbusiness.data;

public class B5_CanyuHuodongBean {
	/**
	 * Package-private like every field here. From outside com.tallevo.showbusiness.data, the
	 * getters and setters are the only way in.
	 */
	String id;
	String user_login;//用户名
	/**
	 * The flag values are text, so the test is "1".equals(isdirector). The starting value null
	 * matches neither 0 nor 1.
	 */
	String isdirector;//是否是导演 0-非导演 1-是导演
	String isactor;//是否是演员  0-非演员 1-是演员
	String isinvestor;//是否是投资人 0-非投资人  1-是投资人
	String producers;//是否是制片人 0-非制片人 1-是制片人
	String isstagemanager;//是否是舞台超级管理员 0-不是超级管理员 1-是超级管理员
	/**
	 * Kept as a string, so compare counts numerically after parsing: as text, "900" sorts after
	 * "1000".
	 */
	String fenlevel;//当前登录人的粉丝数
	String yinglevel;//当前登录人权重
	
	String name;//活动名称
	String time;//活动时间
	String description;//活动内容
    String picture;//活动图片
    /**
     * No value codes are given for this flag, and it is stored exactly as passed to setIspublish.
     */
    String ispublish;
		
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUser_login() {
		return user_login;
	}
	public void setUser_login(String user_login) {
		this.user_login = user_login;
	}
	public String getIsdirector() {
		return isdirector;
	}
	public void setIsdirector(String isdirector) {
		this.isdirector = isdirector;
	}
	public String getIsactor() {
		return isactor;
	}
	public void setIsactor(String isactor) {
		this.isactor = isactor;
	}
	public String getIsinvestor() {
		return isinvestor;
	}
	public void setIsinvestor(String isinvestor) {
		this.isinvestor = isinvestor;
	}
	public String getProducers() {
		return producers;
	}
	public void setProducers(String producers) {
		this.producers = producers;
	}
	public String getIsstagemanager() {
		return isstagemanager;
	}
	public void setIsstagemanager(String isstagemanager) {
		this.isstagemanager = isstagemanager;
	}
	public String getFenlevel() {
		return fenlevel;
	}
	public void setFenlevel(String fenlevel) {
		this.fenlevel = fenlevel;
	}
	public String getYinglevel() {
		return yinglevel;
	}
	public void setYinglevel(String yinglevel) {
		this.yinglevel = yinglevel;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getIspublish() {
		return ispublish;
	}
	public void setIspublish(String ispublish) {
		this.ispublish = ispublish;
	}
	/**
	 * Unset fields appear as "null". For example, a new instance prints starting with
	 * "B5_CanyuHuodongBean [id=null, user_login=null".
	 */
	@Override
	public String toString() {
		return "B5_CanyuHuodongBean [id=" + id + ", user_login="
				+ user_login + ", isdirector=" + isdirector + ", isactor="
				+ isactor + ", isinvestor=" + isinvestor + ", producers="
				+ producers + ", isstagemanager=" + isstagemanager
				+ ", fenlevel=" + fenlevel + ", yinglevel=" + yinglevel
				+ ", name=" + name + ", time=" + time + ", description="
				+ description + ", picture=" + picture + ", ispublish="
				+ ispublish + "]";
	}
	
}
