/*
 * Serializable bean for one movie entry with id, name and picture, each a string stored and
 * returned unchanged; fields left unset stay null.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class B1_1_MovieBeanListItemBean implements Serializable{  
	private String movieid;
	private String moviename;
	private String moviepicture;
	public void setMovieid(String movieid) {
		 this.movieid = movieid;
	 }
	public String getMovieid() {
		return movieid;
	}
	public void setMoviename(String moviename) {
		 this.moviename = moviename;
	 }
	public String getMoviename() {
		return moviename;
	}
	public void setMoviepicture(String moviepicture) {
		 this.moviepicture = moviepicture;
	 }
	public String getMoviepicture() {
		return moviepicture;
	}
	
}
