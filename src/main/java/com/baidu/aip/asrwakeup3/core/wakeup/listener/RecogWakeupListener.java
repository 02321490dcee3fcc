/*
 * Turns successful wake events into UI text. Only "wp.data" events with errorCode 0 pass, and for
 * those the Handler gets a STATUS_MESSAGE built from WAKEUP_SUCCESS and the word field.
 */
package com.baidu.aip.asrwakeup3.core.wakeup.listener;

import android.os.Handler;
import android.util.Log;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;
import com.baidu.speech.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唤醒监听：唤醒成功以文字提示 "唤醒成功，唤醒词：" + 唤醒词 发给 Handler
 */
public class RecogWakeupListener implements EventListener, IStatus {

    /**
     * Prefix of the Handler text; the word is appended directly after it with no separator.
     */
    public static final String WAKEUP_SUCCESS = "唤醒成功，唤醒词：";
    private static final String TAG = "RecogWakeupListener";

    private final Handler handler;

    public RecogWakeupListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(String name, String params) {
        if (!"wp.data".equals(name)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            // Events with a nonzero errorCode are dropped silently, while a missing key jumps to
            // the catch and is only logged.
            if (json.getInt("errorCode") == 0) {
                handler.obtainMessage(STATUS_MESSAGE, WAKEUP_SUCCESS + json.getString("word")).sendToTarget();
            }
        } catch (JSONException e) {
            Log.e(TAG, "唤醒结果解析失败：" + params, e);
        }
    }
}
