// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a point of interest tapped on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    String name;
    LatLng position;
}
