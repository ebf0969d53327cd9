/*
 * Carries the upper part of a detail payload: movie, actor and play ids and names, a panorama
 * picture and two coordinates. B1_2_XiangQingBean stores one instance in its field named list,
 * even though it is a single object. Unlike B1_1_XiangQingMiddle, this class does not implement
 * Serializable.
 */
package com.tallevo.showbusiness.data;

public class B1_1_XiangQingTop {

    private String id;
    private String moviename;
    private String movieid;
    private String actorid;
    private String actorname;
    private String playname;
    private String panoramapicture;
	/**
	 * Both coordinates are kept as text and are null until set. Anything that positions content
	 * with them has to parse them first.
	 */
	private String coordinatex;
	private String coordinatey;
    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return id;
    }
    public void setMoviename(String moviename){
        this.moviename = moviename;
    }
    public String getMoviename(){
        return moviename;
    }
    public void setMovieid(String movieid){
        this.movieid = movieid;
    }
    public String getMovieid(){
        return movieid;
    }
    public void setActorid(String actorid){
        this.actorid = actorid;
    }
    public String getActorid(){
        return actorid;
    }
    public void setActorname(String actorname){
        this.actorname = actorname;
    }
    public String getActorname(){
        return actorname;
    }
    public void setPlayname(String playname){
        this.playname = playname;
    }
    public String getPlayname(){
        return playname;
    }
    public void setPanoramapicture(String panoramapicture){
        this.panoramapicture = panoramapicture;
    }
    public String getPanoramapicture(){
        return panoramapicture;
    }
	public String getCoordinatex() {
		return coordinatex;
	}
	public void setCoordinatex(String coordinatex) {
		this.coordinatex = coordinatex;
	}
	public String getCoordinatey() {
		return coordinatey;
	}
	public void setCoordinatey(String coordinatey) {
		this.coordinatey = coordinatey;
	}

}
