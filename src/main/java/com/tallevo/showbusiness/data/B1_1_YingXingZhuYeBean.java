/*
 * Holds one record: id, name, background picture, description and playname, two switches with
 * matching prices, a list of picture entries and a B1_1_ShiYingBgpicturesize object. Every value,
 * including the switches and prices, is stored as a String and returned as given. Parsing, and any
 * check that a price goes with an enabled switch, belongs to the caller. No defaults are filled
 * in, so unset fields, the list included, read back as null.
 */
package com.tallevo.showbusiness.data;

import java.util.List;

public class B1_1_YingXingZhuYeBean {

    private String id;
    private String name;
    private String bgpicture;
    private String description;
    private String signaturestatus; //签名开关
    private String groupphotostatus; //合影开关
    private String signatureprice; //签名价格
    private String groupphotoprice; //合影价格
    private String playname;

    /**
     * The list is stored and returned by reference. A caller that adds or removes entries through
     * getAtlaspicture changes this bean's list. A null list means none was set, which differs from
     * an empty one.
     */
    private List<B1_1_YingXingAtlaspicture> atlaspicture;
    private B1_1_ShiYingBgpicturesize bgpicturesize;
    

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBgpicture(String bgpicture) {
        this.bgpicture = bgpicture;
    }

    public String getBgpicture() {
        return bgpicture;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setSignaturestatus(String signaturestatus) {
        this.signaturestatus = signaturestatus;
    }

    public String getSignaturestatus() {
        return signaturestatus;
    }

    public void setGroupphotostatus(String groupphotostatus) {
        this.groupphotostatus = groupphotostatus;
    }

    public String getGroupphotostatus() {
        return groupphotostatus;
    }

    public void setSignatureprice(String signatureprice) {
        this.signatureprice = signatureprice;
    }

    public String getSignatureprice() {
        return signatureprice;
    }

    public void setGroupphotoprice(String groupphotoprice) {
        this.groupphotoprice = groupphotoprice;
    }

    public String getGroupphotoprice() {
        return groupphotoprice;
    }

    public void setPlayname(String playname) {
        this.playname = playname;
    }

    public String getPlayname() {
        return playname;
    }

    public List<B1_1_YingXingAtlaspicture> getAtlaspicture() {
        return atlaspicture;
    }

    public void setAtlaspicture(List<B1_1_YingXingAtlaspicture> atlaspicture) {
        this.atlaspicture = atlaspicture;
    }

    public B1_1_ShiYingBgpicturesize getBgpicturesize() {
        return bgpicturesize;
    }

    public void setBgpicturesize(B1_1_ShiYingBgpicturesize bgpicturesize) {
        this.bgpicturesize = bgpicturesize;
    }
}
