/*
 * Carries the data of one picture entry: ids, category, the addresses of the original and
 * compressed pictures, and a label position with its actor id, plus two flags. It is filled
 * through setters only, and toString prints every field except actorid.
 */
package com.tallevo.showbusiness.data;

//获取三维图片中的相应的值的 类
public class Image3Dbean {
	// 是否有三维图片   有就为  true  没有为 false
	private Boolean haspic2 = false;
	/**
	 * Both flags are boxed Booleans initialised to false, so a new instance reports false rather
	 * than null. Only passing null to a setter makes the getter return null, and unboxing that
	 * value in a condition would throw.
	 */
	private Boolean haspic = false;

	private String id;// 大图的id
	private String bigcategory;
	private String movieid;// 一级分类id  
	private String panoramapicture;// 原始图地址
	private String compresspicture;// 压缩图地址
	/**
	 * The coordinates are held as text, so a caller placing the label must parse them and handle
	 * null when they are unset.
	 */
	private String coordinatex;// 标签x坐标
	private String coordinatey;// 标签y坐标
	private String actorid;// 标签演员id

	
	public String getActorid() {
		return actorid;
	}

	public void setActorid(String actorid) {
		this.actorid = actorid;
	}

	public Boolean getHaspic2() {
		return haspic2;
	}

	public void setHaspic2(Boolean haspic2) {
		this.haspic2 = haspic2;
	}

	public Boolean getHaspic() {
		return haspic;
	}

	public void setHaspic(Boolean haspic) {
		this.haspic = haspic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBigcategory() {
		return bigcategory;
	}

	public void setBigcategory(String bigcategory) {
		this.bigcategory = bigcategory;
	}

	public String getMovieid() {
		return movieid;
	}

	public void setMovieid(String movieid) {
		this.movieid = movieid;
	}

	public String getPanoramapicture() {
		return panoramapicture;
	}

	public void setPanoramapicture(String panoramapicture) {
		this.panoramapicture = panoramapicture;
	}

	public String getCompresspicture() {
		return compresspicture;
	}

	public void setCompresspicture(String compresspicture) {
		this.compresspicture = compresspicture;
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

	@Override
	public String toString() {
		return "Image3Dbean [id=" + id + ", bigcategory=" + bigcategory + ", movieid=" + movieid + ", panoramapicture="
				+ panoramapicture + ", compresspicture=" + compresspicture + ", coordinatex=" + coordinatex
				+ ", coordinatey=" + coordinatey + ", haspic=" + haspic + ", haspic2=" + haspic2 + "]";
	}

}
