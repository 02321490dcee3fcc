/*
 * Turns a location into place names through Baidu reverse geocoding and keeps the results in
 * public static fields. Whenever the scenic-area name changes, it asks AppConfig.getAppId for an
 * id and stores it in Appid. performReverseGeocoding builds names from the province, city and
 * district plus any POI regions tagged as scenic, and falls back to the address detail alone when
 * no regions come back. performReverseGeocoding1 stores the formatted address for a given LatLng
 * as a MoNiModel on MyApplication. Each call makes its own GeoCoder and destroys it on the first
 * reply, or at once when no request is sent. Results arrive later through callbacks, so the fields
 * hold whatever the latest reply set.
 */
package com.garderio.wao.util;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garderio.wao.MyApplication;
import com.garderio.wao.http.AppConfig;
import com.garderio.wao.http.ResultListener;
import com.garderio.wao.http.json.FastJsonUtil;
import com.garderio.wao.model.MoNiModel;
import com.hjq.toast.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GeocodingExample {

    /**
     * Either province+city+district plus the first scenic region name, or a shorter fallback built
     * from the address detail.
     */
    public static String placeName = "";
    public static String jingQuName = "";
    /**
     * Holds the last jingQuName sent, so repeated results for the same area make no new request.
     */
    public static String lastJingQuName = "";
    /**
     * Set from the "appliesId" field of a successful getAppId reply; on failure it keeps its old
     * value and a toast shows the message.
     */
    public static String Appid = "";

    /**
     * A request is sent only when both the location and its address string are non-null; otherwise
     * the GeoCoder is destroyed and no field changes.
     */
    public static void performReverseGeocoding(BDLocation location) {
        // 创建 GeoCoder 实例
        GeoCoder geoCoder = GeoCoder.newInstance();

        // 设置结果监听器
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geocodeResult) {


            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeocodeResult) {
                // Destroying the GeoCoder first releases it whatever happens to the result below.
                geoCoder.destroy();
                // This branch handles a failed search or a reply with no POI regions, deriving
                // names from the address detail and then returning.
                if (reverseGeocodeResult == null || reverseGeocodeResult.error != SearchResult.ERRORNO.NO_ERROR
                        || (reverseGeocodeResult != null && reverseGeocodeResult.getPoiRegionsInfoList() == null)
                        || (reverseGeocodeResult != null && reverseGeocodeResult.getPoiRegionsInfoList().size() == 0)) {
                    // Any exception in this branch is reported to CrashReport instead of being
                    // thrown, and the method still returns.
                    try {
                        if (reverseGeocodeResult.getAddressDetail() != null&&reverseGeocodeResult.getAddressDetail().province!=null) {
                            // With province P, city C and district D, placeName becomes PCD and
                            // jingQuName becomes PC.
                            placeName = reverseGeocodeResult.getAddressDetail().province + reverseGeocodeResult.getAddressDetail().city + reverseGeocodeResult.getAddressDetail().district;
                            jingQuName = reverseGeocodeResult.getAddressDetail().province + reverseGeocodeResult.getAddressDetail().city ;
                            if (!lastJingQuName.equals(jingQuName)){
                                lastJingQuName=jingQuName;
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("jingQuName", "");
                                AppConfig.getAppId(map, new ResultListener() {
                                    @Override
                                    public void onSuccess(String result, String message) {
                                        Appid = FastJsonUtil.getString(result, "appliesId");
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        ToastUtils.show(message);
                                    }
                                });
                            }
                        } else {
                            // When the detail or its province is missing, the names stay as they
                            // were and only a report is sent.
                            CrashReport.postCatchedException(new Throwable("getAddressDetail ==null  || getAddressDetail.province==null"));
                        }
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                    }
                    return;

                }
                // Only regions whose tag contains "景点" are kept; the first one goes into placeName
                // and the last into jingQuName.
                List<ReverseGeoCodeResult.PoiRegionsInfo> poiRegionsInfoList=new ArrayList<>();
                for (int i = 0; i < reverseGeocodeResult.getPoiRegionsInfoList().size(); i++) {
                    String regionName = reverseGeocodeResult.getPoiRegionsInfoList().get(i).getRegionName();
                    String regionTag = reverseGeocodeResult.getPoiRegionsInfoList().get(i).getRegionTag();

                    // A region without a tag is not a scenic one.
                    if (regionName != null && regionTag != null && regionTag.contains("景点")) {
                        poiRegionsInfoList.add(reverseGeocodeResult.getPoiRegionsInfoList().get(i));

                    }
                }
                try {

                    // With scenic regions A then B, placeName is P+C+D+A and jingQuName is P+C+B.
                    // With no scenic regions, both names are P+C.
                    if (poiRegionsInfoList.size() != 0) {
                        placeName = reverseGeocodeResult.getAddressDetail().province + reverseGeocodeResult.getAddressDetail().city+reverseGeocodeResult.getAddressDetail().district + poiRegionsInfoList.get(0).getRegionName();
                        jingQuName = reverseGeocodeResult.getAddressDetail().province + reverseGeocodeResult.getAddressDetail().city + poiRegionsInfoList.get(poiRegionsInfoList.size() - 1).getRegionName();
                    }else {
                        placeName = reverseGeocodeResult.getAddressDetail().province + reverseGeocodeResult.getAddressDetail().city;
                        // The district is dropped here, so placeName and jingQuName are equal.
                        jingQuName = reverseGeocodeResult.getAddressDetail().province + reverseGeocodeResult.getAddressDetail().city;
                    }

                    // The request is made only when jingQuName changed; lastJingQuName is updated before
                    // the reply, so a failed request is not retried for the same area.
                    if (!lastJingQuName.equals(jingQuName)) {
                        lastJingQuName=jingQuName;//重新赋值
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("jingQuName", jingQuName);
                        AppConfig.getAppId(map, new ResultListener() {
                            @Override
                            public void onSuccess(String result, String message) {
                                Appid = FastJsonUtil.getString(result, "appliesId");
                            }

                            @Override
                            public void onFailure(String message) {
                                ToastUtils.show(message);
                            }
                        });
                    }
                } catch (Exception e) {
                    // An exception here, such as one from a missing address detail, is reported,
                    // and the fields may keep values from this reply or an earlier one.
                    CrashReport.postCatchedException(e);
                }

            }

        };

        // 发起反地理编码请求
        if (location != null && location.getAddrStr() != null) {
            // Only the latitude and longitude of the BDLocation are sent; its address string
            // serves only as a precondition above.
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(new LatLng(location.getLatitude(), location.getLongitude()));
            geoCoder.setOnGetGeoCodeResultListener(listener);
            geoCoder.reverseGeoCode(option);
        } else {
            geoCoder.destroy();
        }
    }
    /**
     * Always sends a request for latLng; on a failed search or a null address nothing is stored
     * and nothing is reported.
     */
    public static void performReverseGeocoding1(LatLng latLng){
        // 创建 GeoCoder 实例
        GeoCoder geoCoder = GeoCoder.newInstance();

        // 设置结果监听器
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geocodeResult) {


            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeocodeResult) {
                // The GeoCoder is released on the first reply, so each call serves one lookup.
                geoCoder.destroy();
                if (reverseGeocodeResult == null || reverseGeocodeResult.error != SearchResult.ERRORNO.NO_ERROR) {


                }else {
                    if (reverseGeocodeResult.getAddress() != null) {
                        // Pairs the LatLng passed in, not the one in the reply, with the returned
                        // address, and replaces any MoNiModel set before.
                        MoNiModel moNiModel = new MoNiModel();
                        moNiModel.setLatLng(latLng);
                        moNiModel.setAddress(reverseGeocodeResult.getAddress());
                        //设置模拟位置
                        MyApplication.getInstance().setMoNiModel(moNiModel);
                        Log.e("模拟 地理编码结果", "onGetReverseGeoCodeResult: model"+moNiModel.toString()+"----");
                    }
                }

            }

        };

        // 发起反地理编码请求
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(latLng);
            geoCoder.setOnGetGeoCodeResultListener(listener);
            geoCoder.reverseGeoCode(option);

    }
}
