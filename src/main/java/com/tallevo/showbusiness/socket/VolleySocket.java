/*
 * Sends one RequestBean through a single shared Volley queue and hands back a ResultBean that
 * carries the request's flag. The queue is created lazily from the first bean's application
 * context, so the first call needs a non-null context.
 */
package com.tallevo.showbusiness.socket;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tallevo.showbusiness.data.HttpAction;
import com.tallevo.showbusiness.data.RequestBean;
import com.tallevo.showbusiness.data.ResultBean;

import java.util.Map;

/**
 * Volley 请求: 没有表单参数时 GET, 有时 POST; 结果在主线程交给 RequestBean 的回调
 */
public class VolleySocket {

	/**
	 * Static and unsynchronized; created on first use and reused for every later request.
	 */
	private static RequestQueue queue;

	public static void getStringRequest(final RequestBean bean) {
		if (queue == null) {
			queue = Volley.newRequestQueue(bean.getContext().getApplicationContext());
		}
		final SocketListener listener = bean.getListener();
		final int flag = bean.getRequest_flag();
		final Map<String, String> params = bean.getStr_parmas();
		// params also drives getParams below, so a null map both selects GET and sends no body.
		StringRequest request = new StringRequest(params == null ? Request.Method.GET : Request.Method.POST,
				HttpAction.toServer(bean.getUrl()), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (listener != null) {
							listener.response(new ResultBean(true, flag, response));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (listener != null) {
							// Failures carry an empty string, never the error details, so callers
							// can only check isSucceed.
							listener.response(new ResultBean(false, flag, ""));
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		// Allows 10 seconds with zero retries, so a slow reply fails once instead of being resent.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Caching is off, so every call goes out to the network rather than being answered from a
		// stored response.
		request.setShouldCache(false);
		queue.add(request);
	}
}
