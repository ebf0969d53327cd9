/*
 * Exercises the nearby tab. A faked last GPS fix decides where the map centres, and the two
 * filming locations appear as markers. A tapped marker opens an info window, and a tap on that
 * window starts the location page. The second test opens the tab through the main activity's
 * handler, with the place put into AppValue. It then checks that a later request still brings the
 * same tab back showing the new place. tap sends a down and an up at one screen point.
 */
package com.tallevo.showbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.ui.B0_MainActivity;
import com.tallevo.showbusiness.ui.B2_2_ChangJingActivity;
import com.tallevo.showbusiness.ui.B4_FuJinActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The nearby tab: the user's location, the filming locations as markers, their info windows. */
public class NearbyTest extends AppTest {

	/**
	 * Where the two markers sit; taps are aimed at these points projected to the screen, and the
	 * location page's end extras must equal them.
	 */
	private static final LatLng JIAYUGUAN = new LatLng(39.8017, 98.29);
	private static final LatLng SHENZHEN_BAY = new LatLng(22.501, 113.947);

	@Test
	public void nearbyCentresOnTheUserAndATappedMarkerOpensItsPlace() {
		// The fix is set before the app starts, because the map is expected to centre on it,
		// 39.75, 98.3, and not on either place.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.75);
		here.setLongitude(98.3);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		B0_MainActivity main = startApp();
		main.getTabHost().setCurrentTab(2);
		MapView mv = (MapView) currentTab(main).findViewById(R.id.fujin_map_mapView);
		BaiduMap map = mv.getMap();
		waitFor(() -> map.getMarkers().size() == 2);
		assertEquals(39.75, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(98.3, map.getMapStatus().target.longitude, 1e-9);

		tap(mv, mv.toScreenLocation(JIAYUGUAN));
		waitFor(() -> map.getInfoWindow() != null);
		View window = map.getInfoWindow().getView();
		assertEquals("嘉峪关城楼", text(window, R.id.fujin_map_tv_name));
		assertEquals("长城", text(window, R.id.fujin_map_describe));
		assertEquals("中国· 甘肃", text(window, R.id.fujin_map_address));

		// The start extras carry the user's fix and the end extras the tapped place; a location
		// page given such extras shows a route button, as SearchTest checks.
		Intent place = tapWindow(mv, JIAYUGUAN);
		assertEquals("1", place.getStringExtra("id"));
		assertEquals(39.75, place.getDoubleExtra("start_latitude", 0), 1e-9);
		assertEquals(98.3, place.getDoubleExtra("start_longtitude", 0), 1e-9);
		assertEquals(JIAYUGUAN.latitude, place.getDoubleExtra("end_latitude", 0), 1e-9);
		assertEquals(JIAYUGUAN.longitude, place.getDoubleExtra("end_longtitude", 0), 1e-9);
	}

	/** A location page's map button: the nearby tab shows that place, whether or not it was open before, even after a marker was tapped. */
	@Test
	public void aLocationPageShowsItsPlaceOnTheNearbyTab() {
		B0_MainActivity main = startApp();
		logIn("13800000000", "123456");
		// The place goes into AppValue as strings with four decimals. Message 3 on the main
		// handler then shows it on the nearby tab, and idling the main looper runs that message
		// before the current tab is cast.
		AppValue.latitude = "39.8017";
		AppValue.longtitude = "98.2900";
		B0_MainActivity.mHandler.sendEmptyMessage(3);
		shadowOf(Looper.getMainLooper()).idle();
		B4_FuJinActivity nearby = (B4_FuJinActivity) currentTab(main);
		MapView mv = (MapView) nearby.findViewById(R.id.fujin_map_mapView);
		BaiduMap map = mv.getMap();
		waitFor(() -> map.getInfoWindow() != null);
		assertEquals("嘉峪关城楼", text(map.getInfoWindow().getView(), R.id.fujin_map_tv_name));
		assertEquals(2, map.getMarkers().size());
		// A marker is tapped and another tab opened, so the second request must replace a window
		// already open and bring the nearby tab back.
		tap(mv, mv.toScreenLocation(JIAYUGUAN));
		drainReplies();
		main.getTabHost().setCurrentTab(3);

		AppValue.latitude = "22.5010";
		AppValue.longtitude = "113.9470";
		B0_MainActivity.mHandler.sendEmptyMessage(3);
		waitFor(() -> "深圳湾".equals(text(map.getInfoWindow().getView(), R.id.fujin_map_tv_name)));
		assertSame(nearby, currentTab(main));
		assertEquals("美人鱼", text(map.getInfoWindow().getView(), R.id.fujin_map_describe));
		assertEquals("2", tapWindow(mv, SHENZHEN_BAY).getStringExtra("id"));
	}

	private static void tap(View view, Point p) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	/** Taps the info window just above its place (it sits 105 px above it); returns the screen it started. */
	private static Intent tapWindow(MapView mv, LatLng place) {
		// 110 px up clears the window's 105 px offset by 5 px, so the tap hits the window and not
		// the marker below it. getNextStartedActivity removes the intent it returns, so a later
		// call sees only newer starts.
		Point p = mv.toScreenLocation(place);
		tap(mv, new Point(p.x, p.y - 110));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("the tap missed the info window", intent);
		assertEquals(B2_2_ChangJingActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
