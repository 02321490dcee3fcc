/*
 * Stand-in for the Baidu search SDK's reverse geocoding result: the address, its province, city and
 * district, and the POI regions (areas) the point lies in.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The stub GeoCoder fills this in; on RESULT_NOT_FOUND, address and addressDetail stay null, and
 * the region list is never null but empty when no area holds the point.
 */
public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressDetail {
        public final String province;
        public final String city;
        public final String district;

        AddressDetail(String province, String city, String district) {
            this.province = province;
            this.city = city;
            this.district = district;
        }
    }

    public static class PoiRegionsInfo {
        private final String regionName;
        private final String regionTag;

        PoiRegionsInfo(String regionName, String regionTag) {
            this.regionName = regionName;
            this.regionTag = regionTag;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getRegionTag() {
            return regionTag;
        }
    }

    String address;
    AddressDetail addressDetail;
    final List<PoiRegionsInfo> poiRegionsInfoList = new ArrayList<>();

    public String getAddress() {
        return address;
    }

    public AddressDetail getAddressDetail() {
        return addressDetail;
    }

    public List<PoiRegionsInfo> getPoiRegionsInfoList() {
        return poiRegionsInfoList;
    }
}
