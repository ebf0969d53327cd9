/*
 * Pairs a goodsauctionstatus string with an attribution string. Both are returned exactly as set
 * and are null by default.
 */
package com.tallevo.showbusiness.data;

public class B1_3_GoodsauctionBean {

    private String goodsauctionstatus;
    private String attribution;

    public void setGoodsauctionstatus(String goodsauctionstatus) {
        this.goodsauctionstatus = goodsauctionstatus;
    }

    public String getGoodsauctionstatus() {
        return goodsauctionstatus;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public String getAttribution() {
        return attribution;
    }

}
