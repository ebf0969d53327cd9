package com.tallevo.showbusiness.ui;

import android.app.Activity;

public class B5_2_ChangeEmailActivity extends Activity {
}
