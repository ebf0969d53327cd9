// Stand-in for SmartAndroid's repackaged loopj PersistentCookieStore: hands on to android-async-http's
// PersistentCookieStore, which keeps the cookies in the app's SharedPreferences.
package com.tandong.sa.loopj;

import android.content.Context;

public class PersistentCookieStore {

	final com.loopj.android.http.PersistentCookieStore store;

	public PersistentCookieStore(Context context) {
		store = new com.loopj.android.http.PersistentCookieStore(context);
	}
}
