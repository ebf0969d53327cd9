/*
 * Holds one offer entry: id, name, description, picture, original and special price, url,
 * moviecoin and coinprice as strings, plus an int CollectionStatus. It mirrors
 * B1_1_XiangQingMiddle, except that moviecoin is a String here but an int there, and coinprice
 * exists only here. The class is Serializable and all its fields are String or int.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class B1_2_YouHuiDataBean implements Serializable {

    private String id;
    private String goodsname;
    private String description;
    private String picture2;
    private String price;
    private String specialprice;
    private String url;
    private String moviecoin;//副币
    private String coinprice;
    /**
     * An unset CollectionStatus reads 0. The setter's lower-case parameter is why its assignment
     * works without this.
     */
    private int CollectionStatus;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMoviecoin() {
        return moviecoin;
    }

    public void setMoviecoin(String moviecoin) {
        this.moviecoin = moviecoin;
    }

    public String getCoinprice() {
        return coinprice;
    }

    public void setCoinprice(String coinprice) {
        this.coinprice = coinprice;
    }

    public int getCollectionStatus() {
        return CollectionStatus;
    }

    public void setCollectionStatus(int collectionStatus) {
        CollectionStatus = collectionStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public String getPicture2() {
        return picture2;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setSpecialprice(String specialprice) {
        this.specialprice = specialprice;
    }

    public String getSpecialprice() {
        return specialprice;
    }

}
