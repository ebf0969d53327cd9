package com.tallevo.showbusiness.ui;

import android.app.TabActivity;
import android.os.Handler;

public class B0_MainActivity extends TabActivity {

	public static Handler mHandler;
}
