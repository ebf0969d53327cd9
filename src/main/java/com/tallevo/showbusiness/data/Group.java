/*
 * Holds a group's id, picture, name, owner name and picture, popularity, count and introduction.
 * Every value is set once by the constructor and read back through getters only, since there are
 * no setters.
 */
package com.tallevo.showbusiness.data;

//保存圈子的信息
public class Group {
	//圈子的id 
	private String id;
	//圈子的图片
	private int picture;
	//圈子的名字
	private String name;
	
	// 用户的头像  用户的名字
	private int user_picture;
	private String user_name;
	
	//圈子的人气
	private String people_number;
	//圈子被点赞了多少次  
	private String number;
	//圈子的简介
	private String jianjie;
	
	/**
	 * Several String parameters sit side by side, so arguments passed in the wrong order still
	 * compile and land in the wrong fields.
	 */
	public Group(String id, int picture, String name, int user_picture, String user_name, String people_number,
			String number, String jianjie) {
		super();
		this.id = id;
		this.picture = picture;
		this.name = name;
		this.user_picture = user_picture;
		this.user_name = user_name;
		this.people_number = people_number;
		this.number = number;
		this.jianjie = jianjie;
	}
	
	public String getId() {
		return id;
	}

	public int getPicture() {
		return picture;
	}

	public String getName() {
		return name;
	}

	public int getUser_picture() {
		return user_picture;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getPeople_number() {
		return people_number;
	}

	public String getNumber() {
		return number;
	}

	public String getJianjie() {
		return jianjie;
	}

	@Override
	public String toString() {
		return "Group [id=" + id + ", picture=" + picture + ", name=" + name + ", user_picture=" + user_picture
				+ ", user_name=" + user_name + ", people_number=" + people_number + ", number=" + number + ", jianjie="
				+ jianjie + "]";
	}
	
	
}
