/*
 * Holds one page of B1_2_XiangQingList2Bean entries together with the total page count.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;
import java.util.List;

public class B1_2_XiangShiBean implements Serializable {

    private List<B1_2_XiangQingList2Bean> list;
    /**
     * totalpage is an int, so it reads 0 until setTotalpage is called.
     */
    private int totalpage;

    public void setList(List<B1_2_XiangQingList2Bean> list) {
        this.list = list;
    }

    public List<B1_2_XiangQingList2Bean> getList() {
        return list;
    }

    public void setTotalpage(int totalpages) {
        this.totalpage = totalpages;
    }

    public int getTotalpage() {
        return totalpage;
    }


}
