/*
 * Holds a status string, a message string and one B5_DingDanObjBean under orderlist, each with a
 * getter and setter. Because the class is Serializable, a non-null orderlist must also be
 * serializable for Java serialization of this object to succeed.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class B1_5_DingDanBean implements Serializable {
	
	/**
	 * The field name is capitalised and the setter parameter uses the same spelling, so the setter
	 * needs this.Status to assign the field.
	 */
	private String Status;

    private B1_5_DingDanObjBean orderlist;

    private String message;
    public void setStatus(String Status) {
         this.Status = Status;
     }
     public String getStatus() {
         return Status;
     }

	public B1_5_DingDanObjBean getOrderlist() {
		return orderlist;
	}
	public void setOrderlist(B1_5_DingDanObjBean orderlist) {
		this.orderlist = orderlist;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMessage() {
		return message;
	}

}
