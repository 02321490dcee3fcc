/*
 * Starts and stops Bluetooth audio through AndroidAudioManager in one of two modes, and remembers
 * the mode so that destory undoes the matching setup.
 */
package com.garderio.wao.util;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.util.bluetooth.AndroidAudioManager;

public class BluetoothUtil {


    public final static int FULL_MODE = 1;  // 完整模式
    public final static int SIMPLE_MODE = 2; // 简单模式


    /**
     * -1 means nothing has been started; volatile makes a mode written on one thread visible to a
     * destory call on another.
     */
    private volatile static int mode = -1;


    /**
     * @param mode 完整模式 or 简单模式
     */
    public static void start(Context context, int mode) {
        BluetoothUtil.mode = mode;
        // A mode other than FULL_MODE or SIMPLE_MODE is still stored but starts nothing, and
        // destory will then do nothing for it.
        switch (mode) {
            case FULL_MODE:
                AndroidAudioManager.getInstance(context).startBluetooth();
                // 设置播放通道
                AndroidAudioManager.getInstance(context).routeAudioToBluetooth();
                break;
            case SIMPLE_MODE:
                AndroidAudioManager.getInstance(context).startSimpleBluetooth();
                break;
        }
    }

    // 销毁
    public static void destory(Context context) {
        // With mode at -1 neither branch runs, and the reset below turns a second destory into a
        // no-op.
        switch (mode) {
            case FULL_MODE:
                AndroidAudioManager.getInstance(context).destroy();
                break;
            case SIMPLE_MODE:
                AndroidAudioManager.getInstance(context).destorySimpleBluetooth();
                break;
        }
        mode = -1;
    }

}
