/*
 * Part of the Baidu map, search and location stand-ins (not in the SDK): the places their services
 * know, read from places.json beside this file. A place has a name, a tag (its category words), a
 * position and its province, city and district; an area (a scenic area, a station) also has a
 * radius in metres, and the points within it lie in that area.
 */
package com.baidu.mapapi;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class Places {

    /** 离所有地点都超过这个距离（米）的点没有地址 */
    private static final double COVERED_METRES = 20000;
    private static List<Place> all;

    public static class Place {
        public String name;
        public String tag;
        public double latitude;
        public double longitude;
        public double radius;
        public String province;
        public String city;
        public String district;

        public LatLng position() {
            return new LatLng(latitude, longitude);
        }

        public double distance(LatLng point) {
            return DistanceUtil.getDistance(point, position());
        }

        public boolean contains(LatLng point) {
            return radius > 0 && distance(point) <= radius;
        }
    }

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (all == null) {
            try (InputStream in = Places.class.getResourceAsStream("places.json")) {
                all = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8), Place.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return all;
    }

    /** 离点最近的地点；附近没有地点时为 null */
    public static Place nearest(LatLng point) {
        Place nearest = null;
        for (Place place : all()) {
            if (place.distance(point) <= COVERED_METRES && (nearest == null || place.distance(point) < nearest.distance(point))) {
                nearest = place;
            }
        }
        return nearest;
    }

    /** 点的地址：最近地点的省、市、区和名称；附近没有地点时为 null */
    public static String address(LatLng point) {
        Place place = nearest(point);
        return place == null ? null : place.province + place.city + place.district + place.name;
    }
}
