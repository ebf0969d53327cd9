/*
 * Immutable outcome of one request, built by VolleySocket: succeed and flag mirror the request's
 * result and flag, and str_result is the response body, or an empty string on failure.
 */
package com.tallevo.showbusiness.data;

/**
 * 网络请求的结果: 是否成功, 请求的标记, 返回的文本
 */
public class ResultBean {
	private boolean succeed;
	private int flag;
	private String str_result;

	public ResultBean(boolean succeed, int flag, String str_result) {
		this.succeed = succeed;
		this.flag = flag;
		this.str_result = str_result;
	}

	public boolean isSucceed() {
		return succeed;
	}

	public int getFlag() {
		return flag;
	}

	public String getStr_result() {
		return str_result;
	}
}
