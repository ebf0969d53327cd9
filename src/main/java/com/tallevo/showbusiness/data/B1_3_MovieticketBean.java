/*
 * Holds three strings for a movie-ticket entry: attribution, status and URL. Each is written and
 * read only through its own setter and getter and stays null until set.
 */
package com.tallevo.showbusiness.data;

public class B1_3_MovieticketBean {
    private String attribution;
    /**
     * Kept as free text; no check limits which values may be stored here.
     */
    private String movieticketstatus;
    public String getMovieticketurl() {
		return movieticketurl;
	}
	public void setMovieticketurl(String movieticketurl) {
		this.movieticketurl = movieticketurl;
	}
	private String movieticketurl;
    public String getMovieticketstatus() {
        return movieticketstatus;
    }

    public void setMovieticketstatus(String movieticketstatus) {
        this.movieticketstatus = movieticketstatus;
    }

    public void setAttribution(String attribution) {
         this.attribution = attribution;
     }
     public String getAttribution() {
         return attribution;
     }

}
