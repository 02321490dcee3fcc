/*
 * Stand-in for the Baidu Map SDK's map view (plain: no tiles are drawn). It shows the icon view of
 * each marker of its BaiduMap at the marker's position (the icon's bottom centre on the point), as
 * the map status centres and zooms them, and turns a tap into the tapped point for the map-click
 * listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    /** 缩放级别 0 时整个经度范围的像素数 */
    private static final double WORLD_PIXELS = 256;

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        MapStatus status = map.getMapStatus();
        double perDegree = pixelsPerDegree();
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        for (int i = 0; i < getChildCount() && i < map.overlays.size(); i++) {
            View icon = getChildAt(i);
            LatLng point = map.overlays.get(i).position;
            int x = (int) Math.round(getWidth() / 2.0 + (point.longitude - status.target.longitude) * perDegree);
            int y = (int) Math.round(getHeight() / 2.0 - (point.latitude - status.target.latitude) * perDegree / cos);
            icon.layout(x - icon.getMeasuredWidth() / 2, y - icon.getMeasuredHeight(), x + (icon.getMeasuredWidth() + 1) / 2, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MapStatus status = map.getMapStatus();
            double perDegree = pixelsPerDegree();
            double cos = Math.cos(Math.toRadians(status.target.latitude));
            map.tap(new LatLng(status.target.latitude - (event.getY() - getHeight() / 2.0) * cos / perDegree,
                    status.target.longitude + (event.getX() - getWidth() / 2.0) / perDegree));
        }
        return true;
    }

    private double pixelsPerDegree() {
        return WORLD_PIXELS * Math.pow(2, map.getMapStatus().zoom) / 360;
    }
}
