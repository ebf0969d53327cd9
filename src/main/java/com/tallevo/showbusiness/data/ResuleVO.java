/*
 * Maps the outer JSON reply parsed by fastjson. B3_2_YuYueQianMingAty accepts it only when status
 * is "success" and code is "0", and then decrypts key and data.
 */
package com.tallevo.showbusiness.data;

/**
 * 加密返回: status, code, message, key (RSA 加密的 AES 密钥), data (AES 加密的内容)
 */
public class ResuleVO {
	private String status;
	/**
	 * Compared as the string "0"; a reply whose status is success but carries any other code is
	 * ignored.
	 */
	private String code;
	private String message;
	private String key;
	private String data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
