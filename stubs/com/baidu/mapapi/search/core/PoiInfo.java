/*
 * Stand-in for the Baidu search SDK's POI: name, position and, when asked for, its detail.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * The real POI also carries uid, address and city.
 */
public class PoiInfo {

    public String name;
    public LatLng location;
    public PoiDetailInfo poiDetailInfo;

    public PoiInfo(String name, LatLng location, PoiDetailInfo poiDetailInfo) {
        this.name = name;
        this.location = location;
        this.poiDetailInfo = poiDetailInfo;
    }

    public String getName() {
        return name;
    }

    public LatLng getLocation() {
        return location;
    }

    public PoiDetailInfo getPoiDetailInfo() {
        return poiDetailInfo;
    }
}
