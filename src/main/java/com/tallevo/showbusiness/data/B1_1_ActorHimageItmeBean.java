/*
 * Serializable bean with the same three actor fields, id, name and picture; the accessors store
 * and return values unchanged, and unset fields are null.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class B1_1_ActorHimageItmeBean implements Serializable{  
	private String actorid;
	private String actorname;
	private String actorpicture;
	public void setActorid(String actorid) {
		 this.actorid = actorid;
	 }
	public String getActorid() {
		return actorid;
	}
	public void setActorname(String actorname) {
		 this.actorname = actorname;
	 }
	public String getActorname() {
		return actorname;
	}
	public String getActorpicture() {
		return actorpicture;
	}
	public void setActorpicture(String actorpicture) {
		this.actorpicture = actorpicture;
	}
	
	
}
