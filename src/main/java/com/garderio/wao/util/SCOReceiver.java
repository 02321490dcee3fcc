/*
 * Listens for SCO audio state broadcasts. A connected state is only logged, while a disconnected
 * state calls startSco and then BluetoothUtil.start with FULL_MODE.
 */
package com.garderio.wao.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

public class SCOReceiver extends BroadcastReceiver {
    private AudioManager mAudioManager;
    private static final String TAG = "SCOReceiver";
    boolean issc = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras default to SCO_AUDIO_STATE_ERROR, which matches neither branch below, so
        // such intents only fetch the audio service.
        int currentSCOState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
        int preSCOState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (AudioManager.SCO_AUDIO_STATE_CONNECTED == currentSCOState) {
            Log.d(TAG, "SCO--------------------->通道打开 ");
        } else if (AudioManager.SCO_AUDIO_STATE_DISCONNECTED == currentSCOState) {
            Log.d(TAG, "SCO--------------------->通道关闭 ");
            startSco(context);
            BluetoothUtil.start(context, BluetoothUtil.FULL_MODE);
        }
    }

    private void startSco(Context context) {


    }



}
