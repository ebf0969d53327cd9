/*
 * Carries the goods part of a detail payload: names, text, picture, prices and a link as strings,
 * plus two int values. B1_2_XiangQingBean holds one of these in its resule field, next to a
 * B1_1_XiangQingTop and a related list. The class is Serializable, and all its fields are String
 * or int, so it serializes without further work.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class B1_1_XiangQingMiddle implements Serializable {
    private String goodsstatus;

    private String id;
    private String goodsname;
    private String description;
    private String picture2;
    private String price;
    private String specialprice;
    private String url;
    private String specialcategory;
    /**
     * CollectionStatus and moviecoin are primitives, so an instance whose setters were never
     * called reports 0 for both, not null. A caller therefore cannot tell an explicit 0 from a
     * value that was never set.
     */
    private int CollectionStatus;
    private int moviecoin;

    public String getGoodsstatus() {
        return goodsstatus;
    }

    public void setGoodsstatus(String goodsstatus) {
        this.goodsstatus = goodsstatus;
    }

    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return id;
    }
    public void setGoodsname(String goodsname){
        this.goodsname = goodsname;
    }
    public String getGoodsname(){
        return goodsname;
    }
    public void setDescription(String description){
        this.description = description;
    }
    public String getDescription(){
        return description;
    }
    public void setPicture2(String picture2){
        this.picture2 = picture2;
    }
    public String getPicture2(){
        return picture2;
    }
    public void setPrice(String price){
        this.price = price;
    }
    public String getPrice(){
        return price;
    }
    public void setSpecialprice(String specialprice){
        this.specialprice = specialprice;
    }
    public String getSpecialprice(){
        return specialprice;
    }
    public void setUrl(String url){
        this.url = url;
    }
    public String getUrl(){
        return url;
    }
    public void setSpecialcategory(String specialcategory){
        this.specialcategory = specialcategory;
    }
    public String getSpecialcategory(){
        return specialcategory;
    }
    public void setCollectionStatus(int CollectionStatus){
        this.CollectionStatus = CollectionStatus;
    }
    public int getCollectionStatus(){
        return CollectionStatus;
    }
    public void setMoviecoin(int moviecoin){
        this.moviecoin = moviecoin;
    }
    public int getMoviecoin(){
        return moviecoin;
    }

}
