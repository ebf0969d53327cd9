// Stand-in for the Baidu map SDK's MapView: a plain View with no base map. It shows its BaiduMap's state on a
// blank ground: markers as red dots, the user's location as a blue dot, and the info window's view above its
// point. The scale is Baidu's (zoom 18 = 1 metre a pixel). A tap on the info window clicks its view, a tap
// within 24dp of a marker goes to the OnMarkerClickListener, any other tap to the OnMapClickListener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

	private static final double METRES_PER_DEGREE = 111320;

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dp = getResources().getDisplayMetrics().density;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/** Where a point lies on this view, in pixels from its top left corner. */
	public Point toScreenLocation(LatLng point) {
		MapStatus status = map.getMapStatus();
		double scale = pixelsPerDegree(status);
		double x = (point.longitude - status.target.longitude) * scale * Math.cos(Math.toRadians(status.target.latitude));
		double y = (status.target.latitude - point.latitude) * scale;
		return new Point((int) Math.round(getWidth() / 2.0 + x), (int) Math.round(getHeight() / 2.0 + y));
	}

	private LatLng fromScreenLocation(float x, float y) {
		MapStatus status = map.getMapStatus();
		double scale = pixelsPerDegree(status);
		return new LatLng(status.target.latitude - (y - getHeight() / 2.0) / scale,
				status.target.longitude + (x - getWidth() / 2.0) / scale / Math.cos(Math.toRadians(status.target.latitude)));
	}

	private static double pixelsPerDegree(MapStatus status) {
		return METRES_PER_DEGREE / Math.pow(2, 18 - status.zoom);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			@Override
			public void run() {
				map.loaded();
			}
		});
	}

	/** Lays out the info window's view above its point; null when none is shown. */
	private Rect infoWindowBounds() {
		InfoWindow infoWindow = map.getInfoWindow();
		if (infoWindow == null) {
			return null;
		}
		View v = infoWindow.getView();
		v.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		Point p = toScreenLocation(infoWindow.position);
		int left = p.x - v.getMeasuredWidth() / 2;
		int bottom = p.y + infoWindow.yOffset;
		return new Rect(left, bottom - v.getMeasuredHeight(), left + v.getMeasuredWidth(), bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFF2EFE9);
		paint.setStyle(Paint.Style.FILL);
		for (Marker marker : map.getMarkers()) {
			Point p = toScreenLocation(marker.getPosition());
			paint.setColor(Color.WHITE);
			canvas.drawCircle(p.x, p.y, 8 * dp, paint);
			paint.setColor(0xFFE53935);
			canvas.drawCircle(p.x, p.y, 6 * dp, paint);
		}
		MyLocationData me = map.getMyLocationData();
		if (me != null) {
			Point p = toScreenLocation(new LatLng(me.latitude, me.longitude));
			paint.setColor(0x331E88E5);
			canvas.drawCircle(p.x, p.y, (float) (me.accuracy * pixelsPerDegree(map.getMapStatus()) / METRES_PER_DEGREE), paint);
			paint.setColor(0xFF1E88E5);
			canvas.drawCircle(p.x, p.y, 5 * dp, paint);
		}
		Rect bounds = infoWindowBounds();
		if (bounds != null) {
			canvas.save();
			canvas.translate(bounds.left, bounds.top);
			map.getInfoWindow().getView().draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			tap(event.getX(), event.getY());
		}
		return true;
	}

	private void tap(float x, float y) {
		Rect bounds = infoWindowBounds();
		if (bounds != null && bounds.contains((int) x, (int) y)) {
			map.getInfoWindow().getView().performClick();
			return;
		}
		Marker nearest = null;
		double nearestDistance = 24 * dp;
		for (Marker marker : map.getMarkers()) {
			Point p = toScreenLocation(marker.getPosition());
			double distance = Math.hypot(p.x - x, p.y - y);
			if (distance <= nearestDistance) {
				nearest = marker;
				nearestDistance = distance;
			}
		}
		if (nearest != null) {
			map.clickMarker(nearest);
		} else {
			map.clickMap(fromScreenLocation(x, y));
		}
	}
}
