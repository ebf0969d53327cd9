/*
 * Keeps a status string and an attribution string for the special-ticket entry, exposed through
 * getMovieTicketsstatus and getAttribution with matching setters. Both start as null.
 */
package com.tallevo.showbusiness.data;

public class B1_3_SpecialTicketsBean {
    public String getMovieTicketsstatus() {
        return MovieTicketsstatus;
    }

    public void setMovieTicketsstatus(String movieTicketsstatus) {
        this.MovieTicketsstatus = movieTicketsstatus;
    }
    private String MovieTicketsstatus;
    private String attribution;

    public void setAttribution(String attribution) {
         this.attribution = attribution;
     }
     public String getAttribution() {
         return attribution;
     }

}
