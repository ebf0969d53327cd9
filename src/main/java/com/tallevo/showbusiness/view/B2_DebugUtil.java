/*
 * Sends debug, error and info messages to the Android log under one tag; while DEBUG is false,
 * each method does nothing.
 */
package com.tallevo.showbusiness.view;

import android.util.Log;

public class B2_DebugUtil {
    private static final boolean DEBUG = false;
    private static final String TAG = "PLA";

    public static void LogDebug(String log) {
        if (DEBUG)
            Log.d(TAG, log);
    }

    public static void LogError(String log) {
        if (DEBUG)
            Log.e(TAG, log);
    }
    
    public static void i(String log){
    	if(DEBUG)
    		Log.i(TAG, log);
    }
    
}
