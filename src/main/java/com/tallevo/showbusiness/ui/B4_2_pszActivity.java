package com.tallevo.showbusiness.ui;

import android.app.Activity;

public class B4_2_pszActivity extends Activity {
}
