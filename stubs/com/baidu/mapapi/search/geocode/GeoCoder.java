/*
 * Stand-in for the Baidu geocoding service. reverseGeoCode answers from the places file
 * (com.baidu.mapapi.Places): the address is the province, city, district and name of the nearest
 * place, the regions are the areas that hold the point; a point with no place near it is
 * RESULT_NOT_FOUND. The listener gets the result on the main thread, as from the real service.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng point = option.location;
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        Places.Place nearest = Places.nearest(point);
        if (nearest == null) {
            result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.address = Places.address(point);
            result.addressDetail = new ReverseGeoCodeResult.AddressDetail(nearest.province, nearest.city, nearest.district);
            for (Places.Place place : Places.all()) {
                if (place.contains(point)) {
                    result.poiRegionsInfoList.add(new ReverseGeoCodeResult.PoiRegionsInfo(place.name, place.tag));
                }
            }
        }
        main.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
