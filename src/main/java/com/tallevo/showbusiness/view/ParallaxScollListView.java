/*
 * A list with a header image that stretches when the user pulls past the top. All the stretching
 * and snapping back is done by an ImageScaleAnimation, and this list feeds it its over-scroll,
 * scroll and touch events. Each hook forwards only once an image view has been set through
 * setParallaxImageView. setViewsBounds also does nothing before that, so call setParallaxImageView
 * first.
 */
package com.tallevo.showbusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 头部大图可拉伸的列表: 在顶部继续下拉时头图变高(最多到 setViewsBounds 算出的高度), 松手后回弹。
 * 拉伸与回弹由 ImageScaleAnimation 完成。
 */
public class ParallaxScollListView extends ListView {

	private ImageScaleAnimation mScale;

	public ParallaxScollListView(Context context) {
		super(context);
		init(context);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScale = new ImageScaleAnimation(null, this);
		mScale.init(context);
	}

	public void setParallaxImageView(ImageView imageView) {
		mScale.setParallaxImageView(imageView);
	}

	public void setViewsBounds(double zoomRatio) {
		if (mScale.mImageView != null) {
			mScale.setViewsBounds(zoomRatio);
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// When the helper reports that it used the over-scroll, the list's own over-scroll is
		// skipped. With no image set, the super call always runs.
		boolean consumed = mScale.mImageView != null && mScale.scrollByListener.overScrollBy(deltaX, deltaY,
				scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		return consumed || super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Forwards only while the image view is attached to a parent.
		if (mScale != null && mScale.mImageView != null && mScale.mImageView.getParent() != null) {
			mScale.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mScale.mImageView != null) {
			// The helper sees every touch event but can't consume it; the list's own handling
			// always runs and gives the return value.
			mScale.touchListener.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}
}
