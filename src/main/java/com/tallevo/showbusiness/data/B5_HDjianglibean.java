/*
 * Holds one record as eighteen String fields, each with a plain getter and setter, and a toString
 * that prints all of them. There is no explicit constructor and no validation, so every field
 * stays null until its setter is called, and values are kept exactly as given.
 */
package com.tallevo.showbusiness.data;

public class B5_HDjianglibean {
	/**
	 * Every field is a String, including ids, times and the role flags further down, so any
	 * number, date or yes/no meaning has to be parsed by the caller.
	 */
	private String activeid;
	private String useractiveid;
	private String shstatus;
	private String name;
	private String picture;
	private String active_time;
	private String description;
	private String status;
	private String moviesicon;
	private String powdericon;
	private String username;
	private String yinglevel;
	private String fenlevel;
	private String producers;
	/**
	 * isactor, isdirector, isstagemanager and isinvestor are text, not boolean, so a check must
	 * compare against the exact string supplied. An unset flag is null, and calling a method on it
	 * throws a NullPointerException.
	 */
	private String isactor;
	private String isdirector;
	private String isstagemanager;
	private String isinvestor;

	public String getActiveid() {
		return activeid;
	}

	public void setActiveid(String activeid) {
		this.activeid = activeid;
	}

	public String getUseractiveid() {
		return useractiveid;
	}

	public void setUseractiveid(String useractiveid) {
		this.useractiveid = useractiveid;
	}

	public String getShstatus() {
		return shstatus;
	}

	public void setShstatus(String shstatus) {
		this.shstatus = shstatus;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * The underscore is kept in the accessor names, so JavaBean introspection sees this property
	 * as active_time.
	 */
	public String getActive_time() {
		return active_time;
	}

	public void setActive_time(String active_time) {
		this.active_time = active_time;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMoviesicon() {
		return moviesicon;
	}

	public void setMoviesicon(String moviesicon) {
		this.moviesicon = moviesicon;
	}

	public String getPowdericon() {
		return powdericon;
	}

	public void setPowdericon(String powdericon) {
		this.powdericon = powdericon;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getYinglevel() {
		return yinglevel;
	}

	public void setYinglevel(String yinglevel) {
		this.yinglevel = yinglevel;
	}

	public String getFenlevel() {
		return fenlevel;
	}

	public void setFenlevel(String fenlevel) {
		this.fenlevel = fenlevel;
	}

	public String getProducers() {
		return producers;
	}

	public void setProducers(String producers) {
		this.producers = producers;
	}

	public String getIsactor() {
		return isactor;
	}

	public void setIsactor(String isactor) {
		this.isactor = isactor;
	}

	public String getIsdirector() {
		return isdirector;
	}

	public void setIsdirector(String isdirector) {
		this.isdirector = isdirector;
	}

	public String getIsstagemanager() {
		return isstagemanager;
	}

	public void setIsstagemanager(String isstagemanager) {
		this.isstagemanager = isstagemanager;
	}

	public String getIsinvestor() {
		return isinvestor;
	}

	public void setIsinvestor(String isinvestor) {
		this.isinvestor = isinvestor;
	}

	@Override
	public String toString() {
		// Fields are printed in declaration order. A null field appears as the text null because
		// string concatenation converts it, so printing a fresh instance does not throw.
		return "B5_HDjianglibean [activeid=" + activeid + ", useractiveid="
				+ useractiveid + ", shstatus=" + shstatus + ", name=" + name
				+ ", picture=" + picture + ", active_time=" + active_time
				+ ", description=" + description + ", status=" + status
				+ ", moviesicon=" + moviesicon + ", powdericon=" + powdericon
				+ ", username=" + username + ", yinglevel=" + yinglevel
				+ ", fenlevel=" + fenlevel + ", producers=" + producers
				+ ", isactor=" + isactor + ", isdirector=" + isdirector
				+ ", isstagemanager=" + isstagemanager + ", isinvestor="
				+ isinvestor + "]";
	}

	

}
