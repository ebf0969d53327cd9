/*
 * Holds one row of five strings: row id, goods id, color, count and size. It has the same fields
 * as B1_2_ColoerGetSizItemBean without bigcategory. B1_2_TiJiaoDD_SumBean collects these in its
 * data list.
 */
package com.tallevo.showbusiness.data;

public class B1_2_TiJiaoDD_sumlistBean {

    private String id;
    private String goodsid;
    private String goodscolor;
    /**
     * goodsnum stays text. Turning it into a quantity, and rejecting null or non-numeric values,
     * is left to the caller.
     */
    private String goodsnum;
    private String goodssize;

    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return id;
    }

    public void setGoodsid(String goodsid){
        this.goodsid = goodsid;
    }
    public String getGoodsid(){
        return goodsid;
    }

    public void setGoodscolor(String goodscolor){
        this.goodscolor = goodscolor;
    }
    public String getGoodscolor(){
        return goodscolor;
    }

    public void setGoodsnum(String goodsnum){
        this.goodsnum = goodsnum;
    }
    public String getGoodsnum(){
        return goodsnum;
    }

    public void setGoodssize(String goodssize){
        this.goodssize = goodssize;
    }
    public String getGoodssize(){
        return goodssize;
    }

}
