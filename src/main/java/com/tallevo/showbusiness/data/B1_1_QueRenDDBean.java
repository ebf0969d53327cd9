package com.tallevo.showbusiness.data;

/**
 * 确认订单
 *
 */
public class B1_1_QueRenDDBean {
	/**
	 * This class is not Serializable, so it cannot travel in a Bundle or
	 * Intent as a Serializable.
	 */
	private String Status;
	/**
	 * Holds one B1_5_QueRenDDItme, not a list, despite the name.
	 */
	private B1_5_QueRenDDItme orderlist;
	private String message;
	
	public void setStatus(String Status) {
		 this.Status = Status;
	 }
	public String getStatus() {
		return Status;
	}
	public B1_5_QueRenDDItme getOrderlist() {
		return orderlist;
	}
	public void setOrderlist(B1_5_QueRenDDItme orderlist) {
		this.orderlist = orderlist;
	}
	public void setMessage(String message) {
		 this.message = message;
	 }
	public String getMessage() {
		return message;
	}
	
	

}
