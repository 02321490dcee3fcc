/*
 * Base activity for wake-word pages. Subclasses pass a raw config resource to the constructor,
 * onCreate turns it into a MyWakeup, and start and stop drive that engine. Every message posted to
 * handler runs handleMsg on the main thread; subclasses override it and call super to keep the log
 * line. onDestroy releases the engine and drops pending messages.
 */
package com.garderio.wao.wakeup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.aip.asrwakeup3.core.recog.listener.WordListener;
import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.baidu.aip.asrwakeup3.core.wakeup.MyWakeup;
import com.garderio.wao.http.log.XLog;
import com.garderio.wao.util.EventUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音唤醒的页面基类：按唤醒配置建好 myWakeup，start/stop 开始、停止唤醒；
 * 唤醒和识别的监听发到 handler 的消息交给 handleMsg，识别的最终结果发出事件 1000
 */
public abstract class ActivityWakeUp extends AppCompatActivity implements WordListener {

    /**
     * Bound to the main looper, so handleMsg runs on the UI thread whichever thread posts.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    protected MyWakeup myWakeup;

    private final int wakeupConfig;

    /**
     * @param wakeupConfig 唤醒配置（raw 资源）
     */
    public ActivityWakeUp(int wakeupConfig) {
        this.wakeupConfig = wakeupConfig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // myWakeup stays null until this point, so start and stop must not run before onCreate.
        myWakeup = new MyWakeup(this, wakeupConfig);
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void initView() {
    }

    protected void handleMsg(Message msg) {
        XLog.d("语音", String.valueOf(msg.obj));
    }

    protected void start() {
        myWakeup.start();
    }

    protected void stop() {
        myWakeup.stop();
    }

    @Override
    public void onWord(String word) {
        // The recognised word travels as the event data under EventUtil.SHIBIEJIEGUO.
        EventBus.getDefault().post(new EventCenter<>(EventUtil.SHIBIEJIEGUO, word));
    }

    @Override
    protected void onDestroy() {
        myWakeup.release();
        // Dropping queued messages keeps handleMsg from running after the engine is released.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
