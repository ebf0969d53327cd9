/*
 * Holds one page of B5_1_MyApplyBean items together with the total page count; totalpage is 0 and
 * list is null until their setters run.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;
import java.util.List;

public class B5_MyZiChang_DianYingPiaoBean implements Serializable {
	private List<B5_1_MyApplyBean> list;
	private int totalpage;

	public void setList(List<B5_1_MyApplyBean> list) {
		this.list = list;
	}

	public List<B5_1_MyApplyBean> getList() {
		return this.list;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public int getTotalpage() {
		return this.totalpage;
	}

}
