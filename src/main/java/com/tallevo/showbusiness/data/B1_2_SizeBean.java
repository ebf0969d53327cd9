/*
 * Serializable wrapper around a single size string, which is null until setGoodssize is called.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class B1_2_SizeBean implements Serializable {

    private String goodssize;

    public void setGoodssize(String goodssize){
        this.goodssize = goodssize;
    }
    public String getGoodssize(){
        return goodssize;
    }

}
