/*
 * Pairs a groupphotostatus string with an attribution string, the same shape as
 * B1_3_GoodsauctionBean.
 */
package com.tallevo.showbusiness.data;

public class B1_3_GroupphotoBean {

    private String groupphotostatus;
    private String attribution;

    public void setGroupphotostatus(String groupphotostatus) {
        this.groupphotostatus = groupphotostatus;
    }

    public String getGroupphotostatus() {
        return groupphotostatus;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public String getAttribution() {
        return attribution;
    }
}
