package com.tallevo.showbusiness.ui;

import android.app.Activity;

public class B3_2_YuYueQianMingAty extends Activity {
}
