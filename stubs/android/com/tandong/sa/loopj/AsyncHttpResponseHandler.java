// Stand-in for SmartAndroid's repackaged loopj AsyncHttpResponseHandler: receives a reply's status, headers and body.
// AsyncHttpClient runs the request with android-async-http and calls these on the Looper of the thread that made the request.
package com.tandong.sa.loopj;

import org.apache.http.Header;

public abstract class AsyncHttpResponseHandler {

	public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
