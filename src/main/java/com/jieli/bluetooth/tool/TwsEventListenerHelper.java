/*
 * Fans out TWS device events to every registered listener and delivers them on the main thread.
 * Each overridden callback wraps its arguments in an anonymous notifier, which notifyTwsEvent
 * posts to a main-looper Handler. When the posted runnable runs, it copies the listener list and
 * replays the notifier once per listener. release drops both the listeners and any events still
 * queued.
 */
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnTwsEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展监听数据帮助类
 */
public class TwsEventListenerHelper extends OnTwsEventListener {
    private final List<OnTwsEventListener> mListenerList = new ArrayList<>();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread raised
     * the event.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    public void release() {
        mListenerList.clear();
        // A null token removes every pending posted event, so queued events that have not run yet
        // are discarded.
        mUiHandler.removeCallbacksAndMessages(null);
    }

    public void addOnTwsEventListener(OnTwsEventListener listener) {
        // Null and duplicate listeners are ignored, so each listener receives an event once.
        if (null == listener || mListenerList.contains(listener)) return;
        mListenerList.add(listener);
    }

    public void removeOnTwsEventListener(OnTwsEventListener listener) {
        if (null == listener || mListenerList.isEmpty()) return;
        mListenerList.remove(listener);
    }

    @Override
    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg broadcast) {
        // The notifier captures the event arguments so they can be replayed later, once per
        // listener.
        notifyTwsEvent(new TwsEventNotifyImpl() {
            @Override
            public void onNotify(OnTwsEventListener listener) {
                listener.onDeviceBroadcast(device, broadcast);
            }
        });
    }

    @Override
    public void onDeviceSettingsInfo(BluetoothDevice device, int mask, ADVInfoResponse dataInfo) {
        notifyTwsEvent(new TwsEventNotifyImpl() {
            @Override
            public void onNotify(OnTwsEventListener listener) {
                listener.onDeviceSettingsInfo(device, mask, dataInfo);
            }
        });
    }

    @Override
    public void onTwsStatusChange(BluetoothDevice device, boolean isTwsConnected) {
        notifyTwsEvent(new TwsEventNotifyImpl() {
            @Override
            public void onNotify(OnTwsEventListener listener) {
                listener.onTwsStatusChange(device, isTwsConnected);
            }
        });
    }

    @Override
    public void onDeviceRequestOp(BluetoothDevice device, int op) {
        notifyTwsEvent(new TwsEventNotifyImpl() {
            @Override
            public void onNotify(OnTwsEventListener listener) {
                listener.onDeviceRequestOp(device, op);
            }
        });
    }

    private void notifyTwsEvent(TwsEventNotifyImpl impl) {
        // Delivery is asynchronous, and the listener list is read when the runnable runs, not when
        // the event is posted.
        mUiHandler.post(new TwsEventNotifyRunnable(impl));
    }

    private class TwsEventNotifyRunnable implements Runnable {
        private final TwsEventNotifyImpl mEventNotify;

        TwsEventNotifyRunnable(TwsEventNotifyImpl mEventNotify) {
            this.mEventNotify = mEventNotify;
        }

        @Override
        public void run() {
            // With no listeners at run time, the event is dropped rather than kept for later.
            if (mListenerList.isEmpty() || mEventNotify == null) {
                return;
            }
            // Iterating a snapshot lets a listener add or remove listeners inside its callback
            // without a ConcurrentModificationException.
            List<OnTwsEventListener> list = new ArrayList<>(mListenerList);
            for (OnTwsEventListener listener : list) {
                mEventNotify.onNotify(listener);
            }
        }
    }


    private static abstract class TwsEventNotifyImpl {
        public abstract void onNotify(OnTwsEventListener listener);
    }
}
