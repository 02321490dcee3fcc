/*
 * Gives typed access to the activity_open_ble_perm view tree: the root LinearLayout and the
 * btnNext and tvTc TextViews. Both inflate overloads end in bind, which is the only place the
 * private constructor is called.
 */
package com.garderio.wao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.wao.R;

/**
 * Binds activity_open_ble_perm, the Bluetooth permission screen of OpenBlePermActivity.
 */
public final class ActivityOpenBlePermBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView tvTc;

  private ActivityOpenBlePermBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull TextView tvTc) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.tvTc = tvTc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenBlePermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenBlePermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attaching is off, this returns the inflated root rather than parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_open_ble_perm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenBlePermBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_next, then tv_tc. The first one that returns null breaks out
    // with id still holding its resource id.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tv_tc;
      TextView tvTc = ViewBindings.findChildViewById(rootView, id);
      if (tvTc == null) {
        break missingId;
      }

      return new ActivityOpenBlePermBinding((LinearLayout) rootView, btnNext, tvTc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name from getResourceName, so it reads as package, type and entry
    // rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
