/*
 * Reuses the web page screen and only replaces its title, which works because the parent onCreate
 * has already inflated the layout.
 */
package com.tallevo.showbusiness.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.tallevo.showbusiness.R;

/**
 * 商品的购买网页(extra url): 和场景的更多介绍一样的网页, 标题为"商品购买"
 */
public class B1_1_XiangSiTiaoZhuan1 extends B2_3_MoreWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.aytitle)).setText("商品购买");
	}
}
