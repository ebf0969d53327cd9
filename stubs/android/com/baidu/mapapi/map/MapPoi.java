// Stand-in for the Baidu map SDK's MapPoi (a labelled place on the base map). The plain map stand-in has no
// base map, so no MapPoi is ever made and OnMapClickListener.onMapPoiClick is never called.
package com.baidu.mapapi.map;

public class MapPoi {
}
