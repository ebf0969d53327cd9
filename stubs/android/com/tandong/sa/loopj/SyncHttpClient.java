// Stand-in for SmartAndroid's repackaged loopj SyncHttpClient: hands on to android-async-http's SyncHttpClient,
// which runs the request and its callbacks on the calling thread.
package com.tandong.sa.loopj;

public class SyncHttpClient extends AsyncHttpClient {

	public SyncHttpClient() {
		super(new com.loopj.android.http.SyncHttpClient());
	}
}
