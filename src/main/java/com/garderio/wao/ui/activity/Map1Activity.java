/*
 * Shows a map with the device's location layer, fed by a LocationClient that uses GPS, bd09ll
 * coordinates and a one-second scan interval. The first fix animates the camera to it at zoom 16;
 * later fixes only move the location dot. Tapping the map clears every overlay, requests reverse
 * geocoding for the point and adds one marker labelled with its coordinates. Map view lifecycle
 * calls are forwarded from the activity, and on destroy location updates stop and the
 * application's simulated position is reset to null.
 */
package com.garderio.wao.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.garderio.wao.MyApplication;
import com.garderio.wao.R;
import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityMapBinding;
import com.garderio.wao.http.log.XLog;
import com.garderio.wao.util.GeocodingExample;

public class Map1Activity extends BaseActivity<ActivityMapBinding> {
    /**
     * Taken from the binding's map view in initMy; every later map call goes through it.
     */
    BaiduMap mBaiduMap;
    LocationClient mLocationClient = null;
    BDLocation lastLocation;
    /**
     * False until the first fix has centred the map; set to true so later fixes do not pull the
     * camera back after the user pans.
     */
    boolean isDingWei=false;
    @Override
    protected void initData() {
        setTitle("模拟定位");
        initMy();
    }
    private void initMy() {

        mBaiduMap = b.bmapView.getMap();
        // 同意隐私政策，开启定位图层
        LocationClient.setAgreePrivacy(true);
        // Anything thrown while building or starting the client is only logged, leaving the map
        // without location updates or tap handling.
        try {
            mBaiduMap.setMyLocationEnabled(true);
            //定位
            mLocationClient = new LocationClient(this);
            //配置定位参数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll");// 设置坐标类型
            // Requests a fix about every 1000 ms, and each one reaches MyLocationListener.
            option.setScanSpan(1000);
            mLocationClient.setLocOption(option);
            //设置位置变化的监听
            mLocationClient.registerLocationListener(new MyLocationListener());

            mLocationClient.start();

            //绘制地图点击的点。
            mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    //点击地图，清除地图上marker
                    mBaiduMap.clear();
                    //反地理编码，得到坐标点的位置.
                    GeocodingExample.performReverseGeocoding1(latLng);
                    // Because the map was just cleared, at most one tapped marker is shown at a
                    // time.
                    addMarker(latLng);
                    XLog.e("地图点击");
                }
                @Override
                public void onMapPoiClick(MapPoi mapPoi) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * 自定义Marker 操作：设置图标，绘制点，设置文字样式。
     * */
    public void addMarker(LatLng point) {
        // The view has no parent; BitmapDescriptorFactory.fromView renders it into the marker
        // icon.
        View marker = LayoutInflater.from(this).inflate(R.layout.custom_marker1_layout, null);
        TextView textView = marker.findViewById(R.id.marker_text1);
        // Full double precision is printed, for example "39.915,116.404".
        textView.setText(point.latitude + "," + point.longitude); // 自定义文字
        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromView(marker));
        // 在地图上添加Marker
        mBaiduMap.addOverlay(markerOptions);
    }


    //封装的我的定位
    public void MyWeiZhi(BDLocation location) {
        //指定经纬度，实现点移动
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The pan and the zoom are sent as two separate animations.
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(status);

        //调整比例尺
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(16.0f);
        MapStatusUpdate status2 = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(status2);

    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location != null && b.bmapView != null) {
                // The latest fix is kept in lastLocation on every callback, not just the first.
                lastLocation=location;
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // Only the first fix centres the map; the flag is set after the move so the move
                // happens once.
                if(!isDingWei){
                    MyWeiZhi(location);
                    isDingWei=true;
                }}
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        b.bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.bmapView.onPause();
    }

    /**
     * Location is stopped and the layer disabled before the map view is destroyed, so no fix is
     * applied to a destroyed view.
     */
    @Override
    protected void onDestroy() {
        //停止定位
        mLocationClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        b.bmapView.onDestroy();
        super.onDestroy();
        // Clearing the application's simulated position on exit resets any position held by
        // MyApplication.
        MyApplication.getInstance().setMoNiModel(null);
    }
}
