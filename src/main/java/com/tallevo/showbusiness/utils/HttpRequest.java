/*
 * Holds one shared asynchronous HTTP client and two GET helpers that query the ongoing and ended
 * movie lists at the base URL. At class load the client gets a 5000 ms timeout and up to three
 * retries; initClient swaps in a cookie store persisted through the given Context, so calls made
 * before it use the client's default store.
 */
package com.tallevo.showbusiness.utils;

import android.content.Context;

import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.AsyncHttpResponseHandler;
import com.tandong.sa.loopj.PersistentCookieStore;

/*
 * Http请求类
 */
public class HttpRequest {

	public static final String base_url = "https://203.0.113.10/yingshiquanApp/index.php?";//	请求地址
	private static AsyncHttpClient client = new AsyncHttpClient();
	static {
		client.setTimeout(5000);
		client.setMaxRetriesAndTimeout(3, 5000);
	}
	public static void initClient(Context c) {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(c);
		client.setCookieStore(myCookieStore);
	}

	public static AsyncHttpClient getClient() {
		return client;
	}

	public static void  getPaiSheZhong( AsyncHttpResponseHandler res){
		String url=HttpRequest.base_url +"g=Portal&m=movie&a=queryMovieOngoing";
		client.get(url,res);
	}

	public static void  getYiWanCheng( AsyncHttpResponseHandler res){
		String  url= HttpRequest.base_url + "g=Portal&m=movie&a=queryMovieEnd";
		client.get(url,res);
	}
}
