/*
 * Combines a B1_1_XiangQingTop, a B1_1_XiangQingMiddle and a list of B1_2_XiangQingList2Bean into
 * one detail payload.
 */
package com.tallevo.showbusiness.data;

import java.util.List;

public class B1_2_XiangQingBean {
    /**
     * Despite its name, list holds a single B1_1_XiangQingTop, not a collection. The actual list
     * is relationlist.
     */
    private B1_1_XiangQingTop list;
    private B1_1_XiangQingMiddle resule;
    private List<B1_2_XiangQingList2Bean> relationlist;

    public B1_1_XiangQingTop getList() {
        return list;
    }

    public void setList(B1_1_XiangQingTop list) {
        this.list = list;
    }

    public B1_1_XiangQingMiddle getResule() {
        return resule;
    }

    public void setResule(B1_1_XiangQingMiddle resule) {
        this.resule = resule;
    }

    public List<B1_2_XiangQingList2Bean> getRelationlist() {
        return relationlist;
    }

    public void setRelationlist(List<B1_2_XiangQingList2Bean> relationlist) {
        this.relationlist = relationlist;
    }

}
