/*
 * Holds one goods variant row with the same fields as B1_2_ColoerGetSizItemBean, but it is
 * Serializable and names its size property goodssiz. B1_2_ColoerGetSizBean keeps a list of these
 * in colorlist.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class B1_2_SizGetColoerItemBean implements Serializable {
    private String id;
    private String goodsid;
    private String goodscolor;
    /**
     * goodsnum is text, not a number. A caller that adds or compares counts must parse it and deal
     * with null.
     */
    private String goodsnum;
    private String goodssiz;
    private String bigcategory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodscolor() {
        return goodscolor;
    }

    public void setGoodscolor(String goodscolor) {
        this.goodscolor = goodscolor;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getGoodssiz() {
        return goodssiz;
    }

    public void setGoodssiz(String goodssiz) {
        this.goodssiz = goodssiz;
    }

    public String getBigcategory() {
        return bigcategory;
    }

    public void setBigcategory(String bigcategory) {
        this.bigcategory = bigcategory;
    }
}
