/*
 * Holds one goods variant row as six strings: its own id, the goods id, color, count, size and
 * bigcategory. B1_2_ColoerGetSizBean keeps a list of these in sizelist.
 */
package com.tallevo.showbusiness.data;

public class B1_2_ColoerGetSizItemBean {


    private String id;
    private String goodsid;
    private String goodscolor;
    private String goodsnum;
    /**
     * The size property is goodssize here but goodssiz in B1_2_SizGetColoerItemBean, so code that
     * moves values between the two types must map it by hand.
     */
    private String goodssize;
    private String bigcategory;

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
    public void setBigcategory(String bigcategory){
        this.bigcategory = bigcategory;
    }
    public String getBigcategory(){
        return bigcategory;
    }

}
