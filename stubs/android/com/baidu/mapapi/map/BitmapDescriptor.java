// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon; the map stand-in draws every marker as a dot.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
