/*
 * Controls the Bluetooth SCO audio link through one AudioManager per application context.
 * startBluetooth switches to communication mode and then opens SCO, and destroy undoes this in
 * reverse order: it closes SCO, then restores normal mode. The Simple methods only toggle SCO and
 * leave the mode alone. routeAudioToBluetooth also turns the speakerphone off.
 */
package com.baidu.aip.asrwakeup3.core.util.bluetooth;

import android.content.Context;
import android.media.AudioManager;

/**
 * 蓝牙耳机的 SCO 通道：完整模式在通话模式下打开 SCO 并让声音走耳机，简单模式只开关 SCO
 */
public class AndroidAudioManager {

    private static AndroidAudioManager instance;

    private final Context context;
    private final AudioManager audioManager;

    private AndroidAudioManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 每个 Application 一个
     */
    public static synchronized AndroidAudioManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the cached instance. Passing an Activity still
        // reuses it, because only its application context is compared and kept.
        if (instance == null || instance.context != app) {
            instance = new AndroidAudioManager(app);
        }
        return instance;
    }

    public void startBluetooth() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        startSimpleBluetooth();
    }

    /**
     * 播放走蓝牙耳机，不走扬声器
     */
    public void routeAudioToBluetooth() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setBluetoothScoOn(true);
    }

    public void startSimpleBluetooth() {
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
    }

    public void destroy() {
        destorySimpleBluetooth();
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void destorySimpleBluetooth() {
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
    }
}
