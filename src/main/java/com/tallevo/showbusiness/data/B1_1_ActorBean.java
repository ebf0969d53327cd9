/*
 * Serializable bean for one actor with id, name and picture, each a string stored and returned
 * unchanged by plain accessors; unset fields stay null and nothing is validated.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class B1_1_ActorBean implements Serializable{  
	private String actorid;
	private String actorname;
	
	private String actorpicture;//主演图片
	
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
