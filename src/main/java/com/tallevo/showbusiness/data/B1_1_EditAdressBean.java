/*
 * Serializable result bean holding a status string, a message and an integer orderlist that
 * defaults to 0; the status field is spelled Status, and its accessors use that exact spelling.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class B1_1_EditAdressBean implements Serializable{  
	private int orderlist;
	private String Status;
	private String message;
	

	public void setStatus(String  Status) {
		 this. Status =  Status;
	 }
	public String getStatus() {
		return  Status;
	}

	public void setOrderlist(int orderlist) {
		 this.orderlist = orderlist;
	 }
	public int getOrderlist() {
		return orderlist;
	}
	public void setMessage(String message) {
		 this.message = message;
	 }
	public String getMessage() {
		return message;
	}
	
}
