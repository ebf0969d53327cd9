/*
 * Single callback that receives each request's ResultBean, on success or failure.
 */
package com.tallevo.showbusiness.socket;

import com.tallevo.showbusiness.data.ResultBean;

/**
 * 网络请求的回调, 在主线程调用
 */
public interface SocketListener {
	void response(ResultBean result);
}
