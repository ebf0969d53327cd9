// Stand-in for SmartAndroid's repackaged loopj TextHttpResponseHandler: hands the reply body on as UTF-8 text.
package com.tandong.sa.loopj;

import java.nio.charset.StandardCharsets;

import org.apache.http.Header;

public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

	public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

	public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		onSuccess(statusCode, headers, text(responseBody));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(statusCode, headers, text(responseBody), error);
	}

	private static String text(byte[] body) {
		if (body == null) {
			return null;
		}
		String text = new String(body, StandardCharsets.UTF_8);
		// a leading byte order mark is not part of the text
		return text.startsWith("\uFEFF") ? text.substring(1) : text;
	}
}
