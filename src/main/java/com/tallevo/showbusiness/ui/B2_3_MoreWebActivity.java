package com.tallevo.showbusiness.ui;

import android.app.Activity;

public class B2_3_MoreWebActivity extends Activity {
}
