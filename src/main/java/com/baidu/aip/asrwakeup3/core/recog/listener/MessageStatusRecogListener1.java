/*
 * Filters speech SDK events down to final recognition results. Only "asr.partial" events whose
 * result_type is "final_result" pass. Their best_result is posted to the Handler as STATUS_MESSAGE
 * text and then handed to the WordListener; every other event is ignored.
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;
import android.util.Log;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;
import com.baidu.speech.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别监听：最终结果交给 WordListener，并以文字提示发给 Handler
 */
public class MessageStatusRecogListener1 implements EventListener, IStatus {

    private static final String TAG = "RecogListener";

    private final Handler handler;
    private final WordListener wordListener;

    public MessageStatusRecogListener1(Handler handler, WordListener wordListener) {
        this.handler = handler;
        this.wordListener = wordListener;
    }

    @Override
    public void onEvent(String name, String params) {
        if (!"asr.partial".equals(name)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            if ("final_result".equals(json.getString("result_type"))) {
                String word = json.getString("best_result");
                // The Handler message is queued before onWord runs, so the status text is sent
                // even if onWord throws.
                handler.obtainMessage(STATUS_MESSAGE, "识别结束，结果是“" + word + "”").sendToTarget();
                wordListener.onWord(word);
            }
        } catch (JSONException e) {
            // A missing key or malformed params ends here and is only logged, so neither the
            // Handler nor the WordListener hears about that event.
            Log.e(TAG, "识别结果解析失败：" + params, e);
        }
    }
}
