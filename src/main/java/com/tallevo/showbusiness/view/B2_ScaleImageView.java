/*
 * Measures to the offered width and a height that keeps the drawable's aspect ratio. With no
 * drawable, no intrinsic size, or an unspecified width mode, it measures like a normal ImageView.
 */
package com.tallevo.showbusiness.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按给定宽度、保持图片宽高比决定高度的图片(瀑布流格子用)。
 */
public class B2_ScaleImageView extends ImageView {

	public B2_ScaleImageView(Context context) {
		super(context);
	}

	public B2_ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
				|| MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Integer math truncates: width 300 with a 400x300 image gives 300*300/400 = 225. The
		// height spec is not consulted, so the result may exceed it.
		int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		setMeasuredDimension(width, height);
	}
}
