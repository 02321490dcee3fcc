/*
 * Stand-in for the Baidu search SDK's PoiIndoorResult, a type only: the stand-in makes no such search.
 */
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
