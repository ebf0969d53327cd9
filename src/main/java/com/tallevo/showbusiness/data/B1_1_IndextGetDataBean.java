/*
 * Wraps one page of B1_1_ShoesBean items and the total page count; list stays null until set and
 * totalpage defaults to 0.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;
import java.util.List;

public class B1_1_IndextGetDataBean implements Serializable{  
	private List<B1_1_ShoesBean> list;
	private int totalpage;
	public void setList(List<B1_1_ShoesBean> list) {
		 this.list = list;
	 }
	public List<B1_1_ShoesBean> getList() {
		return list;
	}
	public void setTotalpage(int totalpage) {
		 this.totalpage = totalpage;
	 }
	public int getTotalpage() {
		return totalpage;
	}
	
}
