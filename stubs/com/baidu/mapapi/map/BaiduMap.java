/*
 * Stand-in for the Baidu Map SDK's map controller (plain: no map is drawn). It keeps the markers,
 * the "my location" data and the map status it is given; its MapView shows each marker's icon view
 * at the marker's position, and a tap on the MapView calls the map-click listener with the point
 * tapped.
 */
package com.baidu.mapapi.map;

import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    final List<MarkerOptions> overlays = new ArrayList<>();
    private final MapView view;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private OnMapClickListener clickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** 地图当前的中心和缩放级别 */
    public MapStatus getMapStatus() {
        return status;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /**
     * Returns nothing here; the real map returns the Overlay it adds.
     */
    public void addOverlay(MarkerOptions marker) {
        overlays.add(marker);
        view.addView(marker.icon.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void clear() {
        overlays.clear();
        view.removeAllViews();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        status = status.with(update.status);
        view.requestLayout();
    }

    void tap(LatLng latLng) {
        if (clickListener != null) {
            clickListener.onMapClick(latLng);
        }
    }
}
