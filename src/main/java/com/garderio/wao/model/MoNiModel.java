/*
 * Holds one picked position as a Baidu map LatLng together with its address text.
 */
package com.garderio.wao.model;

import com.baidu.mapapi.model.LatLng;

/**
 * 模拟位置：选中的坐标和它的地址
 */
public class MoNiModel {

    private LatLng latLng;
    private String address;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Reads latLng.latitude and latLng.longitude directly, so calling it before setLatLng throws
     * NullPointerException.
     */
    @Override
    public String toString() {
        return "MoNiModel{latitude=" + latLng.latitude + ", longitude=" + latLng.longitude + ", address='" + address + "'}";
    }
}
