/*
 * Base activity that adds wake-word listening and speech recognition on top of the binding,
 * status-bar, EventBus and page-stack setup. onCreate builds a MyRecognizer and attaches a
 * RecogWakeupListener to the inherited wakeup object, and both listeners post to the inherited
 * handler. handleMsg turns wake-up status messages with known phrases into EventCenter posts,
 * which return to every registered activity through onEventComing. yuyinshibie starts a
 * recognition with extra parameters, and stop halts the superclass and the recognizer. onDestroy
 * releases the recognizer before unregistering.
 */
package com.garderio.wao.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener1;
import com.baidu.aip.asrwakeup3.core.recog.listener.WordListener;
import com.baidu.aip.asrwakeup3.core.util.AuthUtil;
import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.baidu.aip.asrwakeup3.core.wakeup.listener.RecogWakeupListener;
import com.dylanc.viewbinding.base.ViewBindingUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.garderio.wao.R;
import com.garderio.wao.http.log.XLog;
import com.garderio.wao.util.ActivityPageManager;
import com.garderio.wao.util.EventUtil;
import com.garderio.wao.util.MusicPlayer;
import com.garderio.wao.wakeup.ActivityWakeUp;
import com.hjq.toast.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类，封装语音唤醒与识别等重要方法
 */

public abstract class  BaseWakeActivity<VB extends ViewBinding> extends ActivityWakeUp implements IStatus, WordListener {

    private static final String TAG = "ActivityWakeUpRecog";

    /**
     * Created in onCreate and used by handleMsg, yuyinshibie, stop and onDestroy; it is null until
     * onCreate has run.
     */
    protected MyRecognizer myRecognizer;

    protected Context mContext;


    public int pageSize = 20;

    public VB b;
    public View bar;

    TextView tv_right_text;

    /**
     * Hands the raw resource R.raw.recog_wakeup to ActivityWakeUp.
     */
    public BaseWakeActivity() {
        super(R.raw.recog_wakeup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before bar, tv_right_text and setContentView read its root.
        b = ViewBindingUtil.inflateWithGeneric(this,getLayoutInflater());
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Runs before the hooks so subclasses can read extras in initView or initData; it is
            // skipped when the intent has no extras.
            getBundleExtras(extras);
        }
        ActivityPageManager.getInstance().addActivity(this);
        mContext = this;
        bar = b.getRoot().findViewById(R.id.bar);
        setStatusBar();
        setContentView(b.getRoot());
        tv_right_text=b.getRoot().findViewById(R.id.tv_right_text);
        initMap(savedInstanceState);
        // The recognizer reports to the shared handler and to this activity as WordListener; it is
        // built before the init hooks so a subclass may call yuyinshibie from initView or
        // initData.
        MessageStatusRecogListener1 listener = new MessageStatusRecogListener1(handler,this);
        myRecognizer = new MyRecognizer(this, listener);

        RecogWakeupListener mWkListener = new RecogWakeupListener(handler);
        // myWakeup is inherited and must already be non-null here; its events reach the same
        // handler as the recognizer's.
        myWakeup.setEventListener(mWkListener);
        initView();
        initData();
        // setBarTextColorIsBai(false) follows the hooks, so any status-bar text colour set inside
        // them is replaced with dark text.
        initClick();
        //统一设置状态栏为黑色字体
        setBarTextColorIsBai(false);

    }
    private void setStatusBar(){
        ImmersionBar.with(this).init();
        ImmersionBar.with(this).statusBarView(bar);


    }

    /**
     * @param color 如 #BABABA
     */
    public void setBarColor(String color){
        ImmersionBar.with(this).barColor(color);
    }

    /**  isBai=true 为白色字体，false 为黑色字体
     */
    public void setBarTextColorIsBai(boolean isBai){
        // isBai false maps to statusBarDarkFont(true): dark text and icons.
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(!isBai).init();



    }

    /**
     * 设置标题栏右侧文字
     * @param title 文字
     */
    public TextView setRightText(String title){
        // Returns null when the layout lacks tv_right_text.
        if (tv_right_text!=null)
        {
            tv_right_text.setText(title);
            tv_right_text.setVisibility(View.VISIBLE);
            return tv_right_text;
        }
        return null;
    }

