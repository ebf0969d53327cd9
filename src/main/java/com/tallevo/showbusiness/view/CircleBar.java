/*
 * Each setter stores its value and invalidates, so the next onDraw repaints ring, arc and text
 * from the current fields. The sweep is in degrees and is not clamped here.
 */
package com.tallevo.showbusiness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度: 灰色圆环上从 12 点方向顺时针画 sweepAngle 度的彩色弧, 中间写文字。
 */
public class CircleBar extends View {

	private float mSweepAngle = 0;
	private int mColor = 0xfffeb901;
	private String mText = "";
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public CircleBar(Context context) {
		super(context);
	}

	public CircleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSweepAngle(float sweepAngle) {
		mSweepAngle = sweepAngle;
		invalidate();
	}

	public void setMColor(int color) {
		mColor = color;
		invalidate();
	}

	public void setText(String text) {
		mText = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float diameter = Math.min(width, height);
		// Nothing is drawn before layout, or when padding leaves no room.
		if (diameter <= 0) {
			return;
		}
		// The stroke is a tenth of the diameter, and the radius is pulled in by half a stroke so
		// the ring stays inside the box. Diameter 200 gives stroke 20 and radius 90, so the outer
		// edge sits at 100.
		float stroke = diameter / 10;
		float cx = getPaddingLeft() + width / 2;
		float cy = getPaddingTop() + height / 2;
		float radius = (diameter - stroke) / 2;
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(stroke);
		mPaint.setColor(Color.rgb(230, 230, 230));
		canvas.drawArc(mOval, 0, 360, false, mPaint);
		mPaint.setColor(mColor);
		// A start of -90 is the top of the circle; a positive sweep runs clockwise over the gray
		// ring.
		canvas.drawArc(mOval, -90, mSweepAngle, false, mPaint);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(diameter / 5);
		mPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Text size is a fifth of the diameter. Because ascent is negative, shifting the baseline
		// by half of ascent plus descent centers the glyphs vertically on cy.
		canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
	}
}
