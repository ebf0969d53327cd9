/*
 * Wraps one picture string. B1_1_YingXingZhuYeBean keeps a list of these in atlaspicture.
 */
package com.tallevo.showbusiness.data;

public class B1_1_YingXingAtlaspicture {
    private String picture;

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPicture() {
        return picture;
    }
}