    /**
     * 设置状态栏黑色文字、图标，
     * 实现状态栏图标和文字颜色的改变
     * @param activity 目标页面
     * @param lightStatusBar true为黑色文字、图标
     */
    public void setAndroidNativeLightStatusBar(Activity activity, boolean lightStatusBar) {
        // Both branches overwrite all existing system UI flags; only true adds LIGHT_STATUS_BAR.
        View decorView = activity.getWindow().getDecorView();
        if (lightStatusBar) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public void toast(String msg)
    {

        ToastUtils.show(msg);

    }

    @Override
    public void initView(  )
    {
        // Overrides must call super or lose bar sizing and the back button.
        View view = findViewById(R.id.bar);
        if (view!=null){
            setBarHeight(BaseWakeActivity.this,view);
        }
        LinearLayout backLayout = findViewById(R.id.ll_back);
        if (backLayout!=null)
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseWakeActivity.this.finish();
                }
            });
    }

    public void setTitle(String titleStr){
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView!=null)
            titleView.setText(titleStr);
    }


    /**
     * 设置头部高度
     */
    public void setBarHeight(Context context, View view){
        //获取状态栏高度
        int statusBarHeight = getStatusBarHeight(context);
        //动态的设置隐藏布局的高度
        ConstraintLayout.LayoutParams layoutParams1;
        LinearLayout.LayoutParams layoutParams0;
        // Tries LinearLayout, ConstraintLayout, then RelativeLayout params; a parent of any other
        // type makes the final cast throw to the caller.
        try {
            //如果是LinearLayout的话
            layoutParams0 = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams0.height = statusBarHeight;
            layoutParams0.width=ConstraintLayout.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams0);
        }catch (Exception e)
        {
            try {
                //如果是ConstraintLayout的话
                layoutParams1 = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                layoutParams1.height = statusBarHeight;
                layoutParams1.width=ConstraintLayout.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(layoutParams1);
            }catch (Exception e1){
                //如果是RelativeLayout的话
                RelativeLayout.LayoutParams  layoutParams2 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams2.height = statusBarHeight;
                layoutParams2.width=ConstraintLayout.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(layoutParams2);
            }
        }



    }

    /**
     * Delivered on the posting thread, since no threadMode is set; posts from handleMsg come back
     * here in this and every other registered activity.
     */
    @Subscribe
    public void onEventMainThread(EventCenter center) {
        if (center != null) {
            onEventComing(center);
        }
    }

    protected void initClick() {}



    protected void initMap(Bundle savedInstanceState){}

    protected void onEventComing(EventCenter center) {}



    protected abstract void initData();

    public VB getBinding() {
        return b;
    }

    protected void getBundleExtras(Bundle extras) {
    }




    /**
     * Each call resets the configuration to defaults, so a system font scale such as 1.3 is
     * replaced by 1.0.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected InputMethodManager inputMethodManager;


    protected void hideSoftKeyboard() {
        try {
            // Skipped when the soft input mode is exactly SOFT_INPUT_STATE_HIDDEN or nothing is
            // focused; exceptions are ignored.
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    protected void startActivity(Class<?> cls) {
        // Below API 23 FLAG_ACTIVITY_NEW_TASK is added to the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startActivity(new Intent(this, cls));
        } else {
            startActivity(new Intent(this, cls)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startActivity(new Intent(this, cls).putExtras(bundle));
        } else {
            startActivity(new Intent(this, cls).putExtras(bundle)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onDestroy() {
        // Requires onCreate to have built myRecognizer, or this throws NullPointerException before
        // super.onDestroy runs.
        myRecognizer.release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        closeKeyboard(this);
        myRecognizer.release();
        ActivityPageManager.getInstance().removeActivity(this);
    }



    /**
     * 关闭键盘
     */
    public static void closeKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        // 得到 InputMethodManager 的实例
        if (imm.isActive()) {
            // 如果开启
            if (context.getCurrentFocus() == null) {
                return;
            }
            if(context.getCurrentFocus().getWindowToken()==null){
                return;
            }
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);//关闭软键盘
        }
    }

    /**
     * 获得屏幕 状态栏的高度
     * @param context 上下文
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");

        return context.getResources()
                .getDimensionPixelSize(resourceId);
    }

    /**
     * When positive, recognition starts from audio this many milliseconds in the past, e.g. 1500
     * gives audio.mills = now − 1500.
     */
    private int backTrackInMs = 0;
    @Override
    protected void handleMsg(Message msg) {
        // The superclass handles every message first; the checks below only add EventBus posts.
        super.handleMsg(msg);
        // Messages whose what is 7001 get only the superclass handling.
        if (msg.what != 7001) {
            // Matching uses the text of Message.toString(), so the status text in the message must
            // contain the exact wake phrase. This phrase and the next one both cancel any
            // recognition in progress and post KAIQISHIBIE.
            if( msg.what == STATUS_MESSAGE && msg.toString().contains("唤醒成功，唤醒词：你好导游")){
                myRecognizer.cancel();
                EventBus.getDefault().post(new EventCenter(EventUtil.KAIQISHIBIE));
            }

            if( msg.what == STATUS_MESSAGE && msg.toString().contains("唤醒成功，唤醒词：导游导游")){
                myRecognizer.cancel();
                EventBus.getDefault().post(new EventCenter(EventUtil.KAIQISHIBIE));
            }

            // Posts TINGZHI after cancelling the recognizer.
            if( msg.what == STATUS_MESSAGE && msg.toString().contains("唤醒成功，唤醒词：停止")){
                myRecognizer.cancel();
                EventBus.getDefault().post(new EventCenter(EventUtil.TINGZHI));
            }

            // Posts ZANTING after cancelling the recognizer.
            if( msg.what == STATUS_MESSAGE && msg.toString().contains("唤醒成功，唤醒词：暂停")){
                myRecognizer.cancel();
                EventBus.getDefault().post(new EventCenter(EventUtil.ZANTING));
            }

        }
    }

    /**
     * Stops MusicPlayer playback, then starts recognition with the base parameters from AuthUtil
     * plus volume reporting, dnn endpoint detection and a fixed pid.
     */
    public void yuyinshibie(){
        MusicPlayer.stop();
        // The map returned by AuthUtil.getParam is modified in place before it is passed to
        // myRecognizer.start.
        Map<String, Object> params = AuthUtil.getParam();
        //返回音量
        params.put("accept-audio-volume", true);
        //端点检测使用dnn
        params.put("vad", "dnn");
        params.put("pid", 1537);
        // audio.mills is added only when backTrackInMs is above 0; otherwise recognition starts
        // from the current audio.
        if (backTrackInMs > 0) { // 回溯音频的起始时间
            params.put("audio.mills", System.currentTimeMillis() - backTrackInMs);
        }
        myRecognizer.start(params);
        XLog.d("开始识别");
    }

    @Override
    protected void stop() {
        super.stop();
        myRecognizer.stop();
    }
}
