/*
 * Holds the fields of one response, each with a getter and a setter; the class computes and checks
 * no signature itself.
 */
package com.tallevo.showbusiness.data;

/**
 * 带签名的加密返回: signature = md5(token + timestamp + nonce)
 */
public class AesRsaSetBean {
	private String code;
	/**
	 * timestamp is the only int field, and all the others are strings, so a value must fit in a
	 * 32-bit int to be held.
	 */
	private int timestamp;
	private String nonce;
	private String signature;
	private String key;
	private String data;
	private String message;
	private String status;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
