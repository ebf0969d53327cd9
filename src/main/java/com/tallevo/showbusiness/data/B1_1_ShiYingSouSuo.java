/*
 * Wraps one page of B1_1_ShiYinShouSuoItem results and the total page count; list is null until
 * set, totalpage defaults to 0, and the list is kept by reference.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;
import java.util.List;

public class B1_1_ShiYingSouSuo implements Serializable{  


	private List<B1_1_ShiYinShouSuoItem> list;
	private int totalpage;
	
	public void setList(List<B1_1_ShiYinShouSuoItem> list) {
		 this.list = list;
	 }
	public List<B1_1_ShiYinShouSuoItem> getList() {
		return list;
	}
	public void setTotalpage(int totalpage) {
		 this.totalpage = totalpage;
	 }
	public int getTotalpage() {
		return totalpage;
	}
}
