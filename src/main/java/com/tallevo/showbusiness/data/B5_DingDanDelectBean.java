/*
 * Carries only the status string returned for an order deletion.
 */
package com.tallevo.showbusiness.data;

/**
 * 删除订单
 */
public class B5_DingDanDelectBean {
	private String status;

	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
}
