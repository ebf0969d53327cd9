// Stand-in for the Baidu clusterutil's ClusterItem: an item that ClusterManager puts on the map.
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {

	LatLng getPosition();

	BitmapDescriptor getBitmapDescriptor();
}
