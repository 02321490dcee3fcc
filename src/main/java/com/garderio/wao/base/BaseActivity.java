/*
 * Base for view-binding activities. onCreate inflates the binding from the subclass's VB type
 * argument, registers with EventBus and the page manager, sets up ImmersionBar and shows the root
 * view. It then calls initMap, initView, initData and initClick in that order. Intent extras reach
 * getBundleExtras before any of those hooks, so subclasses can read them during setup. EventBus
 * events pass through onEventMainThread to onEventComing, and onDestroy undoes the registrations
 * and closes the keyboard.
 */
package com.garderio.wao.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.dylanc.viewbinding.base.ViewBindingUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.garderio.wao.R;
import com.garderio.wao.util.ActivityPageManager;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    /**
     * Binding of the subclass's VB type. It is null until onCreate inflates it, so nothing may
     * read it earlier.
     */
    public VB b;
    protected InputMethodManager inputMethodManager;
    protected Context mContext;
    /**
     * Default page size of 20 for subclasses that load data in pages.
     */
    public int pageSize = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because every later step reads views through b or its root.
        b = ViewBindingUtil.inflateWithGeneric(this, getLayoutInflater());
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Registration succeeds because this class declares the @Subscribe method
        // onEventMainThread. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        ActivityPageManager.getInstance().addActivity(this);
        mContext = this;
        // Null when the layout has no view with id bar. initView checks for that before sizing it.
        bar =b.getRoot().findViewById(R.id.bar);
        setStatusBar();
        // The root is attached before the hooks run, because initView and setTitle look up views
        // on the activity with findViewById.
        setContentView(b.getRoot());
        tv_right_text =b.getRoot().findViewById(R.id.tv_right_text);
        initMap(savedInstanceState);
        initView();
        initData();
        initClick();
        // Runs after all hooks and calls init again, so dark status bar text is the state onCreate
        // ends in, whatever a hook set before.
        setBarTextColorIsBai(false);
    }

    public View bar; //状态栏颜色
    TextView tv_right_text; //右侧text

    //设置状态栏
    private void setStatusBar() {
        ImmersionBar.with(this).init();  //初始化，默认透明状态栏和黑色导航栏
        ImmersionBar.with(this).statusBarView(bar);
    }

    //设置状态栏颜色
    public void setBarColor(String color) {
        ImmersionBar.with(this).barColor(color);
    }

    //设置状态栏 字体颜色
    public void setBarTextColorIsBai(boolean isbai) {
        // statusBarDarkFont gets the inverse of isbai, so false gives dark status bar text and
        // true gives light text.
        ImmersionBar.with(this)
                .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                .statusBarDarkFont(!isbai)
                .init();
    }

    //设置状态右侧text
    public TextView setRightText(String txt) {
        // Returns null when the layout has no tv_right_text, so callers must check before using
        // the result.
        if (tv_right_text != null) {
            tv_right_text.setText(txt);
            tv_right_text.setVisibility(View.VISIBLE);
            return tv_right_text;
        }
        return null;
    }

    /**
     * 设置状态栏黑色字体图标
     *
     * @param activity
     * @param dark
     */
    public void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // dark adds LIGHT_STATUS_BAR, which asks for dark icons, and the other branch uses
        // LAYOUT_STABLE instead. Both branches lay content out behind the status bar.
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    @Override
    public Resources getResources() {
        // Runs on every resource lookup and overwrites the configuration with defaults. As a
        // result, a system font scale other than 1 does not change text sizes in this activity.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    /**
     * 不需要进行式的数据各种初始化
     */
    protected void initMap(Bundle savedInstanceState) {

    }

    /**
     * 初始化控件
     */
    public void initView() {
        // Sizes bar to the status bar height and makes ll_back finish the activity. Each step is
        // skipped when the layout lacks that view, and a subclass that overrides this must call
        // super to keep both.
        View v = findViewById(R.id.bar);
        if (v != null) {
            setBarHeight(this, v);
        }

        LinearLayout ll_back = findViewById(R.id.ll_back);
        if (ll_back != null) {
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setTitle(String titleStr){
        TextView mTextTitle = findViewById(R.id.tv_title);
        if(mTextTitle!=null){
            mTextTitle.setText(titleStr);
        }
    }

    protected abstract void initData();

    protected void initClick() {
    }

    /**
     * 提示框
     *
     * @param msg
     */
    public void toast(String msg) {
        ToastUtils.show(msg);
    }

    public void setBarHeight(Context context, View bar){
        // 获取状态栏高度
        int statusBarHeight = getStatusBarHeight(context);
        // Casts the parent's LayoutParams to LinearLayout, then ConstraintLayout, then
        // RelativeLayout, moving on when a cast fails. A bar under any other parent type throws
        // from the last cast. MATCH_PARENT is -1 in all three classes.
        try {
            LinearLayout.LayoutParams paramsts = (LinearLayout.LayoutParams) bar.getLayoutParams();
            paramsts.height = statusBarHeight;
            paramsts.width = LinearLayout.LayoutParams.MATCH_PARENT;
            bar.setLayoutParams(paramsts);
        }catch (Exception e){
            try {
                ConstraintLayout.LayoutParams paramsts = (ConstraintLayout.LayoutParams) bar.getLayoutParams();
                paramsts.height = statusBarHeight;
                paramsts.width = LinearLayout.LayoutParams.MATCH_PARENT;
                bar.setLayoutParams(paramsts);
            }catch (Exception ex){
                RelativeLayout.LayoutParams paramsts = (RelativeLayout.LayoutParams) bar.getLayoutParams();
                paramsts.height = statusBarHeight;
                paramsts.width = LinearLayout.LayoutParams.MATCH_PARENT;
                bar.setLayoutParams(paramsts);
            }

        }

    }

    /**
     * With no threadMode given, EventBus uses its posting mode and calls this on the thread that
     * posted the event. Null events are dropped before they reach onEventComing.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComing(eventCenter);
        }
    }

    /**
     * 返回ViewBinding
     * @return
     */
    public VB getBinding() {
        return b;
    }

    /**
     * 接收到分发到事件
     *
     * @param eventCenter
     */
    protected void onEventComing(EventCenter eventCenter) {
    }

    protected void getBundleExtras(Bundle extras) {
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftKeyboard() {
        try {
            // Does nothing when the soft input mode is exactly SOFT_INPUT_STATE_HIDDEN or no view
            // has focus. Any exception is swallowed.
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            return;
        }
    }

    protected void startActivity(Class<?> cls) {
        // Below API 23 the intent also gets FLAG_ACTIVITY_NEW_TASK. From API 23 on it starts
        // without that flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            startActivity(new Intent(this, cls));
        else
            startActivity(new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    protected void startActivity(Class<?> cls, Bundle extras) {
        // Same as the one-argument form, except that the given extras are put into the intent
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            startActivity(new Intent(this, cls).putExtras(extras));
        else
            startActivity(new Intent(this, cls).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onDestroy() {
        // super runs first. Then the EventBus registration and the page-manager entry made in
        // onCreate are removed, with the keyboard closed in between.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        closeKeyboard(this);
        ActivityPageManager.getInstance().removeActivity(this);
    }

    public static void closeKeyboard(Activity activity) {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method manager is active and a focused view with
        // a window token exists. Otherwise it does nothing.
        if (imm.isActive()) {
            if (activity.getCurrentFocus() != null
                    && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //获取当前手机状态栏高度
    public static int getStatusBarHeight(Context context) {
        // The -1 is always overwritten by the platform status_bar_height dimen, given in pixels.
        // If the identifier is not found it is 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int statusBarHeight = -1;
        //获取status_bar_height_res的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;

    }

}
