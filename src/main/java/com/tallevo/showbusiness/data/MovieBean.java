/*
 * Holds one page of B1_1_MovieBeanListItemBean items with the total page count; list stays null
 * and totalpage 0 until their setters are called.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;
import java.util.List;

public class MovieBean implements Serializable {
	private List<B1_1_MovieBeanListItemBean> list;
	private int totalpage;

	public void setList(List<B1_1_MovieBeanListItemBean> list) {
		this.list = list;
	}

	public List<B1_1_MovieBeanListItemBean> getList() {
		return this.list;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public int getTotalpage() {
		return this.totalpage;
	}

}
