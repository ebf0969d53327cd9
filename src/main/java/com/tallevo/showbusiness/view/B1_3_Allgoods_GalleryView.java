/*
 * A Gallery with no added behavior. The attribute constructor lets layout XML inflate it.
 */
package com.tallevo.showbusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 全部商品页的大图画廊。
 */
public class B1_3_Allgoods_GalleryView extends Gallery {

	public B1_3_Allgoods_GalleryView(Context context) {
		super(context);
	}

	public B1_3_Allgoods_GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
