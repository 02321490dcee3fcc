/*
 * Both inflate overloads end in bind, which performs no child lookup. It checks the root for null
 * and then casts that same view to EasyNavigationBar for both constructor arguments.
 */
package com.garderio.wao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderio.wao.R;
import com.next.easynavigation.view.EasyNavigationBar;

/**
 * Binds activity_main, the tab bar of the main screen; easyBars is the root itself.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final EasyNavigationBar rootView;

  @NonNull
  public final EasyNavigationBar easyBars;

  private ActivityMainBinding(@NonNull EasyNavigationBar rootView,
      @NonNull EasyNavigationBar easyBars) {
    this.rootView = rootView;
    // Same object as rootView, so changes through either field affect one view.
    this.easyBars = easyBars;
  }

  @Override
  @NonNull
  public EasyNavigationBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A null root throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type throws ClassCastException here, before the binding is created.
    EasyNavigationBar easyBars = (EasyNavigationBar) rootView;

    return new ActivityMainBinding((EasyNavigationBar) rootView, easyBars);
  }
}
