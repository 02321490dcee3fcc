/*
 * Reacts only to media-button broadcasts that carry a key event. Next and previous post to the
 * default EventBus, while every other key goes to BluetoothUtil; nothing else in the app is
 * touched.
 */
package com.garderio.wao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.garderio.wao.util.BluetoothUtil;
import com.garderio.wao.util.EventUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 耳机媒体按键：和后台服务的媒体会话一样，上一曲/下一曲开始识别（事件 6），其余按键开始蓝牙收音
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only ACTION_DOWN is acted on, so a press with its down and up events triggers once; a
        // missing key event extra is ignored.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                EventBus.getDefault().post(new EventCenter<>(EventUtil.KAIQISHIBIE));
            } else {
                BluetoothUtil.start(context, BluetoothUtil.FULL_MODE);
            }
        }
    }
}
