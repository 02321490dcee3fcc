/*
 * Stand-in for the iFlytek MSC cloud voice (plain: no sound is made). startSpeaking "speaks" the
 * text: it logs it, adds it to SPOKEN, and on the main thread calls the listener's onSpeakBegin
 * and, once the words would have been said (0.2 s a character), onCompleted(null). A new text
 * cuts off the one still speaking, whose listener hears no more; pause and resume hold and go on
 * with the rest of the time.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {

    /** 说过的话，按先后；测试或启动示例从这里看到说了什么 */
    public static final List<String> SPOKEN = Collections.synchronizedList(new ArrayList<String>());

    private static final String TAG = "SpeechSynthesizer";
    private static final long MILLIS_PER_CHAR = 200;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private boolean paused;
    private long remaining;
    private long endAt;

    private final Runnable completed = new Runnable() {
        @Override
        public void run() {
            SynthesizerListener done;
            synchronized (SpeechSynthesizer.this) {
                done = listener;
                listener = null;
            }
            if (done != null) {
                done.onCompleted(null);
            }
        }
    };

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        synthesizer.main.post(new Runnable() {
            @Override
            public void run() {
                initListener.onInit(ErrorCode.SUCCESS);
            }
        });
        return synthesizer;
    }

    public synchronized boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public synchronized int startSpeaking(String text, final SynthesizerListener speakListener) {
        main.removeCallbacks(completed);
        listener = speakListener;
        paused = false;
        Log.i(TAG, params.get(SpeechConstant.VOICE_NAME) + " says: " + text);
        if (!text.isEmpty()) {
            SPOKEN.add(text);
        }
        // Only begin, pause, resume and completion are reported; MSC also calls onBufferProgress
        // and onSpeakProgress while speaking.
        main.post(new Runnable() {
            @Override
            public void run() {
                speakListener.onSpeakBegin();
            }
        });
        remaining = text.length() * MILLIS_PER_CHAR;
        speakRest();
        return ErrorCode.SUCCESS;
    }

    public synchronized void pauseSpeaking() {
        if (listener == null || paused) {
            return;
        }
        paused = true;
        main.removeCallbacks(completed);
        remaining = Math.max(0, endAt - SystemClock.uptimeMillis());
        final SynthesizerListener pausedListener = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                pausedListener.onSpeakPaused();
            }
        });
    }

    public synchronized void resumeSpeaking() {
        if (listener == null || !paused) {
            return;
        }
        paused = false;
        final SynthesizerListener resumedListener = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                resumedListener.onSpeakResumed();
            }
        });
        speakRest();
    }

    private void speakRest() {
        endAt = SystemClock.uptimeMillis() + remaining;
        main.postDelayed(completed, remaining);
    }
}
