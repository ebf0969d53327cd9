// Stand-in for the Baidu map SDK's RouteParaOption: the start and end of a route to plan
// (the bus strategy is taken and not used).
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {

	public enum EBusStrategyType {
		bus_recommend_way
	}

	private LatLng startPoint;
	private LatLng endPoint;

	public RouteParaOption startPoint(LatLng startPoint) {
		this.startPoint = startPoint;
		return this;
	}

	public RouteParaOption endPoint(LatLng endPoint) {
		this.endPoint = endPoint;
		return this;
	}

	public RouteParaOption busStrategyType(EBusStrategyType busStrategyType) {
		return this;
	}

	public LatLng getStartPoint() {
		return startPoint;
	}

	public LatLng getEndPoint() {
		return endPoint;
	}
}
