/*
 * Supplies typed references to the button and two texts of the connection-failed layout. Inflating
 * leaves the root unattached unless attachToParent is set. bind then looks up btn_next, tv_bt and
 * tv_text in order, stopping at the first absent id with a NullPointerException whose message ends
 * with that id's full resource name.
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
 * Binds activity_connection_failed, the headset connection help of ConnectionFailedActivity.
 */
public final class ActivityConnectionFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView tvBt;

  @NonNull
  public final TextView tvText;

  /**
   * Reached only from bind once all three lookups succeed, so the NonNull fields hold.
   */
  private ActivityConnectionFailedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNext, @NonNull TextView tvBt, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.tvBt = tvBt;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectionFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectionFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connection_failed, parent, false);
    // Adding by hand after a false inflate keeps the returned View the layout root; inflating with
    // true would return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectionFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tv_bt;
      TextView tvBt = ViewBindings.findChildViewById(rootView, id);
      if (tvBt == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityConnectionFailedBinding((LinearLayout) rootView, btnNext, tvBt, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
