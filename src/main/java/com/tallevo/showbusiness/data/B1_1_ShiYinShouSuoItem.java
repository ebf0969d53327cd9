/*
 * Carries one search result item as a serializable bean: string fields for names, times, prices,
 * categories and pictures, plus two nested size objects, bigsize and smallsize. Each getter and
 * setter stores or returns its value unchanged, with no parsing or checks, so unset fields stay
 * null and numeric-looking values remain text for callers to convert.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

/**
 * Because the bean is Serializable, objects placed in bigsize and smallsize must be serializable
 * too, or Java serialization throws NotSerializableException.
 */
public class B1_1_ShiYinShouSuoItem implements Serializable  {  
	private String id;
	private String name;
	/**
	 * endtime and showtime are strings; nothing here parses them or checks their format.
	 */
	private String endtime;
	private String rewardsentiment;
	private String rewardmoviecoin;
	private String condition;
	private String movieid;
	private String language;
	private String picture2;
	private String smallcategory;
	private String bigcategory;
	private String url;
	private String description;
	private String goodsname;
	/**
	 * price and specialprice are strings, so sorting them as text puts "9" after "10"; parse them
	 * before comparing amounts.
	 */
	private String price;
	private String picture;
	private String showtime;
	private String specialprice;
	private String moviename;
	private String director;
	private String rewardstatus;//是否激活
	/**
	 * bigsize and smallsize are independent fields; setting one leaves the other as it was.
	 */
	private B1_1_ShiYingSouSuoBigSize bigsize;
	private B1_1_ShiYingSouSuoSmallSize smallsize;//尺码是小类型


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
	public void setEndtime(String endtime) {
		 this.endtime = endtime;
	 }
	public String getEndtime() {
		return endtime;
	}
	
	public void setRewardsentiment(String rewardsentiment) {
		 this.rewardsentiment = rewardsentiment;
	 }
	public String getRewardsentiment() {
		return rewardsentiment;
	}
	
	public void setRewardmoviecoin(String rewardmoviecoin) {
		 this.rewardmoviecoin = rewardmoviecoin;
	 }
	public String getRewardmoviecoin() {
		return rewardmoviecoin;
	}
	
	public void setCondition(String condition) {
		 this.condition = condition;
	 }
	public String getCondition() {
		return condition;
	}
	
	
	

	public void setMovieid(String movieid) {
		 this.movieid = movieid;
	 }
	public String getMovieid() {
		return movieid;
	}
	
	public void setLanguage(String language) {
		 this.language = language;
	 }
	public String getLanguage() {
		return language;
	}
	
	public void setPicture2(String picture2) {
		 this.picture2 = picture2;
	 }
	public String getPicture2() {
		return picture2;
	}
	
	public void setSmallcategory(String smallcategory) {
		 this.smallcategory = smallcategory;
	 }
	public String getSmallcategory() {
		return smallcategory;
	}
	
	public void setBigcategory(String bigcategory) {
		 this.bigcategory = bigcategory;
	 }
	public String getBigcategory() {
		return bigcategory;
	}
	
	public void setUrl(String url) {
		 this.url = url;
	 }
	public String getUrl() {
		return url;
	}
	
	public void setDescription(String description) {
		 this.description = description;
	 }
	public String getDescription() {
		return description;
	}
	
	public void setGoodsname(String goodsname) {
		 this.goodsname = goodsname;
	 }
	public String getGoodsname() {
		return goodsname;
	}
	
	public void setPrice(String price) {
		 this.price = price;
	 }
	public String getPrice() {
		return price;
	}
	
	public void setPicture(String picture) {
		 this.picture = picture;
	 }
	public String getPicture() {
		return picture;
	}
	
	public void setShowtime(String showtime) {
		 this.showtime = showtime;
	 }
	public String getShowtime() {
		return showtime;
	}
	
	public void setSpecialprice(String specialprice) {
		 this.specialprice = specialprice;
	 }
	public String getSpecialprice() {
		return specialprice;
	}
	
	/**
	 * rewardstatus is a string, not a boolean, so any test of it must compare text.
	 */
	public void setRewardstatus(String rewardstatus) {
		 this.rewardstatus = rewardstatus;
	 }
	public String getRewardstatus() {
		return rewardstatus;
	}
	
	public void setMoviename(String moviename) {
		 this.moviename = moviename;
	 }
	public String getMoviename() {
		return moviename;
	}
	
	public void setDirector(String director) {
		 this.director = director;
	 }
	public String getDirector() {
		return director;
	}
	public void setBigsize(B1_1_ShiYingSouSuoBigSize bigsize) {
		 this.bigsize = bigsize;
	 }
	/**
	 * Returns the nested object itself rather than a copy, so edits made through it change this
	 * item.
	 */
	public B1_1_ShiYingSouSuoBigSize getBigsize() {
		return bigsize;
	}
	public void setSmallsize(B1_1_ShiYingSouSuoSmallSize smallsize) {
		 this.smallsize = smallsize;
	 }
	public B1_1_ShiYingSouSuoSmallSize getSmallsize() {
		return smallsize;
	}
	
	
	
}
