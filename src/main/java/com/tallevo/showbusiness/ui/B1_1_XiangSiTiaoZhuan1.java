package com.tallevo.showbusiness.ui;

import android.app.Activity;

public class B1_1_XiangSiTiaoZhuan1 extends Activity {
}
