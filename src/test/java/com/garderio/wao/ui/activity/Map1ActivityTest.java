package com.garderio.wao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.garderio.wao.MyApplication;
import com.garderio.wao.R;
import com.garderio.wao.model.MoNiModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Map1ActivityTest {

    private ActivityController<Map1Activity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        LocationClient.setPosition(null);
    }

    @Test
    public void aTapMarksTheTappedPointAloneAndMakesItTheSimulatedPosition() {
        // 设备在断桥；第一次定位后地图以它为中心
        LocationClient.setPosition(new LatLng(30.2626, 120.1569));
        controller = Robolectric.buildActivity(Map1Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MapView map = controller.get().b.bmapView;

        tapCentre(map);
        tapCentre(map);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, map.getChildCount());
        assertEquals("30.2626,120.1569", ((TextView) map.getChildAt(0).findViewById(R.id.marker_text1)).getText().toString());
        MoNiModel simulated = MyApplication.getInstance().getLatLng();
        assertEquals(30.2626, simulated.getLatLng().latitude, 0);
        assertEquals(120.1569, simulated.getLatLng().longitude, 0);
        assertEquals("浙江省杭州市西湖区断桥", simulated.getAddress());
    }

    private static void tapCentre(MapView map) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        }
    }
}
