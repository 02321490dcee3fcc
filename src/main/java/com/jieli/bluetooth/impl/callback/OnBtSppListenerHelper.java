/*
 * Dispatches SPP connection, incoming data and device-switch events to all registered
 * OnBtSppListener objects on the Android main thread. Every callback becomes a CallbackImpl lambda
 * that callbackEvent runs inline or posts to the main-looper Handler. The resulting
 * CallbackRunnable then calls it on each listener from a copy of mOnBtSppListeners.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.interfaces.bluetooth.OnBtSppListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPP命令回调监听器帮助类
 */
public class OnBtSppListenerHelper implements OnBtSppListener {
    private final List<OnBtSppListener> mOnBtSppListeners = new ArrayList<>();
    private final Handler mUIHandler;

    public OnBtSppListenerHelper() {
        this.mUIHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 添加监听器
     *
     * @param listener SPP命令回调监听器
     */
    public void addListener(OnBtSppListener listener) {
        if (listener != null && !mOnBtSppListeners.contains(listener)) {
            // A listener is appended only when it is non-null and not equal to one already
            // registered, so each is notified once per event, in registration order.
            mOnBtSppListeners.add(listener);
        }
    }

    /**
     * 移除监听器
     *
     * @param listener SPP命令回调监听器
     */
    public void removeListener(OnBtSppListener listener) {
        if (listener != null && !mOnBtSppListeners.isEmpty()) {
            mOnBtSppListeners.remove(listener);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        mOnBtSppListeners.clear();
        // Drops every queued callback, so SPP data received on a background thread but not yet
        // delivered is lost after release.
        mUIHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSppConnection(BluetoothDevice sppDevice, int status) {
        callbackEvent(listener -> listener.onSppConnection(sppDevice, status));
    }

    @Override
    public void onSppDataNotify(BluetoothDevice sppDevice, UUID serviceUUID, byte[] data) {
        // All listeners share one data array reference, so changes made by one are visible to the
        // next.
        callbackEvent(listener -> listener.onSppDataNotify(sppDevice, serviceUUID, data));
    }

    @Override
    public void onSwitchSppDevice(BluetoothDevice device) {
        callbackEvent(listener -> listener.onSwitchSppDevice(device));
    }

    /**
     * 把事件通知外部
     *
     * @param impl 事件接口
     */
    private void callbackEvent(CallbackImpl impl) {
        if (impl == null) return;
        Runnable runnable = new CallbackRunnable(impl);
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
            // Reads the list when the runnable runs, so a posted event reaches whoever is
            // registered at that moment.
            if (mImpl == null || mOnBtSppListeners.isEmpty()) return;
            List<OnBtSppListener> listeners = new ArrayList<>(mOnBtSppListeners);
            for (OnBtSppListener listener : listeners) {
                mImpl.onCallback(listener);
            }
        }
    }

    private interface CallbackImpl {
        void onCallback(OnBtSppListener listener);
    }
}
