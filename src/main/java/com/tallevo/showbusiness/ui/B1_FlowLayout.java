/*
 * onMeasure and onLayout apply the same wrapping rule to visible children, so the two must be
 * changed together, or children land outside the measured height.
 */
package com.tallevo.showbusiness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: 子控件从左到右排列, 一行放不下就换行(颜色、尺码选择按钮用)。
 */
public class B1_FlowLayout extends ViewGroup {

	private int mSpacing;// 子控件之间的间距

	public B1_FlowLayout(Context context) {
		this(context, null);
	}

	public B1_FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8dp converted to pixels; on a density-2 screen this is 16 px.
		mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit, every child stays on one line.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// lineWidth > 0 keeps a child wider than the row on its own line instead of wrapping
			// before anything is placed. Example: maxWidth 300, spacing 16, children 140 and 150:
			// 140+16+150=306 > 300, so the 150 child starts a second line.
			if (lineWidth > 0 && lineWidth + mSpacing + w > maxWidth) {
				height += lineHeight + mSpacing;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += (lineWidth > 0 ? mSpacing : 0) + w;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
			usedWidth = Math.max(usedWidth, lineWidth);
		}
		// Adds the last line, which the loop never closes; with no visible children the height
		// stays 0.
		height += lineHeight;
		setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Mirrors the measure test: left equals padding plus lineWidth plus spacing, so this
			// matches lineWidth + spacing + w > maxWidth from onMeasure, and children wrap at the
			// same points.
			if (left > getPaddingLeft() && left + w > maxRight) {
				left = getPaddingLeft();
				top += lineHeight + mSpacing;
				lineHeight = 0;
			}
			child.layout(left, top, left + w, top + h);
			left += w + mSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
