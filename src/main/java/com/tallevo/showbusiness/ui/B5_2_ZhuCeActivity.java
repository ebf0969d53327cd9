package com.tallevo.showbusiness.ui;

import android.app.Activity;

public class B5_2_ZhuCeActivity extends Activity {
}
