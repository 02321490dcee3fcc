/*
 * Checks that pausing TtsUtil right after play stops the voice. The text still reaches the
 * synthesizer's SPOKEN record, but the completion callback never runs, and isPlaying stays false
 * after ten seconds of simulated main-looper time.
 */
package com.garderio.wao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TtsUtilTest {

    /**
     * Counts completion callbacks. It stays 0 if pause really stopped the playback.
     */
    private int completed;

    @Test
    public void pauseStopsTheVoice() {
        TtsUtil tts = TtsUtil.getInstance();
        tts.play("请稍等", () -> completed++);
        tts.pause();
        // Advancing ten seconds gives any posted completion time to fire before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("请稍等", SpeechSynthesizer.SPOKEN.get(SpeechSynthesizer.SPOKEN.size() - 1));
        assertEquals(0, completed);
        assertFalse(tts.isPlaying());
    }
}
