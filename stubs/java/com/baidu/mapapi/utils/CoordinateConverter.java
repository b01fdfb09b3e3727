// Stand-in for the Baidu map SDK (com.baidu.mapapi.utils): coordinate converter; takes the
// point and its source system (the stand-in's points are all bd09ll already).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        GPS, COMMON
    }

    private LatLng coord;
    private CoordType from;

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }
}
