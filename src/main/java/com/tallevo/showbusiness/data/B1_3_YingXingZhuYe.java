/*
 * Bundles the text fields id, name, bgpicture, description and playname with a list of
 * B1_3_Atlaspicture entries and one B1_1_ShiYingBgpicturesize object. Every field is null until
 * its setter runs, and no setter checks its input.
 */
package com.tallevo.showbusiness.data;

import java.util.List;

public class B1_3_YingXingZhuYe {
    private String id;

    private String name;

    private String bgpicture;

    /**
     * The setter stores the caller's list reference and the getter returns it unchanged. Adding to
     * or removing from the returned list therefore changes this object's contents as well.
     */
    private List<B1_3_Atlaspicture> atlaspicture;

    private String description;

    private String playname;

    /**
     * Typed with a class from the B1_1 group rather than B1_3, so changes to that class also
     * affect this bean.
     */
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

    public void setAtlaspicture(List<B1_3_Atlaspicture> atlaspicture) {
         this.atlaspicture = atlaspicture;
     }
     public List<B1_3_Atlaspicture> getAtlaspicture() {
         return atlaspicture;
     }

    public void setDescription(String description) {
         this.description = description;
     }
     public String getDescription() {
         return description;
     }

    public void setPlayname(String playname) {
         this.playname = playname;
     }
     public String getPlayname() {
         return playname;
     }

    public void setBgpicturesize(B1_1_ShiYingBgpicturesize bgpicturesize) {
         this.bgpicturesize = bgpicturesize;
     }
     public B1_1_ShiYingBgpicturesize getBgpicturesize() {
         return bgpicturesize;
     }

}
