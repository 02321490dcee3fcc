/*
 * Relays classic Bluetooth events to every registered OnBrEdrListener on the Android main thread.
 * Each overridden callback captures its arguments in a lambda and passes it to callbackEvent.
 * callbackEvent wraps it in a CallbackRunnable and either runs it now or posts it to the
 * main-looper Handler. release() empties the list and drops events still waiting in the queue.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.jieli.bluetooth.interfaces.bluetooth.OnBrEdrListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 经典蓝牙状态监听器帮助类
 */
public class OnBrEdrListenerHelper implements OnBrEdrListener {
    private final List<OnBrEdrListener> mOnBrEdrListeners = new ArrayList<>();
    private final Handler mUIHandler;

    public OnBrEdrListenerHelper() {
        // Tied to the main looper rather than the caller's, so the helper may be built on any
        // thread and still deliver on the main thread.
        this.mUIHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 添加监听器
     *
     * @param listener 经典蓝牙监听器
     */
    public void addListener(OnBrEdrListener listener) {
        if (listener != null && !mOnBrEdrListeners.contains(listener)) {
            mOnBrEdrListeners.add(listener);
        }
    }

    /**
     * 移除监听器
     *
     * @param listener 经典蓝牙监听器
     */
    public void removeListener(OnBrEdrListener listener) {
        if (listener != null && !mOnBrEdrListeners.isEmpty()) {
            mOnBrEdrListeners.remove(listener);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        mOnBrEdrListeners.clear();
        // A null token removes every pending runnable, so events posted from other threads but not
        // yet run are never delivered after release.
        mUIHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onEdrService(boolean status, int serviceType, BluetoothProfile profile) {
        callbackEvent(listener -> listener.onEdrService(status, serviceType, profile));
    }

    @Override
    public void onDeviceUuids(BluetoothDevice device, ParcelUuid[] uuids) {
        callbackEvent(listener -> listener.onDeviceUuids(device, uuids));
    }

    @Override
    public void onA2dpStatus(BluetoothDevice device, int state) {
        callbackEvent(listener -> listener.onA2dpStatus(device, state));
    }

    @Override
    public void onHfpStatus(BluetoothDevice device, int state) {
        callbackEvent(listener -> listener.onHfpStatus(device, state));
    }

    @Override
    public void onBrEdrConnection(BluetoothDevice device, int connection) {
        callbackEvent(listener -> listener.onBrEdrConnection(device, connection));
    }

    private void callbackEvent(CallbackImpl impl) {
        if (impl == null) return;
        Runnable runnable = new CallbackRunnable(impl);
        // On the main thread the event is delivered synchronously, so listeners see it before this
        // method returns. From any other thread the call returns at once and delivery happens
        // later, in post order.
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
            if (mImpl == null || mOnBrEdrListeners.isEmpty()) return;
            // Copies the list so a listener that adds or removes listeners inside its callback
            // does not disturb this loop.
            List<OnBrEdrListener> listeners = new ArrayList<>(mOnBrEdrListeners);
            for (OnBrEdrListener listener : listeners) {
                mImpl.onCallback(listener);
            }
        }
    }

    private interface CallbackImpl {
        void onCallback(OnBrEdrListener listener);
    }
}
