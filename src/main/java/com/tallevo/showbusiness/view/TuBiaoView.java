/*
 * Draws a badge sized from the view's current height: a filled bar, white text over it and an icon
 * in the top left corner. The text comes from the first attribute of the TuBiaoView styleable or
 * from setText, and is kept in its own field, not as TextView's text.
 */
package com.tallevo.showbusiness.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.utils.SizeUtils;
import com.tandong.sa.bitmap.BitmapInfo;

@SuppressLint("DrawAllocation")
public class TuBiaoView extends TextView {
	String text = "";
	Context context;

	public TuBiaoView(Context context) {
		super(context);
		initView(context, null);
	}

	public TuBiaoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	public TuBiaoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		// Any failure while reading the attributes leaves the text empty.
		try {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.TuBiaoView);
			text = typedArray.getString(0);
			if (text == null) {
				text = "";
			}
			typedArray.recycle();
		} catch (Exception ex) {
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		Paint mPaint = new Paint();
		int h = getHeight();
		// Text size aims at half the view height, converted to sp and back with SizeUtils.
		int textsize = SizeUtils.sp2px(context,
				SizeUtils.px2sp(context, h / 2));
		BitmapInfo bitmapInfo = new BitmapInfo(context);
		Bitmap bmvip = bitmapInfo.getBitmapZoom(BitmapFactory.decodeResource(
				getResources(), R.drawable.icon_vip), h, h);
		mPaint.setColor(getResources().getColor(R.color.vip_bg));
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(h / 2);
		// The bar covers the lower half, from x = h/2. Its right edge grows with the text length;
		// for example, h 40 and 4 characters give 40 + 40 + 12 = 92.
		canvas.drawRect(h / 2, h / 2,
				h / 2 * text.length() / 2 + h + (text.length() * 3), h, mPaint);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(textsize);
		canvas.drawText(text, h, h - 4, mPaint);
		// The icon is drawn after the bar and the text, so it sits over them.
		canvas.drawBitmap(bmvip, 0, 0, mPaint);
		super.onDraw(canvas);
	}

	@Override
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

}
