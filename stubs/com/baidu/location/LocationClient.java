/*
 * Stand-in for the Baidu Location SDK's client (plain: no GPS or network positioning). The device's
 * position is what a test or the start example gives setPosition; after start() the client
 * reports it to its listeners on the main thread at once and then every scanSpan ms, with the
 * address from the places file (com.baidu.mapapi.Places) when the option asks for an address.
 * While no position is set there is no fix and nothing is reported.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile LatLng position;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            report();
            if (option.scanSpan > 0) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here; the real client needs it to reach the device's location
     * services.
     */
    public LocationClient(Context context) {
    }

    /** 设备所在位置（测试或启动示例设置）；null：没有定位 */
    public static void setPosition(LatLng latLng) {
        position = latLng;
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        main.removeCallbacks(locate);
        main.post(locate);
    }

    public void stop() {
        main.removeCallbacks(locate);
    }

    public void disableAssistantLocation() {
    }

    private void report() {
        LatLng here = position;
        if (here == null) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            BDLocation location = new BDLocation();
            location.setLatitude(here.latitude);
            location.setLongitude(here.longitude);
            if (option.isNeedAddress) {
                location.setAddrStr(Places.address(here));
            }
            listener.onReceiveLocation(location);
        }
    }
}
