/*
 * Holds one item record as 33 string fields covering ids, several price amounts, categories,
 * pictures, coordinates and related movie details, with getters, setters and an overriding
 * toString. Every field, including prices and numeric codes, is text that stays null until set,
 * and no setter validates its input. The compresspicture field has two accessor pairs, so both
 * spellings read and write the same value.
 */
package com.tallevo.showbusiness.data;

/**
 * 认领的物品
 */
public class B4_RenLingWP  {
	
	/**
	 * Text identifier, stored and returned exactly as given to setId.
	 */
	private String id;
	private String name;
	/**
	 * Kept apart from actorid below; the two ids are set independently and nothing here ties them
	 * together.
	 */
	private String userid;//拍卖人的id
	private String endtime;
	/**
	 * rewardmoviecoin and rewardsentiment are strings, so an amount such as "50" needs
	 * Integer.parseInt before arithmetic. That call throws NumberFormatException on null or
	 * non-numeric text.
	 */
	private String rewardmoviecoin;
	private String rewardsentiment;
	private String condition;
	private String movieid;
	private String language;
	/**
	 * A separate picture field from picture, panoramapicture and compresspicture. Each has its own
	 * accessors, and setting one leaves the others unchanged.
	 */
	private String picture2;
	private String smallcategory;//二级分类
	private String bigcategory;//一级分类
	private String url;//体验的网页地址
	private String description;
	private String goodsname;
	/**
	 * price, specialprice, coinprice and freight are independent text fields; nothing here keeps
	 * them consistent with one another. Code that adds them must parse each one. For example, new
	 * BigDecimal("0.10") keeps the exact decimal, which a double does not.
	 */
	private String price;
	/**
	 * The status code is text, so the test is "1".equals(status). A null status, the starting
	 * value, matches neither code.
	 */
	private String status;//1表示认领的商品，0表示发布与拍卖的商品
	private String picture;
	private String showtime;//游玩时间
	private String specialprice;//模范使用的金额
	private String rewardstatus;
	private String actorid;
	private String panoramapicture;//全景照照片
	/**
	 * coordinatex and coordinatey are strings with no enforced range or format, and each is set on
	 * its own.
	 */
	private String coordinatex;
	private String coordinatey;
	private String compresspicture;//压缩图片
	/**
	 * Also compared as text. A value other than "1" or "2" is stored as given, because the setter
	 * does not check it.
	 */
	private String type;//1-表示拍卖类型 2-免费申领，不需要支付
	private String coinprice;//金币
	private String director;
	private String moviename;
	private String freight;//快递费
	private String playname;
	private String moviestatus;

	/**
	 * The moviestatus accessors follow the same pattern as the rest: plain read and write with no
	 * transformation.
	 */
	public String getMoviestatus() {
		return moviestatus;
	}
	public void setMoviestatus(String moviestatus) {
		this.moviestatus = moviestatus;
	}
	public String getCompresspicture() {
		return compresspicture;
	}
	public void setCompresspicture(String compresspicture) {
		this.compresspicture = compresspicture;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getSmallcategory() {
		return smallcategory;
	}
	public void setSmallcategory(String smallcategory) {
		this.smallcategory = smallcategory;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public String getShowtime() {
		return showtime;
	}
	public void setShowtime(String showtime) {
		this.showtime = showtime;
	}
	public String getSpecialprice() {
		return specialprice;
	}
	public void setSpecialprice(String specialprice) {
		this.specialprice = specialprice;
	}
	public String getActorid() {
		return actorid;
	}
	public void setActorid(String actorid) {
		this.actorid = actorid;
	}
	public String getRewardstatus() {
		return rewardstatus;
	}
	public void setRewardstatus(String rewardstatus) {
		this.rewardstatus = rewardstatus;
	}
	public String getPanoramapicture() {
		return panoramapicture;
	}
	public void setPanoramapicture(String panoramapicture) {
		this.panoramapicture = panoramapicture;
	}
	public String getCoordinatex() {
		return coordinatex;
	}
	public void setCoordinatex(String coordinatex) {
		this.coordinatex = coordinatex;
	}
	public String getCoordinatey() {
		return coordinatey;
	}
	public void setCoordinatey(String coordinatey) {
		this.coordinatey = coordinatey;
	}
	/**
	 * This second accessor pair also targets compresspicture, so the last setter called wins under
	 * either spelling. For example, setCompresspicture("a") followed by setCompresspictur("b")
	 * leaves both getters returning "b".
	 */
	public String getCompresspictur() {
		return compresspicture;
	}
	public void setCompresspictur(String compresspictur) {
		this.compresspicture = compresspictur;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCoinprice() {
		return coinprice;
	}
	public void setCoinprice(String coinprice) {
		this.coinprice = coinprice;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getPlayname() {
		return playname;
	}
	public void setPlayname(String playname) {
		this.playname = playname;
	}
	public String getMoviename() {
		return moviename;
	}
	public void setMoviename(String moviename) {
		this.moviename = moviename;
	}
	public String getRewardmoviecoin() {
		return rewardmoviecoin;
	}
	public void setRewardmoviecoin(String rewardmoviecoin) {
		this.rewardmoviecoin = rewardmoviecoin;
	}
	public String getRewardsentiment() {
		return rewardsentiment;
	}
	public void setRewardsentiment(String rewardsentiment) {
		this.rewardsentiment = rewardsentiment;
	}
	public String getBigcategory() {
		return bigcategory;
	}
	public void setBigcategory(String bigcategory) {
		this.bigcategory = bigcategory;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Concatenates fields as name=value, so an unset field prints as "null". For example, a new
	 * instance begins "B4_RenLingWP [id=null, name=null".
	 */
	@Override
	public String toString() {
		return "B4_RenLingWP [id=" + id + ", name=" + name + ", userid="
				+ userid + ", endtime=" + endtime + ", rewardmoviecoin="
				+ rewardmoviecoin + ", rewardsentiment=" + rewardsentiment
				+ ", condition=" + condition + ", movieid=" + movieid
				+ ", language=" + language + ", picture2=" + picture2
				+ ", smallcategory=" + smallcategory + ", bigcategory="
				+ bigcategory + ", url=" + url + ", description=" + description
				+ ", goodsname=" + goodsname + ", price=" + price + ", status="
				+ status + ", picture=" + picture + ", showtime=" + showtime
				+ ", specialprice=" + specialprice + ", rewardstatus="
				+ rewardstatus + ", actorid=" + actorid + ", panoramapicture="
				+ panoramapicture + ", coordinatex=" + coordinatex
				+ ", coordinatey=" + coordinatey + ", compresspicture="
				+ compresspicture + ", type=" + type + ", coinprice=" + coinprice
				+ ", director=" + director + ", moviename=" + moviename
				+ ", freight=" + freight + ", playname=" + playname + "]";
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPicture2() {
		return picture2;
	}
	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public String getMovieid() {
		return movieid;
	}
	public void setMovieid(String movieid) {
		this.movieid = movieid;
	}

}
