// Stand-in for the Baidu map SDK's BaiduMapRoutePlan, which hands a route to the Baidu Map app. There is no such
// app here: openBaiduMapTransitRoute only records the route asked for (getLastTransitRoute) and shows nothing.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {

	private static RouteParaOption lastTransitRoute;

	public static void openBaiduMapTransitRoute(RouteParaOption option, Context context) {
		lastTransitRoute = option;
	}

	/** The route last asked for, or null. */
	public static RouteParaOption getLastTransitRoute() {
		return lastTransitRoute;
	}

	/** Nothing to release. */
	public static void finish(Context context) {
	}
}
