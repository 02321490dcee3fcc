/*
 * Stand-in for the Baidu speech SDK's engine callback: name is the event ("wp.data" for a
 * wake-up, "asr.partial" for a recognition result), params its JSON.
 */
package com.baidu.speech;

public interface EventListener {

    void onEvent(String name, String params);
}
