/*
 * Stand-in for the Baidu Map SDK's map status: the centre (target) and the zoom level. A status
 * built with no target or zoom leaves that part of the map as it is.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** 用 update 中给出的部分改变本状态 */
    MapStatus with(MapStatus update) {
        return new MapStatus(update.target != null ? update.target : target, Float.isNaN(update.zoom) ? zoom : update.zoom);
    }

    /**
     * The real builder also sets target, rotate and overlook.
     */
    public static class Builder {
        private float zoom = Float.NaN;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(null, zoom);
        }
    }
}
