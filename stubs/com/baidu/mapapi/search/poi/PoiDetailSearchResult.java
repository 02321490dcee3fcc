/*
 * Stand-in for the Baidu search SDK's PoiDetailSearchResult, a type only: the stand-in makes no such search.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
