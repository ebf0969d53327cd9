package com.tallevo.showbusiness.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class B1_3_Allgoods_GalleryImageView extends ImageView {
	
	float oldDistance;
	Bitmap bitmap;
	float[] values = new float[9];
	BitmapWH bitmapWH;
	int startX;
	int startY;
	int moveX;
	int type;
	static final int DRAG = 2;
	static final int ZOOM = 3;
	static final int NONE = 4;
	private int transY;
	private int transX;
	PointF midp;
	ImageState state;
	Matrix savedMatrix;
	Matrix matrix;
	BitmapScale bs;
	
	public B1_3_Allgoods_GalleryImageView(Context context) {
		super(context);
		savedMatrix = new Matrix();
		matrix = new Matrix();
		midp = new PointF();
		state = new ImageState();
		bitmapWH = new BitmapWH();
		bs = new BitmapScale();
	}
	
	public B1_3_Allgoods_GalleryImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		savedMatrix = new Matrix();
		matrix = new Matrix();
		midp = new PointF();
		state = new ImageState();
		bitmapWH = new BitmapWH();
		bs = new BitmapScale();
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		this.bitmap = bm;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null)
			return;
		// Both bounds stay zero until the first draw records them, so the first call always takes
		// the else branch.
		if(bs.scaleX != 0 && bs.scaleY != 0){
			canvas.save();
			matrix.getValues(values);
			// values[2] and values[5] are the X and Y translation. A positive offset is clamped to
			// 0, so the bitmap's left and top edges never move inside the view.
			if(0 < values[2]){
				values[2] = 0;
			}
			if(0 < values[5]){
				values[5] = 0;
			}
			// values[0] and values[4] are the X and Y scale. Both are set to the same value,
			// capped at 3 and held at the values recorded on the first draw.
			if(3.0f <= values[4]){
				values[4] = 3.0f;
				values[0] = 3.0f;
			}else if(values[4] <= bs.scaleY || values[0] <= bs.scaleX){
				values[4] = bs.scaleY;
				values[0] = bs.scaleX;
			}
			// values[0] is used for both axes because both scales were made equal above. For
			// example, a 400 px wide bitmap at scale 3 is 1200 wide.
			bitmapWH.width = bitmap.getWidth() * values[0];
			bitmapWH.height = bitmap.getHeight() * values[0];
			state.left = values[2];
			state.top = values[5];
			state.right = state.left + bitmapWH.width;
			state.bottom = state.top + bitmapWH.height;
			// If the right edge ends inside the view, the bitmap is shifted so that edge sits at the
			// view's right edge. For example, width 1200, left -200 and a 1080 wide view give right
			// 1000, so left becomes -120. The bottom is pinned to the view's bottom the same way.
			if(state.right <= getWidth()){
				values[2] = -(bitmapWH.width - getWidth());
			}
			if(state.bottom <= getHeight()){
				values[5] = -(bitmapWH.height - getHeight());
			}
			matrix.setValues(values);
			canvas.drawBitmap(bitmap, matrix, null);
			canvas.restore();
		}else{
			// First draw: remember the initial scale as the lower bound
			matrix.reset();
			float ws = (float) getWidth() / bitmap.getWidth();
			float hs = (float) getHeight() / bitmap.getHeight();
			canvas.save();
			matrix.postScale(ws, hs);
			canvas.drawBitmap(bitmap, matrix, null);
			canvas.restore();
			bs.scaleX = ws;
			bs.scaleY = hs;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Each gesture starts from the current matrix.
				savedMatrix.set(matrix);
				type = DRAG;
				startX = (int) (event.getX());
				startY = (int) (event.getY());
			break;
			case MotionEvent.ACTION_UP:
				type = NONE;
				savedMatrix.set(matrix);
			break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// spacing returns -10 when the second pointer can't be read, so ZOOM starts only
				// with a real positive distance.
				oldDistance = spacing(event);
				if (oldDistance > 0) {
					type = ZOOM;
					matrix.set(savedMatrix);
				}
			break;
			case MotionEvent.ACTION_MOVE:
				switch (type) {
					case ZOOM:
						midPoint(midp, event);
						matrix.set(savedMatrix);
						float newDistance = spacing(event);
						// A negative spacing means the second pointer is missing. Reusing oldDistance
						// makes the scale 1.
						if (newDistance < 0)
							newDistance = oldDistance;
						float scale = newDistance / oldDistance;
						matrix.postScale(scale, scale);
						// savedMatrix and oldDistance advance on every move, so each step scales by the
						// ratio to the previous move, not to the gesture start. For example, 100
						// to 110 to 121 applies 1.1 twice.
						savedMatrix.set(matrix);
						postInvalidate();
						oldDistance = newDistance;
					return true;
					case DRAG:
						matrix.set(savedMatrix);
						int newX = (int) (event.getX());
						int newY = (int) (event.getY());
						// The delta is measured from the last move because startX and startY are
						// reset below, so dragging is incremental.
						transX = newX - startX;
						transY = newY - startY;
						matrix.postTranslate(transX, transY);
						savedMatrix.set(matrix);
						startX = newX;
						startY = newY;
						postInvalidate();
					return true;
					default:
				}
		}
		// Every touch event is consumed.
		return true;
	}
	
	/**
	 * Distance between the first two pointers. If reading them throws, the result is -10.
	 */
	private float spacing(MotionEvent event) {
		float f = -10.0f;
		try {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			f = FloatMath.sqrt(x * x + y * y);
		}catch (Exception e) {
		}
		return f;
	}
	
	/**
	 * Midpoint of the first two pointers. point is left unchanged if reading them throws.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		try {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	class BitmapWH {
		public float width;
		public float height;
	}
	
	class BitmapScale {
		public float scaleX;
		public float scaleY;
	}
	
	private class ImageState {
		public float left;
		public float top;
		public float right;
		public float bottom;
	}
}
