/*
 * Base activity for screens built on the recognition activity: it inflates the generic view
 * binding, registers with the default EventBus, records itself in ActivityPageManager and sizes a
 * status-bar placeholder. onCreate runs a fixed order: extras, status bar, content view, then the
 * initMap, initView, initData and initClick hooks. This way subclasses see their extras and an
 * attached binding before their own setup runs. EventCenter events are handed to onEventComing,
 * and onDestroy undoes the EventBus and page-manager registrations.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.dylanc.viewbinding.base.ViewBindingUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.garderio.wao.R;
import com.garderio.wao.recog.ActivityAbstractRecog;
import com.garderio.wao.util.ActivityPageManager;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The VB type argument a subclass declares decides which binding
 * ViewBindingUtil.inflateWithGeneric inflates in onCreate.
 */
public abstract class BaseSbActivity<VB extends ViewBinding> extends ActivityAbstractRecog{


    protected Context mContext;


    public int pageSize = 20;

    public VB b;
    public View bar;

    TextView tv_right_text;

    /**
     * Both arguments go unchanged to ActivityAbstractRecog.
     */
    public BaseSbActivity(int layoutResId, boolean initGoogleApiClient) {
        super(layoutResId, initGoogleApiClient);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is inflated first because bar, tv_right_text and the content view are all
        // read from b.getRoot().
        b = ViewBindingUtil.inflateWithGeneric(this,getLayoutInflater());
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registered here and unregistered in onDestroy, so subclasses get onEventComing without
        // registering themselves.
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Extras are delivered before every init hook, so initView and initData can read them;
            // this is skipped when the intent carries no extras.
            getBundleExtras(extras);
        }
        ActivityPageManager.getInstance().addActivity(this);
        mContext = this;
        // Null when the layout has no R.id.bar; it is still passed to ImmersionBar.
        bar = b.getRoot().findViewById(R.id.bar);
        setStatusBar();
        // The content view must be set before initView, which looks views up through
        // Activity.findViewById rather than through the binding.
        setContentView(b.getRoot());
        tv_right_text=b.getRoot().findViewById(R.id.tv_right_text);
        initMap(savedInstanceState);
        initView();
        initData();
        // After the hooks the status bar text is forced dark, so a subclass calling
        // setBarTextColorIsBai(true) inside initView or initData has that choice overridden.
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
        // The flag is inverted for ImmersionBar: isBai false gives statusBarDarkFont(true), so
        // dark text and icons.
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(!isBai).init();



    }

    /**
     * 设置标题栏右侧文字
     * @param title 文字
     */
    public TextView setRightText(String title){
        // Returns null when the layout has no tv_right_text, so callers must check before
        // chaining.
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
        // setSystemUiVisibility replaces every current flag; both branches keep LAYOUT_FULLSCREEN
        // so content draws under the status bar, and only the true branch adds LIGHT_STATUS_BAR
        // for dark icons.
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
        // Subclasses overriding initView must call super to keep the bar sizing and the back
        // button.
        View view = findViewById(R.id.bar);
        if (view!=null){
            setBarHeight(BaseSbActivity.this,view);
        }
        LinearLayout backLayout = findViewById(R.id.ll_back);
        if (backLayout!=null)
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseSbActivity.this.finish();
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
        // Casts are tried as LinearLayout, then ConstraintLayout, then RelativeLayout params; a
        // ClassCastException moves to the next. If the parent is none of these, the last cast
        // throws out of this method. With a 72 px status bar the placeholder becomes 72 px high
        // and full width.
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
     * No threadMode is given, so EventBus calls this on the posting thread whatever the method
     * name says.
     */
    @Subscribe
    public void onEventMainThread(EventCenter center) {
        if (center != null) {
            onEventComing(center);
        }
    }

    protected void initClick() {}



    protected void initMap(Bundle savedInstanceState){

    }

    protected void onEventComing(EventCenter center) {}



    /**
     * The only abstract hook; it runs after initView, so views are already resolved.
     */
    protected abstract void initData();

    public VB getBinding() {
        return b;
    }

    protected void getBundleExtras(Bundle extras) {
    }




    @Override
    public Resources getResources() {
        // Every resource lookup resets the configuration to defaults, e.g. a system font scale of
        // 1.3 becomes 1.0, so sp-sized text ignores the user's font size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected InputMethodManager inputMethodManager;


    protected void hideSoftKeyboard() {
        try {
            // Does nothing when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN or
            // nothing has focus; it needs inputMethodManager from onCreate, and any exception is
            // dropped.
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    protected void startActivity(Class<?> cls) {
        // Below API 23 the intent also gets FLAG_ACTIVITY_NEW_TASK.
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
        // Undoes the EventBus and page-manager registrations made in onCreate and hides any open
        // keyboard.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        closeKeyboard(this);
        ActivityPageManager.getInstance().removeActivity(this);
    }



    /**
     * 关闭键盘
     */
    public static void closeKeyboard(Activity context) {
        // Returns early when no view has focus or the focused view has no window token, since
        // hiding needs that token.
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
        // If the system dimen is absent the identifier is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");

        return context.getResources()
                .getDimensionPixelSize(resourceId);
    }

}
