/*
 * Wraps one picture string, the same shape as B1_1_YingXingAtlaspicture.
 */
package com.tallevo.showbusiness.data;

public class B1_3_Atlaspicture {

    private String picture;

    public void setPicture(String picture){
        this.picture = picture;
    }
    public String getPicture(){
        return picture;
    }

}
