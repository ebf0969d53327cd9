// Stand-in for the Baidu map SDK's BaiduMap: the state of one MapView (centre and zoom, markers, the info window
// shown, the user's location) and its listeners. Status changes apply at once (no animation); MapView draws the
// state and turns taps into marker clicks, info window clicks and map clicks.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final MapView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
	private InfoWindow infoWindow;
	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;
	private boolean loaded;
	private OnMapClickListener mapClickListener;
	private OnMapLoadedCallback mapLoadedCallback;
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener mapStatusChangeListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		MapStatus old = status;
		status = update.applyTo(status);
		if (mapStatusChangeListener != null) {
			mapStatusChangeListener.onMapStatusChangeStart(old);
			mapStatusChangeListener.onMapStatusChange(status);
			mapStatusChangeListener.onMapStatusChangeFinish(status);
		}
		view.invalidate();
	}

	/** The same as setMapStatus: the stand-in does not animate. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/** Adds a marker at that very position (used by ClusterManager). */
	public Marker addMarker(LatLng position) {
		Marker marker = new Marker(position);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
		view.invalidate();
	}

	public void hideInfoWindow() {
		infoWindow = null;
		view.invalidate();
	}

	/** The info window shown, or null. */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
		follow();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		follow();
		view.invalidate();
	}

	/** The user's location when it is enabled and known, else null. */
	public MyLocationData getMyLocationData() {
		return myLocationEnabled ? myLocationData : null;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mapLoadedCallback = callback;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mapStatusChangeListener = listener;
	}

	private void follow() {
		if (myLocationData != null && myLocationConfiguration != null
				&& myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
			setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(myLocationData.latitude, myLocationData.longitude)));
		}
	}

	void loaded() {
		if (!loaded) {
			loaded = true;
			if (mapLoadedCallback != null) {
				mapLoadedCallback.onMapLoaded();
			}
		}
	}

	void clickMarker(Marker marker) {
		if (markerClickListener != null) {
			markerClickListener.onMarkerClick(marker);
		}
	}

	void clickMap(LatLng point) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}
}
