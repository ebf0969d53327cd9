/*
 * Stores three text values for a DVD entry (an attribution, a status and a URL) through plain
 * getters and setters. Each value is null until it is set.
 */
package com.tallevo.showbusiness.data;

public class B1_3_MovieDVDBean {
    private String attribution;
    private String movieticketsDVDstatus;
    public String getMovieticketsDVDurl() {
		return movieticketsDVDurl;
	}
	public void setMovieticketsDVDurl(String movieticketsDVDurl) {
		this.movieticketsDVDurl = movieticketsDVDurl;
	}
	/**
	 * Declared below the accessors that use it, which Java allows with no effect on behaviour.
	 */
	private String movieticketsDVDurl;
    public void setAttribution(String attribution) {
         this.attribution = attribution;
     }
     public String getAttribution() {
         return attribution;
     }

    public String getMovieticketsDVDstatus() {
        return movieticketsDVDstatus;
    }

    public void setMovieticketsDVDstatus(String movieticketsDVDstatus) {
        this.movieticketsDVDstatus = movieticketsDVDstatus;
    }
}
