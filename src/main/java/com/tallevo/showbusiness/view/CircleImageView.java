/*
 * onDraw renders the image the normal ImageView way into a view-sized offscreen bitmap, then
 * paints that bitmap through a circle on the real canvas using a BitmapShader. The bitmap, its
 * canvas and the shader are rebuilt only when the view size changes, and reused otherwise.
 */
package com.tallevo.showbusiness.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: 先按 ImageView 的方式把图片画到离屏位图, 再只画出其中的内切圆。
 */
public class CircleImageView extends ImageView {

	private Bitmap mBitmap;
	private Canvas mBitmapCanvas;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Nothing is drawn without a drawable or before the view has a size.
		if (getDrawable() == null || width <= 0 || height <= 0) {
			return;
		}
		// The shader holds this bitmap, so it is replaced together with it. Later frames only
		// redraw the bitmap's pixels.
		if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
			mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			mBitmapCanvas = new Canvas(mBitmap);
			mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		// Clearing first stops the previous frame from showing through where the new image is
		// transparent.
		mBitmap.eraseColor(Color.TRANSPARENT);
		// super.onDraw applies scaleType, padding and the image matrix as usual, but onto the
		// offscreen canvas.
		super.onDraw(mBitmapCanvas);
		float cx = (getPaddingLeft() + width - getPaddingRight()) / 2f;
		float cy = (getPaddingTop() + height - getPaddingBottom()) / 2f;
		// The radius is half the smaller padded side, so a 100x80 view with no padding gets radius
		// 40, centered at (50, 40).
		float radius = Math.min(width - getPaddingLeft() - getPaddingRight(), height - getPaddingTop() - getPaddingBottom()) / 2f;
		canvas.drawCircle(cx, cy, radius, mPaint);
	}
}
