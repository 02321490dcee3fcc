/*
 * Stand-in for the Baidu Map SDK's map status change: the parts of the status it sets.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
