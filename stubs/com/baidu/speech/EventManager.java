/*
 * Stand-in for the Baidu speech SDK's engine (plain: no audio is analysed). An engine is a
 * wake-up engine ("wp") or a recognition engine ("asr"); "wp.start"/"asr.start" make it listen
 * to the Microphone, any other command stops it. A wake-up engine reports each of its wake
 * phrases (params "words") as "wp.data" {"errorCode":0,"word"} and goes on listening; a recognition engine
 * reports the next thing said as its final result, "asr.partial" {"result_type":"final_result",
 * "best_result"}, writes the recording to params "outfile" (16 kHz 16-bit mono PCM
 * silence, 0.2 s a character) and stops.
 * Events reach the listeners on the main thread.
 */
package com.baidu.speech;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EventManager {

    private static final String TAG = "EventManager";
    private static final int PCM_BYTES_PER_CHAR = 6400;

    private final String engine;
    private final List<EventListener> listeners = new ArrayList<>();
    private JSONObject params;

    /**
     * The real SDK builds an EventManager with EventManagerFactory.create.
     */
    public EventManager(Context context, String engine) {
        this.engine = engine;
    }

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void send(String command, String params) {
        Log.i(TAG, command + " " + params);
        this.params = null;
        Microphone.stopListening(this);
        if (command.equals(engine + ".start")) {
            try {
                this.params = new JSONObject(params);
            } catch (JSONException e) {
                throw new IllegalArgumentException(params, e);
            }
            Microphone.listen(this);
        }
    }

    boolean isWakeup() {
        return engine.equals("wp");
    }

    boolean isWakePhrase(String words) {
        JSONArray phrases = params.optJSONArray("words");
        for (int i = 0; phrases != null && i < phrases.length(); i++) {
            if (words.equals(phrases.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** Called by the Microphone on the main thread with what this engine heard. */
    void hear(String words) throws JSONException, IOException {
        if (isWakeup()) {
            emit("wp.data", new JSONObject().put("errorCode", 0).put("word", words));
            return;
        }
        String outfile = params.optString("outfile");
        Microphone.stopListening(this);
        if (!outfile.isEmpty()) {
            File file = new File(outfile);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[words.length() * PCM_BYTES_PER_CHAR]);
            }
        }
        // The real engine also sends status events such as asr.finish.
        emit("asr.partial", new JSONObject().put("result_type", "final_result").put("best_result", words));
    }

    private void emit(String name, JSONObject params) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(name, params.toString());
        }
    }
}
