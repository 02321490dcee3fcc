/*
 * Stand-in for the Baidu search SDK's POI detail: name and tag (category words, e.g. "旅游景点;寺庙").
 */
package com.baidu.mapapi.search.core;

public class PoiDetailInfo {

    public String name;
    public String tag;

    public PoiDetailInfo(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }
}
