// Stand-in for the Baidu clusterutil's ClusterManager: puts each item on the map as its own marker (at the item's
// very LatLng) and does no grouping, so a change of map status has nothing to regroup.
package com.baidu.mapapi.clusterutil.clustering;

import java.util.Collection;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener {

	private final BaiduMap map;

	public ClusterManager(Context context, BaiduMap map) {
		this.map = map;
	}

	public void addItems(Collection<T> items) {
		for (T item : items) {
			map.addMarker(item.getPosition());
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
	}
}
