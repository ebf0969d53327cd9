/*
 * Holds seventeen fields for one record: sixteen strings plus bigsize, a B1_1_ShiYingBgpicturesize
 * with an integer width and height. Each field has a plain getter and setter, and nothing is
 * checked or derived.
 */
package com.tallevo.showbusiness.data;

/**
 * 拍摄场景
 */
public class B2_2_ChangjingBean {
	private String id;
	private String name;
	private String moviename;
	private String actorname;
	private String playname;
	private String description;
	private String countryname;
	private String provicename;
	private String cityname;
	/**
	 * The three picture strings are held separately, and none is derived from another.
	 */
	private String picture;
	private String picture2;
	private String panoramapicture;
	/**
	 * bigsize is the only non-string field and starts as null, so reading its width or height
	 * needs a null check first.
	 */
	private B1_1_ShiYingBgpicturesize bigsize;
	private String url;
	/**
	 * latitude and longitude are text, so map use needs Double.parseDouble, which throws on null
	 * or non-numeric values.
	 */
	private String latitude;
	private String longitude;
	/**
	 * A free-text value; this class does not limit it to any set of states.
	 */
	private String CollectionStatus;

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
	public void setMoviename(String moviename) {
		this.moviename = moviename;
	}
	public String getMoviename() {
		return moviename;
	}
	public void setActorname(String actorname) {
		this.actorname = actorname;
	}
	public String getActorname() {
		return actorname;
	}
	public void setPlayname(String playname) {
		this.playname = playname;
	}
	public String getPlayname() {
		return playname;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setCountryname(String countryname) {
		this.countryname = countryname;
	}
	public String getCountryname() {
		return countryname;
	}
	public void setProvicename(String provicename) {
		this.provicename = provicename;
	}
	public String getProvicename() {
		return provicename;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getCityname() {
		return cityname;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}
	public String getPicture2() {
		return picture2;
	}
	public void setPanoramapicture(String panoramapicture) {
		this.panoramapicture = panoramapicture;
	}
	public String getPanoramapicture() {
		return panoramapicture;
	}
	public void setBigsize(B1_1_ShiYingBgpicturesize bigsize) {
		this.bigsize = bigsize;
	}
	public B1_1_ShiYingBgpicturesize getBigsize() {
		return bigsize;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setCollectionStatus(String CollectionStatus) {
		this.CollectionStatus = CollectionStatus;
	}
	public String getCollectionStatus() {
		return CollectionStatus;
	}
}
