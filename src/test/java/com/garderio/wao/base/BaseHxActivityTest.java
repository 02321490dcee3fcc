package com.garderio.wao.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.baidu.speech.Microphone;
import com.garderio.wao.databinding.ActivityPopupBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen's voice base, through a screen built on BaseHxActivity as MainActivity1 is.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHxActivityTest {

    public static class VoiceActivity extends BaseHxActivity<ActivityPopupBinding> {
        final List<EventCenter> events = new ArrayList<>();

        @Override
        protected void initData() {
        }

        @Override
        protected void onEventComing(EventCenter center) {
            events.add(center);
        }
    }

    private ActivityController<VoiceActivity> controller;
    private VoiceActivity activity;
    private File recording;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(VoiceActivity.class).setup();
        activity = controller.get();
        recording = new File(activity.getExternalFilesDir("0yuyinfile"), "outfile.pcm");
        recording.delete();
        activity.starthx();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void wakePhrasesPostTheirEventsAndAQuestionComesBackAsTextWithItsRecording() {
        for (String phrase : new String[]{"你好导游", "导游导游", "停止", "暂停"}) {
            Microphone.say(phrase);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(6, 6, 8, 9), codes());

        activity.events.clear();
        activity.startSb();
        Microphone.say("附近有什么景点");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1000), codes());
        assertEquals("附近有什么景点", activity.events.get(0).getData());
        assertTrue(recording.length() > 0);
    }

    @Test
    public void aWakePhraseCancelsTheRecognitionUnderWay() {
        activity.startSb();
        Microphone.say("停止");
        Microphone.say("附近有什么景点");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(8), codes());
        assertFalse(recording.exists());

        activity.startSb();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(8, 1000), codes());
    }

    private List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (EventCenter event : activity.events) {
            codes.add(event.getEventCode());
        }
        return codes;
    }
}
