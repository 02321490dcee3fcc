/*
 * Stand-in for the microphone the Baidu speech engines listen to. say() queues what the user
 * says (a test or the start example calls it, from any thread). On the main thread, one a turn
 * and in order, each utterance goes to the listening wake-up engines that have it as a wake
 * phrase, or else to the listening recognition engines. An utterance no listening engine can
 * hear waits at the head of the queue until one starts.
 */
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class Microphone {

    private static final String TAG = "Microphone";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Queue<String> SAID = new ConcurrentLinkedQueue<>();
    private static final List<EventManager> LISTENING = new ArrayList<>();

    private static final Runnable DELIVER = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    private Microphone() {
    }

    /** 用户说一句话 */
    public static void say(String words) {
        SAID.add(words);
        deliverNext();
    }

    static void listen(EventManager engine) {
        LISTENING.add(engine);
        deliverNext();
    }

    static void stopListening(EventManager engine) {
        LISTENING.remove(engine);
    }

    /** One utterance a turn, after what the listeners did about the last one. */
    private static void deliverNext() {
        MAIN.removeCallbacks(DELIVER);
        MAIN.post(DELIVER);
    }

    private static void deliver() {
        String words = SAID.peek();
        if (words == null) {
            return;
        }
        List<EventManager> wakeups = new ArrayList<>();
        List<EventManager> recognizers = new ArrayList<>();
        for (EventManager engine : LISTENING) {
            if (!engine.isWakeup()) {
                recognizers.add(engine);
            } else if (engine.isWakePhrase(words)) {
                wakeups.add(engine);
            }
        }
        List<EventManager> hearers = wakeups.isEmpty() ? recognizers : wakeups;
        if (hearers.isEmpty()) {
            return;
        }
        SAID.poll();
        Log.i(TAG, "said: " + words);
        for (EventManager engine : hearers) {
            try {
                engine.hear(words);
            } catch (Exception e) {
                Log.e(TAG, "engine failed on: " + words, e);
            }
        }
        deliverNext();
    }
}
