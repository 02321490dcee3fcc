/*
 * Stand-in for SmartRefreshLayout 1.0.x: wraps one scrolling child. A drag down that leaves the
 * child at its top asks the OnRefreshListener for a refresh when let go; a drag up that leaves it
 * at its end asks the OnLoadmoreListener for more while load-more is enabled. One runs at a time,
 * until finishRefresh or finishLoadmore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Only clears the flag: this stub draws no header or footer, while the library also
        // animates its header closed.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    /** 1: a drag down with the child at its top; -1: a drag up with it at its end; 0: neither. */
    private int pull(float dy) {
        View content = getChildAt(0);
        // Any drag past the touch slop counts here; the library needs the header pulled past its
        // trigger height before a release refreshes.
        if (dy > touchSlop && !content.canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) return -1;
        return 0;
    }

    /** Watches every touch, also those that the scrolling child keeps to itself. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !loading) {
            int pull = pull(event.getY() - downY);
            if (pull == 1 && refreshListener != null) {
                refreshing = true;
                refreshListener.onRefresh(this);
            } else if (pull == -1 && loadmoreListener != null) {
                loading = true;
                loadmoreListener.onLoadmore(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** Keeps the gesture when the child takes none of it (an empty list). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
