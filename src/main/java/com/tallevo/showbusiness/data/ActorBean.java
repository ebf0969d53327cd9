/*
 * Wraps one page of B1_1_ActorHimageItmeBean entries and the total page count; list stays null
 * until set, totalpage defaults to 0, and the list is kept by reference.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;
import java.util.List;

public class ActorBean implements Serializable{  
	private List<B1_1_ActorHimageItmeBean> list;
	private int totalpage;
	public void setList(List<B1_1_ActorHimageItmeBean> list) {
		 this.list = list;
	 }
	public List<B1_1_ActorHimageItmeBean> getList() {
		return list;
	}
	public void setTotalpage(int totalpage) {
		 this.totalpage = totalpage;
	 }
	public int getTotalpage() {
		return totalpage;
	}
	
	
}
