/*
 * Receives broadcasts and keeps the latest channel_id extra in a static field.
 */
package com.tallevo.showbusiness.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送绑定的广播: 记下推送服务给出的 channelid, 登录时上传
 */
public class MyPushMessageReceiver extends BroadcastReceiver {

	/**
	 * Null until a broadcast carrying channel_id arrives; broadcasts without that extra leave the
	 * old value in place.
	 */
	public static String channelid;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("channel_id")) {
			channelid = intent.getStringExtra("channel_id");
		}
	}
}
