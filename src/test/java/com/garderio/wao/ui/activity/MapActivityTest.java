/*
 * Checks that MapActivity, opened for the logged-in demo user with a fixed starting position,
 * centres the map on that first fix and adds one marker view per nearby point, each labelled by
 * its name. A later GPS event posted on the default EventBus must not move the map. At the end the
 * activity is destroyed and the fixed position is cleared.
 */
package com.garderio.wao.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.garderio.wao.BackendRule;
import com.garderio.wao.R;
import com.garderio.wao.Screens;
import com.garderio.wao.util.EventUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void centresOnItsOwnFirstFixAndMarksEachNearbyPointByName() {
        Screens.login("demo");
        // 断桥；没有耳机，后台服务没有启动
        LocationClient.setPosition(new LatLng(30.2626, 120.1569));
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        MapView map = controller.get().b.bmapView;
        // The markers are added only after the nearby points arrive, so the test waits for the
        // first child. The list asserted below follows the order in which the views were added.
        BackendRule.await(() -> map.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            names.add(((TextView) map.getChildAt(i).findViewById(R.id.marker_text)).getText().toString());
        }
        assertEquals(Arrays.asList("断桥", "西湖", "雷峰塔"), names);

        // 只在第一次定位时居中
        EventBus.getDefault().post(new EventCenter<>(EventUtil.GPS, Screens.location(30.2374, 120.1554)));
        // The posted event carries a different position, yet the status must still hold the first
        // fix exactly, with zoom 16.
        MapStatus status = map.getMap().getMapStatus();
        assertEquals(30.2626, status.target.latitude, 0);
        assertEquals(120.1569, status.target.longitude, 0);
        assertEquals(16f, status.zoom, 0);
        // Destroying the controller and clearing the static position keep this location from
        // leaking into later tests.
        controller.destroy();
        LocationClient.setPosition(null);
    }
}
