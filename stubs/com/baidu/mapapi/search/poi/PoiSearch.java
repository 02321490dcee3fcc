/*
 * Stand-in for the Baidu POI search service. searchNearby answers from the places file
 * (com.baidu.mapapi.Places): the places within the radius whose name or tag holds a word of the
 * keyword, or whose tag holds a word of the tag, nearest first when asked, one page of them; the
 * listener gets the result on the main thread, as from the real service.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static final int PAGE_CAPACITY = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchNearby(PoiNearbySearchOption option) {
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (place.distance(option.location) <= option.radius
                    && (holdsWordOf(option.keyword, place.name + ";" + place.tag) || holdsWordOf(option.tag, place.tag))) {
                found.add(place);
            }
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            found.sort((a, b) -> Double.compare(a.distance(option.location), b.distance(option.location)));
        }
        List<PoiInfo> page = new ArrayList<>();
        for (int i = option.pageNum * PAGE_CAPACITY; i >= 0 && i < found.size() && i < (option.pageNum + 1) * PAGE_CAPACITY; i++) {
            Places.Place place = found.get(i);
            page.add(new PoiInfo(place.name, place.position(), option.scope == 2 ? new PoiDetailInfo(place.name, place.tag) : null));
        }
        PoiResult result = new PoiResult(page);
        main.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    private static boolean holdsWordOf(String words, String text) {
        if (words != null) {
            for (String word : words.split("\\$")) {
                if (!word.isEmpty() && text.contains(word)) {
                    return true;
                }
            }
        }
        return false;
    }
}
