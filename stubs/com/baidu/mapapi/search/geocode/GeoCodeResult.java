/*
 * Stand-in for the Baidu search SDK's GeoCodeResult, a type only: the stand-in makes no forward
 * geocoding.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
