// Stand-in for SmartAndroid's repackaged loopj AsyncHttpClient: hands each request on to android-async-http
// (com.loopj.android.http.AsyncHttpClient). The URL first goes through HttpAction.toServer; the reply comes back on
// the Looper of the thread that called get(), with its headers as org.apache.http headers.
package com.tandong.sa.loopj;

import android.content.Context;

import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import com.tallevo.showbusiness.data.HttpAction;

public class AsyncHttpClient {

	private final com.loopj.android.http.AsyncHttpClient client;

	public AsyncHttpClient() {
		this(new com.loopj.android.http.AsyncHttpClient() {
			// android-async-http runs every request of a client in one shared HttpContext, where each request
			// files its connection; requests in flight together would read each other's (released) connection.
			// Each request gets its own context on top of the shared one (cookies stay shared).
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
					HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
					Context context) {
				return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
						responseHandler, context);
			}
		});
	}

	AsyncHttpClient(com.loopj.android.http.AsyncHttpClient client) {
		this.client = client;
		// android-async-http 1.4.11 would decode and re-encode the URL (turning the app's %2B into +);
		// the app's URLs are already encoded, so only spaces are escaped, as the old loopj did
		client.setURLEncodingEnabled(false);
	}

	public void setTimeout(int timeout) {
		client.setTimeout(timeout);
	}

	public void setMaxRetriesAndTimeout(int retries, int timeout) {
		client.setMaxRetriesAndTimeout(retries, timeout);
	}

	public void setCookieStore(PersistentCookieStore cookieStore) {
		client.setCookieStore(cookieStore.store);
	}

	public void get(String url, final AsyncHttpResponseHandler handler) {
		client.get(HttpAction.toServer(url).replace(" ", "%20"), new com.loopj.android.http.AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body) {
				handler.onSuccess(statusCode, headers(headers), body);
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body,
					Throwable error) {
				handler.onFailure(statusCode, headers(headers), body, error);
			}
		});
	}

	private static Header[] headers(cz.msebera.android.httpclient.Header[] headers) {
		if (headers == null) {
			return null;
		}
		Header[] result = new Header[headers.length];
		for (int i = 0; i < headers.length; i++) {
			result[i] = new BasicHeader(headers[i].getName(), headers[i].getValue());
		}
		return result;
	}
}
