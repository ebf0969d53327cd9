/*
 * Bundles everything VolleySocket.getStringRequest needs for one call. Callers fill it through the
 * setters, then hand it over, and it is read once when the request is built.
 */
package com.tallevo.showbusiness.data;

import android.content.Context;

import com.tallevo.showbusiness.socket.SocketListener;

import java.util.Map;

/**
 * 一次网络请求: 地址, 表单参数 (为空时 GET), 回调和标记
 */
public class RequestBean {
	/**
	 * Only its application context is used, and only when the shared Volley queue is first
	 * created.
	 */
	private Context context;
	private SocketListener listener;
	private String url;
	private Map<String, String> str_parmas;
	/**
	 * Copied into every ResultBean, so one listener can tell several requests apart.
	 */
	private int request_flag;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public SocketListener getListener() {
		return listener;
	}

	public void setListener(SocketListener listener) {
		this.listener = listener;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, String> getStr_parmas() {
		return str_parmas;
	}

	public void setStr_parmas(Map<String, String> str_parmas) {
		this.str_parmas = str_parmas;
	}

	public int getRequest_flag() {
		return request_flag;
	}

	public void setRequest_flag(int request_flag) {
		this.request_flag = request_flag;
	}
}
