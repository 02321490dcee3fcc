/*
 * Stand-in for BluetoothKit's SearchResponse: what BluetoothClient.search reports.
 */
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {

    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    /** 蓝牙不可用，没有开始搜索 */
    void onSearchCanceled();
}
