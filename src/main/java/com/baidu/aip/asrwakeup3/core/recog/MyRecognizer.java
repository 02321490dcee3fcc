/*
 * Wraps one "asr" EventManager whose listener is registered in the constructor. start serializes
 * the parameter map to a JSON string, while stop and cancel send bare commands with null params.
 * release sends cancel before unregistering the listener.
 */
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * 语音识别：start 开始听一句话，stop 停止，cancel 取消，release 后不再回调
 */
public class MyRecognizer {

    private final EventManager asr;
    private final EventListener listener;

    public MyRecognizer(Context context, EventListener listener) {
        this.listener = listener;
        asr = new EventManager(context, "asr");
        asr.registerListener(listener);
    }

    /**
     * @param params 识别参数，outfile 为录音保存的文件
     */
    public void start(Map<String, Object> params) {
        // JSONObject turns the map into one object, so AuthUtil.getParam plus any caller keys go
        // out as a single JSON string.
        asr.send("asr.start", new JSONObject(params).toString());
    }

    public void stop() {
        asr.send("asr.stop", null);
    }

    public void cancel() {
        asr.send("asr.cancel", null);
    }

    public void release() {
        cancel();
        asr.unregisterListener(listener);
    }
}
