/*
 * Stand-in for the Baidu Map SDK's map POI, a type only: the stand-in map has no POI labels to tap.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
