/*
 * Wraps the activity_scan_ble view tree with its FrameLayout root only. Since no child fields are
 * bound, bind just checks the root for null and casts it, and inflate feeds bind the freshly
 * inflated root.
 */
package com.garderio.wao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderio.wao.R;

/**
 * The activity_scan_ble layout of ScanBleActivity has no child with an id to bind, so this binding holds only its root.
 */
public final class ActivityScanBleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityScanBleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attaching off, the inflater returns the layout root itself. addView then needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBleBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop null at run time, hence this explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException for any root other than a FrameLayout.
    return new ActivityScanBleBinding((FrameLayout) rootView);
  }
}
