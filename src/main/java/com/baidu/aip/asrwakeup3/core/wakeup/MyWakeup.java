/*
 * Wraps one "wp" EventManager for wake-word detection. The constructor reads the whole raw config
 * once, and start sends that text as its parameters. setEventListener swaps the single registered
 * listener, which release unregisters after stopping.
 */
package com.baidu.aip.asrwakeup3.core.wakeup;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;

import java.util.Scanner;

/**
 * 语音唤醒：唤醒配置（raw 资源，含唤醒词）在 start 时交给引擎
 */
public class MyWakeup {

    private final EventManager wp;
    private final String params;
    private EventListener listener;

    public MyWakeup(Context context, int configResId) {
        wp = new EventManager(context, "wp");
        try (Scanner config = new Scanner(context.getResources().openRawResource(configResId), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // resource as one UTF-8 string; an empty resource makes next() throw
            // NoSuchElementException.
            params = config.useDelimiter("\\A").next();
        }
    }

    public void setEventListener(EventListener eventListener) {
        wp.unregisterListener(listener);
        listener = eventListener;
        wp.registerListener(eventListener);
    }

    public void start() {
        wp.send("wp.start", params);
    }

    public void stop() {
        wp.send("wp.stop", null);
    }

    public void release() {
        stop();
        wp.unregisterListener(listener);
    }
}
