/*
 * Carries two strings, an attribution and a signature status, each with one getter and setter and
 * no validation; both start as null.
 */
package com.tallevo.showbusiness.data;

public class B1_3_SignatureBean {
    private String attribution;
    private String signaturestatus;

    public void setSignaturestatus(String signaturestatus) {
         this.signaturestatus = signaturestatus;
     }
     public String getSignaturestatus() {
         return signaturestatus;
     }

    public void setAttribution(String attribution) {
         this.attribution = attribution;
     }
     public String getAttribution() {
         return attribution;
     }

}
