/*
 * Shows a navigation map that centres on the first location fix and then loads points near it from
 * the server. Fixes come from two places: this screen's LocationClient through MyLocationListener,
 * and EventUtil.GPS events in onEventComing. Both update the location dot and share isDingWei, so
 * whichever arrives first centres the map at zoom 16 and starts the only getNearbyPoints request.
 * A non-empty response replaces every overlay with one marker per point, labelled with its name.
 */
package com.garderio.wao.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.garderio.wao.R;
import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityMapBinding;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.http.json.FastJsonUtil;
import com.garderio.wao.model.MarkerModel;
import com.garderio.wao.util.EventUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapActivity extends BaseActivity<ActivityMapBinding> {
    BaiduMap mBaiduMap;
    LocationClient mLocationClient = null;
    /**
     * Shared by both fix sources; whichever sets it first wins.
     */
    boolean isDingWei=false;
    @Override
    protected void initData() {
        setTitle("地图导航");
        initMy();
    }
    //按当前位置拉取点位坐标
    private void getNearbyPoints(BDLocation location){
        // Values are doubles taken straight from the fix, which is why the map is typed String to
        // Object.
        Map<String ,Object> map=new HashMap<>();
        map.put("latitude",location.getLatitude());
        map.put("longitude",location.getLongitude());
        AppConfig.getNearbyPoints(this, map, new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                List<MarkerModel> markerModels = FastJsonUtil.getList(data, MarkerModel.class);
                // A null or empty result returns before addMarker, so no markers appear and
                // nothing is cleared.
                if(markerModels==null||markerModels.size()==0){
                    return;
                }
                addMarker(markerModels);
            }

            @Override
            public void onFailure(String msg) {
                // There is no retry: getNearbyPoints runs only from the first centring, so after a
                // failure the points are not requested again while the screen lives.
                toast(msg);
            }
        });
    }

    private void initMy() {

        // The LocationClient reports this screen's own fixes to MyLocationListener; event code 7
        // brings the service's fixes as well.
        mBaiduMap = b.bmapView.getMap();
        // 同意隐私政策，开启定位图层
        LocationClient.setAgreePrivacy(true);
        // No LocationClientOption is applied, so scan interval and coordinate type are the
        // client's defaults; a failure here is only logged.
        try {
            mBaiduMap.setMyLocationEnabled(true);
            //定位
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener(new MyLocationListener());
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * 自定义Marker 操作：设置图标，绘制点，设置文字样式。
     * */
    public void addMarker(List<MarkerModel> modelList) {
        // Clearing first means each response replaces all markers instead of adding to them.
        mBaiduMap.clear();

        for(int i=0;i<modelList.size();i++){
            // Each point gets its own inflated view; the name becomes the label rendered into its
            // icon.
            LatLng latLng=new LatLng(modelList.get(i).getLatitude(),modelList.get(i).getLongitude());
            View marker = LayoutInflater.from(this).inflate(R.layout.custom_marker_layout, null);
            TextView textView = marker.findViewById(R.id.marker_text);
            textView.setText(modelList.get(i).getName()); // 自定义文字
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(marker));
            // 在地图上添加Marker
            mBaiduMap.addOverlay(markerOptions);
        }

    }


    //封装的我的定位
    public void MyWeiZhi(BDLocation location) {
        //指定经纬度，实现点移动
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(status);

        //调整比例尺
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(16.0f);
        MapStatusUpdate status2 = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(status2);
        // Fetching points here ties the request to the one-time centring, so it uses the first
        // fix's coordinates.
        getNearbyPoints(location);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // The event data is cast to BDLocation, so GPS events must carry one; a null payload is
        // skipped.
        if(eventCenter.getEventCode()==EventUtil.GPS){
            BDLocation location= (BDLocation) eventCenter.getData();
            if(location!=null){
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // Same once-only centring as in MyLocationListener, guarded by the shared flag.
                if(!isDingWei){
                    MyWeiZhi(location);
                    isDingWei=true;
                }
            }

        }
    }

    /**
     * Registered in initMy, so the screen's own fixes update the map as the event path above does.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location != null && b.bmapView != null) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // If a GPS event already centred the map, this fix only moves the location dot.
                if(!isDingWei){
                    MyWeiZhi(location);
                    isDingWei=true;
                }
            }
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
     * Location is stopped and the layer disabled before the map view is destroyed.
     */
    @Override
    protected void onDestroy() {
        //停止定位
        mLocationClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        b.bmapView.onDestroy();
        super.onDestroy();
    }
}
