/*
 * Stand-in for BluetoothKit's BluetoothClient: search runs the request's phases one after another
 * through the Android Bluetooth adapter (an LE scan or a classic discovery, each for its duration)
 * and reports each found device on the main thread.
 */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.Iterator;

public class BluetoothClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BluetoothClient(Context context) {
        this.context = context;
    }

    public void search(SearchRequest request, SearchResponse response) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            response.onSearchCanceled();
            return;
        }
        response.onSearchStarted();
        runPhases(adapter, request.getTasks().iterator(), response);
    }

    private void runPhases(BluetoothAdapter adapter, Iterator<SearchRequest.Task> tasks, SearchResponse response) {
        if (!tasks.hasNext()) {
            response.onSearchStopped();
            return;
        }
        SearchRequest.Task task = tasks.next();
        Runnable stop;
        if (task.classic) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // 经典蓝牙没有广播数据
                    response.onDeviceFounded(new SearchResult(device, new byte[0]));
                }
            };
            context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            adapter.startDiscovery();
            stop = () -> {
                adapter.cancelDiscovery();
                context.unregisterReceiver(receiver);
            };
        } else {
            // The rssi the scan reports is dropped here, unlike BluetoothKit, whose SearchResult
            // also carries each found device's signal strength.
            BluetoothAdapter.LeScanCallback callback = (device, rssi, scanRecord) ->
                    handler.post(() -> response.onDeviceFounded(new SearchResult(device, scanRecord)));
            adapter.startLeScan(callback);
            stop = () -> adapter.stopLeScan(callback);
        }
        handler.postDelayed(() -> {
            stop.run();
            runPhases(adapter, tasks, response);
        }, task.duration);
    }
}
