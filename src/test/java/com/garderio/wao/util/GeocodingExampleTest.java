package com.garderio.wao.util;

import static org.junit.Assert.assertEquals;

import com.baidu.location.BDLocation;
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
    public void aLocationInAScenicAreaIsNamedByItAndGetsItsAppIdOtherwiseByProvinceAndCity() {
        Screens.login("demo");
        GeocodingExample.lastName = "";
        GeocodingExample.Appid = "";

        // 断桥，在西湖风景名胜区里
        GeocodingExample.performReverseGeocoding(location(30.2626, 120.1569));
        BackendRule.await(() -> "100002".equals(GeocodingExample.Appid));
        assertEquals("浙江省杭州市西湖区西湖风景名胜区", GeocodingExample.name1);
        assertEquals("浙江省杭州市西湖风景名胜区", GeocodingExample.name2);

        // 杭州东站，不在景区里
        GeocodingExample.performReverseGeocoding(location(30.2906, 120.2126));
        BackendRule.await(() -> "100001".equals(GeocodingExample.Appid));
        assertEquals("浙江省杭州市", GeocodingExample.name2);
    }

    private static BDLocation location(double latitude, double longitude) {
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAddrStr("浙江省杭州市");
        return location;
    }
}
