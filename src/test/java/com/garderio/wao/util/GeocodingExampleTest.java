/*
 * Checks reverse geocoding for a point that lies in no scenic area. The name falls back to
 * province plus city, and the default app id is chosen. A place with no category is placed around
 * the point, and it must not be taken for a scenic area.
 */
package com.garderio.wao.util;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.Places;
import com.garderio.wao.BackendRule;
import com.garderio.wao.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeocodingExampleTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aLocationOutsideAnyScenicAreaIsNamedByProvinceAndCityAndGetsTheDefaultAppId() {
        Screens.login("demo");
        // These fields are static, so they are cleared first; values left by earlier runs cannot
        // then end the wait early.
        GeocodingExample.lastJingQuName = "";
        GeocodingExample.Appid = "";

        // 杭州东站，不在景区里；站前还有一个没有分类的区域
        Places.Place untagged = new Places.Place();
        untagged.name = "东站广场";
        untagged.latitude = 30.2906;
        untagged.longitude = 120.2126;
        untagged.radius = 300;
        Places.all().add(untagged);
        GeocodingExample.performReverseGeocoding(Screens.location(30.2906, 120.2126));
        // Geocoding answers asynchronously, so the wait ends only when Appid takes the default
        // value.
        BackendRule.await(() -> "100001".equals(GeocodingExample.Appid));
        // The place is removed from the shared list so that later tests do not see it.
        Places.all().remove(untagged);
        assertEquals("浙江省杭州市", GeocodingExample.jingQuName);
    }
}
