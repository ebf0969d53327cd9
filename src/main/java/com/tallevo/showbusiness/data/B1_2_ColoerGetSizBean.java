/*
 * Groups a status string, an int goods count and two lists: B1_2_SizGetColoerItemBean entries
 * under colorlist and B1_2_ColoerGetSizItemBean entries under sizelist. The class and getter names
 * pair each list with the opposite type, so keep that cross-over in mind when reading or filling
 * them.
 */
package com.tallevo.showbusiness.data;

import java.util.List;

public class B1_2_ColoerGetSizBean {

    private String Status;
    /**
     * goodsnum is an int here and reads 0 when unset, while each list item carries its own
     * goodsnum as a String.
     */
    private int goodsnum;
    private List<B1_2_SizGetColoerItemBean> colorlist;
    private List<B1_2_ColoerGetSizItemBean> sizelist;


    public List<B1_2_ColoerGetSizItemBean> getSizelist() {
        return sizelist;
    }

    public void setSizelist(List<B1_2_ColoerGetSizItemBean> sizelist) {
        this.sizelist = sizelist;
    }

    public List<B1_2_SizGetColoerItemBean> getColorlist() {
        return colorlist;
    }

    public void setColorlist(List<B1_2_SizGetColoerItemBean> colorlist) {
        this.colorlist = colorlist;
    }

    public int getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(int goodsnum) {
        this.goodsnum = goodsnum;
    }

    public void setStatus(String Status){
        this.Status = Status;
    }
    public String getStatus(){
        return Status;
    }

}
