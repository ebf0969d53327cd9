/*
 * Pairs a list of B5_DingDanWeiFuKuanBeanItem entries with an int page count. The list is null and
 * totalpage is 0 until their setters run.
 */
package com.tallevo.showbusiness.data;

import java.util.List;

public class B5_DingDanWeiFuKuanBean {

    private List<B5_DingDanWeiFuKuanBeanItem> list;

	/**
	 * A primitive int, so an unset value reads as 0 rather than null.
	 */
	private int totalpage;

    public void setList(List<B5_DingDanWeiFuKuanBeanItem> list) {
         this.list = list;
     }
     public List<B5_DingDanWeiFuKuanBeanItem> getList() {
         return list;
     }

    public void setTotalpage(int totalpage) {
         this.totalpage = totalpage;
     }
     public int getTotalpage() {
         return totalpage;
     }

}
