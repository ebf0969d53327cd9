/*
 * Holds a status, a url and an attribution, all as strings. It has the same shape as the other
 * B1_3 status beans, with a url added.
 */
package com.tallevo.showbusiness.data;

public class B1_3_LocationBean {


    private String locationticktesstatus;
    /**
     * The url is stored as text with no check, so it may be null or empty whatever the status
     * holds. Callers should test it before use.
     */
    private String locationticktesurl;
    private String attribution;

    public String getLocationticktesstatus() {
        return locationticktesstatus;
    }

    public void setLocationticktesstatus(String locationticktesstatus) {
        this.locationticktesstatus = locationticktesstatus;
    }

    public String getLocationticktesurl() {
        return locationticktesurl;
    }

    public void setLocationticktesurl(String locationticktesurl) {
        this.locationticktesurl = locationticktesurl;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public String getAttribution() {
        return attribution;
    }

}
