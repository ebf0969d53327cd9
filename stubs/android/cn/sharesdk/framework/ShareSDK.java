// Stand-in for ShareSDK's ShareSDK: sharing goes through Android's ACTION_SEND chooser (OnekeyShare), so there
// is no platform SDK to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
