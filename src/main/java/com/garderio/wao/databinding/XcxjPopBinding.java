/*
 * Binds the xcxj_pop layout, a LinearLayout root with three required TextViews: tvPz, tvQx and
 * tvXc. inflate builds the tree and bind resolves tv_pz, tv_qx and tv_xc in that order, throwing
 * with the resource name of the first id it cannot find.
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

public final class XcxjPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPz;

  @NonNull
  public final TextView tvQx;

  @NonNull
  public final TextView tvXc;

  private XcxjPopBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPz,
      @NonNull TextView tvQx, @NonNull TextView tvXc) {
    this.rootView = rootView;
    this.tvPz = tvPz;
    this.tvQx = tvQx;
    this.tvXc = tvXc;
  }

  /**
   * Returns the root passed to bind, which holds the three text views.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XcxjPopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XcxjPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; when attachToParent is true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.xcxj_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XcxjPopBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported.
    int id;
    // If tv_qx alone is missing, tv_pz is found, the block exits with id equal to R.id.tv_qx, and
    // tv_xc is never looked up.
    missingId: {
      id = R.id.tv_pz;
      TextView tvPz = ViewBindings.findChildViewById(rootView, id);
      if (tvPz == null) {
        break missingId;
      }

      id = R.id.tv_qx;
      TextView tvQx = ViewBindings.findChildViewById(rootView, id);
      if (tvQx == null) {
        break missingId;
      }

      id = R.id.tv_xc;
      TextView tvXc = ViewBindings.findChildViewById(rootView, id);
      if (tvXc == null) {
        break missingId;
      }

      // The cast succeeds only for a LinearLayout root; any other root type throws
      // ClassCastException.
      return new XcxjPopBinding((LinearLayout) rootView, tvPz, tvQx, tvXc);
    }
    // Converting the int id yields a readable package:id/entry name, such as one ending in tv_qx
    // in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
