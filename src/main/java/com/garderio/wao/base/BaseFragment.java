/*
 * Base for view-binding fragments. onCreateView inflates the binding from the VB type argument and
 * keeps the bar view. onActivityCreated then reads the arguments, registers with EventBus, stores
 * the host activity as mContext, sizes bar to the status bar height and finally calls initData.
 * EventBus events reach onEventComing. The binding is released in onDestroyView, the keyboard is
 * hidden on every pause, and the EventBus registration is dropped in onDestroy.
 */
package com.garderio.wao.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.dylanc.viewbinding.base.ViewBindingUtil;
import com.garderio.wao.R;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so getBinding returns null while the
     * fragment has no view.
     */
    private VB  binding;
    protected InputMethodManager inputMethodManager;
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false);
        bar = binding.getRoot().findViewById(R.id.bar);
        return binding.getRoot();
    }

    /**
     * Looked up in this fragment's own layout. It stays null when that layout has no bar id, and
     * sizing is then skipped.
     */
    private View bar; //状态栏颜色

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // hideSoftKeyboard on pause depends on this manager, which exists only once this method
        // has run.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        Bundle extras = getArguments();
        if (extras != null) {
            getBundleExtras(extras);
        }
        // Registers once, although a view recreated from the back stack runs this again; it
        // unregisters only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Both startActivity helpers build intents from mContext, so they work only after this
        // point.
        mContext = getActivity();
        if (bar != null) {
            setBarHeight((FragmentActivity) mContext, bar);
        }
        // Runs last, after arguments, registration and bar sizing. It runs again whenever the view
        // is recreated.
        initData();

    }

    /**
     * Has no effect, since the layout comes only from the binding.
     */
    public void setContentView(int layoutResId) {
    }

    protected abstract void initData();

    /**
     * 提示框
     *
     * @param msg
     */
    public void toast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public VB getBinding() {
        return binding;
    }


    public void setBarHeight(Context context, View bar){
        // 获取状态栏高度
        int statusBarHeight = getStatusBarHeight(context);
        // Casts the parent's LayoutParams to LinearLayout, then ConstraintLayout, then
        // RelativeLayout, falling through on each failed cast. Any other parent type throws from
        // the last cast. The height is set in pixels.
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

    //获取当前手机状态栏高度
    public static int getStatusBarHeight(Context context) {
        // The -1 is always replaced by the platform status_bar_height dimen. A missing identifier
        // makes getDimensionPixelSize throw Resources.NotFoundException.
        int statusBarHeight = -1;
        //获取status_bar_height_res的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;

    }

    /**
     * Uses EventBus's default posting mode, so this runs on the thread that posted the event. Null
     * events are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComing(eventCenter);
        }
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

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard on each pause, so it closes whenever the fragment leaves the
        // foreground.
        hideSoftKeyboard();
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftKeyboard() {
        // Exceptions are not caught here. Nothing happens when the soft input mode is
        // SOFT_INPUT_STATE_HIDDEN or no view has focus.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void startActivity(Class<?> cls) {
        // Below API 23, FLAG_ACTIVITY_NEW_TASK is added. mContext must already have been set by
        // onActivityCreated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            startActivity(new Intent(mContext, cls));
        else
            startActivity(new Intent(mContext, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    protected void startActivity(Class<?> cls,Bundle extras) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            startActivity(new Intent(mContext, cls).putExtras(extras));
        else
            startActivity(new Intent(mContext, cls).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy. This matches the single registration that the
        // isRegistered check in onActivityCreated allows.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
