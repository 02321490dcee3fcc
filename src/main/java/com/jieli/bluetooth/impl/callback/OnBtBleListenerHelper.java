/*
 * Forwards BLE connection, notification, write, MTU, bond and device-switch events to every
 * registered OnBtBleListener, always running them on the Android main thread. Each overridden
 * method turns its call into a CallbackImpl lambda. callbackEvent wraps that lambda in a
 * CallbackRunnable, which loops over a copy of the listener list. Listeners are looked up when the
 * runnable runs, so one added after a background event is posted but before it runs still receives
 * it. release() clears listeners and pending posts together.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * BLE 核心功能层的回调监听器帮助类
 */
public class OnBtBleListenerHelper extends OnBtBleListener {
    /**
     * addListener keeps out null and entries equal to one already present, so each listener is
     * called once per event, in the order it was added.
     */
    private final List<OnBtBleListener> mOnBtBleListeners = new ArrayList<>();
    private final Handler mUIHandler;

    public OnBtBleListenerHelper() {
        this.mUIHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 添加监听器
     *
     * @param listener BLE 核心功能层的回调监听器
     */
    public void addListener(OnBtBleListener listener) {
        if (listener != null && !mOnBtBleListeners.contains(listener)) {
            mOnBtBleListeners.add(listener);
        }
    }

    /**
     * 移除监听器
     *
     * @param listener BLE 核心功能层的回调监听器
     */
    public void removeListener(OnBtBleListener listener) {
        if (listener != null && !mOnBtBleListeners.isEmpty()) {
            // Matches by equals; a listener that was never added is ignored.
            mOnBtBleListeners.remove(listener);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        mOnBtBleListeners.clear();
        mUIHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConnectionUpdatedCallback(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
        callbackEvent(listener -> listener.onConnectionUpdatedCallback(gatt, interval, latency, timeout, status));
    }

    @Override
    public void onBleConnection(BluetoothDevice device, int connectStatus) {
        callbackEvent(listener -> listener.onBleConnection(device, connectStatus));
    }

    @Override
    public void onBleDataNotify(BluetoothDevice device, UUID serviceUUID, UUID characteristicUUID, byte[] data) {
        // The same data array is handed to each listener in turn, so a listener that modifies it
        // changes what later listeners see.
        callbackEvent(listener -> listener.onBleDataNotify(device, serviceUUID, characteristicUUID, data));
    }

    @Override
    public void onBleNotificationStatus(BluetoothDevice device, UUID serviceUUID, UUID characteristicUUID, boolean isEnable) {
        callbackEvent(listener -> listener.onBleNotificationStatus(device, serviceUUID, characteristicUUID, isEnable));
    }

    @Override
    public void onBleWriteStatus(BluetoothDevice device, UUID serviceUUID, UUID characteristicUUID, byte[] data, int status) {
        callbackEvent(listener -> listener.onBleWriteStatus(device, serviceUUID, characteristicUUID, data, status));
    }

    @Override
    public void onBleMtuChanged(BluetoothDevice device, int mtu, int status) {
        callbackEvent(listener -> listener.onBleMtuChanged(device, mtu, status));
    }

    @Override
    public void onBleBond(BluetoothDevice device, int status) {
        callbackEvent(listener -> listener.onBleBond(device, status));
    }

    @Override
    public void onSwitchBleDevice(BluetoothDevice device) {
        callbackEvent(listener -> listener.onSwitchBleDevice(device));
    }

    /**
     * 把事件通知外部
     *
     * @param impl 事件接口
     */
    private void callbackEvent(CallbackImpl impl) {
        if (impl == null) return;
        Runnable runnable = new CallbackRunnable(impl);
        // Compares thread ids to test whether the caller is the main looper's thread. If so the
        // runnable runs inline; otherwise it is queued on mUIHandler and runs after this method
        // returns.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            runnable.run();
        } else {
            mUIHandler.post(runnable);
        }
    }

    private class CallbackRunnable implements Runnable {
        private final CallbackImpl mImpl;

        CallbackRunnable(CallbackImpl impl) {
            this.mImpl = impl;
        }

        @Override
        public void run() {
            // Checked at run time, not at post time, so an event queued just before the last
            // listener is removed is dropped.
            if (mImpl == null || mOnBtBleListeners.isEmpty()) return;
            List<OnBtBleListener> listeners = new ArrayList<>(mOnBtBleListeners);
            for (OnBtBleListener listener : listeners) {
                mImpl.onCallback(listener);
            }
        }
    }

    private interface CallbackImpl {
        void onCallback(OnBtBleListener listener);
    }
}
