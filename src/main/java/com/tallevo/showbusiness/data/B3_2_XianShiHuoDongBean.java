/*
 * Stores one activity record as 23 string fields covering name, address, times, location, counts,
 * icons and movie details, each with a plain getter and setter. Numeric-looking values such as
 * longitude, latitude and the counts are kept as text, so any arithmetic needs parsing first. No
 * field has a starting value, so all are null until set, and toString prints all 23 in declaration
 * order.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class B3_2_XianShiHuoDongBean implements Serializable {
	
	
	private String id;
	private String name;
	private String active_address;
	/**
	 * The spelling menberscount is also used by the accessors, getMenberscount and
	 * setMenberscount, so searches for it must use this exact form.
	 */
	private String menberscount;
	private String moviesicon;
	private String powdericon;
	private String content;
	private String picture;
	/**
	 * endtime and active_time are plain strings; no date format is enforced, so the stored text is
	 * whatever the setter received.
	 */
	private String endtime;
	private String active_time;
	private String active_status;
	private String shooting_status;
	/**
	 * Stored as text: for example, "116.397" must go through Double.parseDouble to become a
	 * number, and that call throws on null or non-numeric text.
	 */
	private String longitude;
	private String ispublish;
	/**
	 * Declared between ispublish and voice rather than next to longitude, and toString follows
	 * declaration order, so latitude prints after ispublish.
	 */
	private String latitude;
	private String voice; 
	private String movieid;
	/**
	 * Field and accessors share the spelling provice, as in getProvice and setProvice.
	 */
	private String provice;
	/**
	 * surpluscount and partcount are strings, so comparing them as text misorders sizes:
	 * "10".compareTo("9") is negative. Parse both to integers before comparing amounts.
	 */
	private String surpluscount;
	private String partcount;
	private String movietype;
	private String filmtype;
	private String country;
	
	
	/**
	 * Concatenates every field as name=value, and null fields appear as "null". For example, an
	 * instance with only id "5" set begins "B3_2_XianShiHuoDongBean [id=5, name=null,
	 * active_address=null".
	 */
	@Override
	public String toString() {
		return "B3_2_XianShiHuoDongBean [id=" + id + ", name=" + name
				+ ", active_address=" + active_address + ", menberscount="
				+ menberscount + ", moviesicon=" + moviesicon
				+ ", powdericon=" + powdericon + ", content=" + content
				+ ", picture=" + picture + ", endtime=" + endtime
				+ ", active_time=" + active_time + ", active_status="
				+ active_status + ", shooting_status=" + shooting_status
				+ ", longitude=" + longitude + ", ispublish=" + ispublish
				+ ", latitude=" + latitude + ", voice=" + voice + ", movieid="
				+ movieid + ", provice=" + provice + ", surpluscount="
				+ surpluscount + ", partcount=" + partcount + ", movietype="
				+ movietype + ", filmtype=" + filmtype + ", country=" + country
				+ "]";
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getActive_address() {
		return active_address;
	}
	public void setActive_address(String active_address) {
		this.active_address = active_address;
	}
	public String getMenberscount() {
		return menberscount;
	}
	public void setMenberscount(String menberscount) {
		this.menberscount = menberscount;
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
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getActive_time() {
		return active_time;
	}
	public void setActive_time(String active_time) {
		this.active_time = active_time;
	}
	public String getActive_status() {
		return active_status;
	}
	public void setActive_status(String active_status) {
		this.active_status = active_status;
	}
	public String getShooting_status() {
		return shooting_status;
	}
	public void setShooting_status(String shooting_status) {
		this.shooting_status = shooting_status;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getIspublish() {
		return ispublish;
	}
	public void setIspublish(String ispublish) {
		this.ispublish = ispublish;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getVoice() {
		return voice;
	}
	public void setVoice(String voice) {
		this.voice = voice;
	}
	public String getMovieid() {
		return movieid;
	}
	public void setMovieid(String movieid) {
		this.movieid = movieid;
	}
	public String getProvice() {
		return provice;
	}
	public void setProvice(String provice) {
		this.provice = provice;
	}
	public String getSurpluscount() {
		return surpluscount;
	}
	public void setSurpluscount(String surpluscount) {
		this.surpluscount = surpluscount;
	}
	public String getPartcount() {
		return partcount;
	}
	public void setPartcount(String partcount) {
		this.partcount = partcount;
	}
	public String getMovietype() {
		return movietype;
	}
	public void setMovietype(String movietype) {
		this.movietype = movietype;
	}
	public String getFilmtype() {
		return filmtype;
	}
	public void setFilmtype(String filmtype) {
		this.filmtype = filmtype;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}

}
