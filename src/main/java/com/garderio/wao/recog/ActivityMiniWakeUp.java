/*
 * Adds speech recognition on top of the wake-word base activity. onCreate builds a MyRecognizer
 * whose listener reports to the shared handler, and it points the wake-up listener at the same
 * handler, so every status message ends in handleMsg. A wake message whose phrase is in
 * WAKEUP_EVENTS cancels the running recognition and posts the mapped EventUtil code on the default
 * EventBus. starthx and stophx forward to the base start and stop, while startSb and stopSb drive
 * the recognizer.
 */
package com.garderio.wao.recog;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener1;
import com.baidu.aip.asrwakeup3.core.util.AuthUtil;
import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.baidu.aip.asrwakeup3.core.wakeup.listener.RecogWakeupListener;
import com.garderio.wao.R;
import com.garderio.wao.util.EventUtil;
import com.garderio.wao.wakeup.ActivityWakeUp;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页的语音基类：starthx/stophx 开始、停止唤醒，startSb/stopSb 开始、停止识别。
 * 唤醒词发出事件 6（你好导游、导游导游）、8（停止）、9（暂停），识别的最终结果发出事件 1000，
 * 录音存到 getExternalFilesDir("0yuyinfile")/outfile.pcm
 */
public abstract class ActivityMiniWakeUp extends ActivityWakeUp {

    /**
     * Maps a wake phrase to its event code; two phrases share EventUtil.KAIQISHIBIE, and a phrase
     * missing from the map is only logged by the base class.
     */
    private static final Map<String, Integer> WAKEUP_EVENTS = new HashMap<>();

    static {
        WAKEUP_EVENTS.put("你好导游", EventUtil.KAIQISHIBIE);
        WAKEUP_EVENTS.put("导游导游", EventUtil.KAIQISHIBIE);
        WAKEUP_EVENTS.put("停止", EventUtil.TINGZHI);
        WAKEUP_EVENTS.put("暂停", EventUtil.ZANTING);
    }

    private MyRecognizer myRecognizer;

    public ActivityMiniWakeUp() {
        super(R.raw.recog_wakeup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myRecognizer = new MyRecognizer(this, new MessageStatusRecogListener1(handler, this));
        // Must come after super.onCreate, because that is where myWakeup is created.
        myWakeup.setEventListener(new RecogWakeupListener(handler));
    }

    public void starthx() {
        start();
    }

    public void stophx() {
        stop();
    }

    public void startSb() {
        Map<String, Object> params = AuthUtil.getParam();
        // Each start writes to the same file, so a new recording takes the last one's place; if
        // getExternalFilesDir returns null, File treats the name as a relative path.
        params.put("outfile", new File(getExternalFilesDir("0yuyinfile"), "outfile.pcm").getAbsolutePath());
        myRecognizer.start(params);
    }

    public void stopSb() {
        myRecognizer.stop();
    }

    /**
     * 申请还没有的权限
     */
    public void initPermission(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Asks only for permissions not yet granted, all in one call with request code 123;
            // nothing is asked when every one is granted or the array is empty.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 123);
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        // String.valueOf turns a null obj into "null", so the prefix test can't throw; for example
        // WAKEUP_SUCCESS followed by "暂停" strips to "暂停" and posts EventUtil.ZANTING.
        String text = String.valueOf(msg.obj);
        if (msg.what == IStatus.STATUS_MESSAGE && text.startsWith(RecogWakeupListener.WAKEUP_SUCCESS)) {
            Integer eventCode = WAKEUP_EVENTS.get(text.substring(RecogWakeupListener.WAKEUP_SUCCESS.length()));
            if (eventCode != null) {
                // 唤醒时取消正在进行的识别
                myRecognizer.cancel();
                EventBus.getDefault().post(new EventCenter<>(eventCode));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The recognizer is released first; super.onDestroy then releases the wake-up engine and
        // drops queued messages.
        myRecognizer.release();
        super.onDestroy();
    }
}
