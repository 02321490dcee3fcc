/*
 * Broadcasts adapter on/off, bond-state and pairing-error events to registered
 * OnBtDevicePairListener instances on the Android main thread. Each callback captures its
 * arguments in a CallbackImpl lambda. callbackEvent either runs that lambda immediately on the
 * main thread or posts it through mUIHandler. The listener list is shared between the registration
 * calls and the runnables, which iterate over a copy of it.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDevicePairListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备配对状态回调监听器
 */
public class OnBtDevicePairListenerHelper implements OnBtDevicePairListener {
    private final List<OnBtDevicePairListener> mOnBtDevicePairListeners = new ArrayList<>();
    private final Handler mUIHandler;

    public OnBtDevicePairListenerHelper() {
        // Uses the main looper so delivery lands on the main thread whatever thread created the
        // helper.
        this.mUIHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 添加监听器
     *
     * @param listener 设备配对状态回调监听器
     */
    public void addListener(OnBtDevicePairListener listener) {
        if (listener != null && !mOnBtDevicePairListeners.contains(listener)) {
            mOnBtDevicePairListeners.add(listener);
        }
    }

    /**
     * 移除监听器
     *
     * @param listener 设备配对状态回调监听器
     */
    public void removeListener(OnBtDevicePairListener listener) {
        if (listener != null && !mOnBtDevicePairListeners.isEmpty()) {
            mOnBtDevicePairListeners.remove(listener);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        mOnBtDevicePairListeners.clear();
        // Because queued runnables are cleared as well as listeners, nothing posted before release
        // reaches a listener afterwards, even one added again later.
        mUIHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAdapterStatus(boolean isBtEnable, boolean isBleEnable) {
        callbackEvent(listener -> listener.onAdapterStatus(isBtEnable, isBleEnable));
    }

    @Override
    public void onBtDeviceBond(BluetoothDevice device, int status) {
        callbackEvent(listener -> listener.onBtDeviceBond(device, status));
    }

    @Override
    public void onPairError(BluetoothDevice device, BaseError error) {
        callbackEvent(listener -> listener.onPairError(device, error));
    }

    /**
     * 把事件通知外部
     *
     * @param impl 事件接口
     */
    private void callbackEvent(CallbackImpl impl) {
        if (impl == null) return;
        Runnable runnable = new CallbackRunnable(impl);
        // On the main thread, listeners run before this method returns. Elsewhere it returns at
        // once and they run later, in the order the events were posted.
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
            if (mImpl == null || mOnBtDevicePairListeners.isEmpty()) return;
            // The snapshot guards the loop against listeners removing themselves during their own
            // callback.
            List<OnBtDevicePairListener> listeners = new ArrayList<>(mOnBtDevicePairListeners);
            for (OnBtDevicePairListener listener : listeners) {
                mImpl.onCallback(listener);
            }
        }
    }


    private interface CallbackImpl {
        void onCallback(OnBtDevicePairListener listener);
    }
}
