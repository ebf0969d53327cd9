/*
 * Carries one item record as a plain serializable bean: each getter and setter stores or returns
 * its field unchanged, with no validation, defaults or conversion, so unset fields stay null.
 * Prices, popularity values and times are all kept as strings, and one field, bigsize, nests
 * another bean object. toString prints every field, in declaration order, on one line.
 */
package com.tallevo.showbusiness.base;

import com.tallevo.showbusiness.data.ShowWithListItmeBean;

import java.io.Serializable;

/**
 * Because the class is Serializable, every field is written by Java serialization, so any object
 * placed in bigsize must itself be serializable or writing throws NotSerializableException.
 */
public class B1_1_ShoesBean implements Serializable  {  
	private String id;//商品主键
	private String actorname;
	private String name;//拍卖名
	private String userid;
	/**
	 * endtime and showtime are plain strings; nothing here parses them or checks their format.
	 */
	private String endtime;
	/**
	 * Stored as a String; nothing here parses it, so a caller that needs a number must parse it
	 * and handle null.
	 */
	private String rewardsentiment;//交互人气值
	private String rewardmoviecoin;//交互电影币
	private String condition;//商品品质
	
	private String movieid;
	private String language;//语言
	private String picture2;//封面图
	private String smallcategory;//小类（上装、衫等）
	private String bigcategory;//大类（衣服、鞋包等）
	private String url;
	private String actorid;
	private String description;//描述
	private String goodsname;//商品名
	/**
	 * price and specialprice are strings too, so comparing them as text orders characters, not
	 * amounts: "9" sorts after "10".
	 */
	private String price;//市场价
	private String status;
	private String picture;//图片
	private String showtime;//拍卖开始时间
	private String specialprice;//起拍价
	private String moviename;//电影名
	private String director;//导演名
	/**
	 * bigcategoryl is a separate field from bigcategory with its own accessors; writing one never
	 * changes the other.
	 */
	private String bigcategoryl;//剧照
	private String moviestatus;//影视是否收藏
	private ShowWithListItmeBean bigsize;//尺码是大类型
	/**
	 * Capitalised, unlike the other fields; its setter assigns it without this because the
	 * parameter differs only in case.
	 */
	private String CollectionStatus;
	private String panoramapicture;
	private String playname;//角色名称
	private String actoruserid;
	private String movierealpicture;
	private String auctionpicture;
	private String brandid;
	private String number;



	/**
	 * These accessors, like all the others in the class, neither copy nor check their argument, so
	 * a setter accepts null and empty strings alike.
	 */
	public String getMovierealpicture() {
		return movierealpicture;
	}

	public void setMovierealpicture(String movierealpicture) {
		this.movierealpicture = movierealpicture;
	}

	public String getAuctionpicture() {
		return auctionpicture;
	}

	public void setAuctionpicture(String auctionpicture) {
		this.auctionpicture = auctionpicture;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getActoruserid() {
		return actoruserid;
	}

	public void setActoruserid(String actoruserid) {
		this.actoruserid = actoruserid;
	}

	public String getPlayname() {
		return playname;
	}

	public void setPlayname(String playname) {
		this.playname = playname;
	}

	public String getActorid() {
		return actorid;
	}

	public void setActorid(String actorid) {
		this.actorid = actorid;
	}

	public String getPanoramapicture() {
		return panoramapicture;
	}

	public void setPanoramapicture(String panoramapicture) {
		this.panoramapicture = panoramapicture;
	}

	public String getCollectionStatus() {
		return CollectionStatus;
	}

	public void setCollectionStatus(String collectionStatus) {
		CollectionStatus = collectionStatus;
	}

	public String getMoviestatus() {
		return moviestatus;
	}

	public void setMoviestatus(String moviestatus) {
		this.moviestatus = moviestatus;
	}

	public String getActorname() {
		return actorname;
	}

	public void setActorname(String actorname) {
		this.actorname = actorname;
	}

	/**
	 * Returns the nested object itself, so changes made through it are seen by every holder of
	 * this bean.
	 */
	public ShowWithListItmeBean getBigsize() {
		return bigsize;
	}

	public void setBigsize(ShowWithListItmeBean bigsize) {
		this.bigsize = bigsize;
	}

	public String getBigcategoryl() {
		return bigcategoryl;
	}

	public void setBigcategoryl(String bigcategoryl) {
		this.bigcategoryl = bigcategoryl;
	}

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
	public void setUserid(String userid) {
		 this.userid = userid;
	 }
	public String getUserid() {
		return userid;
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
	public void setStatus(String status) {
		 this.status = status;
	 }
	public String getStatus() {
		return status;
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
	public void setMoviename(String moviename) { this.moviename = moviename;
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

	/**
	 * Builds one line of the form B1_1_ShoesBean [id=..., actorname=..., ...]; null fields print
	 * as the word null, and bigsize prints through its own toString.
	 */
	@Override
	public String toString() {
		return "B1_1_ShoesBean [id=" + id +
				", actorname=" + actorname +
				", name=" + name +
				", userid=" + userid +
				", endtime=" + endtime +
				", rewardsentiment=" + rewardsentiment +
				", rewardmoviecoin=" + rewardmoviecoin +
				", condition=" + condition +
				", movieid=" + movieid +
				", language=" + language +
				", picture2=" + picture2 +
				", smallcategory=" + smallcategory +
				", bigcategory=" + bigcategory +
				", url=" + url +
				", actorid=" + actorid +
				", description=" + description +
				", goodsname=" + goodsname +
				", price=" + price +
				", status=" + status +
				", picture=" + picture +
				", showtime=" + showtime +
				", specialprice=" + specialprice +
				", moviename=" + moviename +
				", director=" + director +
				", bigcategoryl=" + bigcategoryl +
				", moviestatus=" + moviestatus +
				", bigsize=" + bigsize +
				", CollectionStatus=" + CollectionStatus +
				", panoramapicture=" + panoramapicture +
				", playname=" + playname +
				", actoruserid=" + actoruserid +
				", movierealpicture=" + movierealpicture +
				", auctionpicture=" + auctionpicture +
				", brandid=" + brandid +
				", number=" + number +
				"]";
	}
}
