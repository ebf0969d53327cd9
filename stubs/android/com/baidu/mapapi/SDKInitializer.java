// Stand-in for the Baidu map SDK's SDKInitializer: the plain map stand-in has no native engine or key to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
