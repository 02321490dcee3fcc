/*
 * Plain bean for one map point: a name and its latitude and longitude.
 */
package com.garderio.wao.model;

/**
 * 地图导航的附近点位
 */
public class MarkerModel {

    private String name;
    /**
     * Primitive doubles default to 0.0, so an unset point reads as coordinates 0, 0 rather than as
     * absent.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
