/*
 * Carries a set of user and post attributes as strings, each starting as an empty string rather
 * than null. Role flags such as isdirector, isactor and isinvestor are text rather than booleans,
 * so callers compare them as strings.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class B2_4_UserRZZPBean implements Serializable {

	/**
	 * Fixed at 1L, so serialized forms stay readable while the field layout stays compatible.
	 * Changing this number makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Initialised to "" like every other field here, so a getter returns "" rather than null until
	 * a setter runs. Passing null to a setter still stores null.
	 */
	private String id ="";//认证命令id
	private String time="";//时间
	private String status="";//帖子的状态
	private String shooting_status="";//是否在拍摄
	private String username="";//用戶名
	/**
	 * Held as a string, so a count such as "1200" must be parsed before any arithmetic.
	 * Integer.parseInt throws NumberFormatException on the default "".
	 */
	private String fenlevel="";//粉丝数
	private String yinglevel="";//影响力
	private String isdirector="";//是否是导演
	private String isactor="";//是否是演员
	private String isinvestor="";//是否是投资人
	/**
	 * Unlike the neighbouring flags, this name has no "is" prefix, but it is read and written the
	 * same way through getProducers and setProducers.
	 */
	private String producers="";//是否是制片人
	/**
	 * Test with "1".equals(getIsstagemanager()). The default "" matches neither 1 nor 0.
	 */
	private String isstagemanager="";//是否是舞台超级管理员 1是 ，0否
	private String picture="";
	
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getShooting_status() {
		return shooting_status;
	}
	public void setShooting_status(String shooting_status) {
		this.shooting_status = shooting_status;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
