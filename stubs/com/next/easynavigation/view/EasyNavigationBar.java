/*
 * Stand-in for EasyNavigationBar: a page area over a row of bottom tabs, each an icon over a
 * title. A tap on a tab (unless the OnTabClickListener takes it) shows that tab's fragment and
 * draws the tab with the selected icon and text colour, the others with the normal ones.
 */
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    private final FrameLayout pages;
    private final LinearLayout tabs;
    private String[] titles;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int[] selectIcons;
    private int[] normalIcons;
    private int selectTextColor;
    private int normalTextColor;
    private OnTabClickListener onTabClickListener;
    private int current = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pages = new FrameLayout(context);
        pages.setId(View.generateViewId());
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] icons) {
        selectIcons = icons;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] icons) {
        normalIcons = icons;
        return this;
    }

    /** Swiping between pages: the pages here change by tab only. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    /** Tab layout mode: this bar has the one plain mode. */
    public EasyNavigationBar mode(int mode) {
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        selectTextColor = color;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        normalTextColor = color;
        return this;
    }

    /** Colour of the unread points: this bar shows none. */
    public EasyNavigationBar setMsgPointColor(int color) {
        return this;
    }

    /**
     * This stub ignores the flag, where EasyNavigationBar sets whether switching tabs slides the
     * pages over smoothly.
     */
    public void smoothScroll(boolean smooth) {
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public EasyNavigationBar build() {
        tabs.removeAllViews();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 12, 0, 12);
            final int position = i;
            tab.setOnClickListener(v -> {
                boolean taken = onTabClickListener != null && (position == current
                        ? onTabClickListener.onTabReSelectEvent(v, position)
                        : onTabClickListener.onTabSelectEvent(v, position));
                if (!taken) select(position);
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            transaction.add(pages.getId(), fragments.get(i));
        }
        transaction.commitNow();
        current = -1;
        select(0);
        return this;
    }

    private void select(int position) {
        if (position == current) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? selectTextColor : normalTextColor);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? selectIcons[i] : normalIcons[i], 0, 0);
            if (selected) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitNow();
        current = position;
    }

    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }
}
