/*
 * Inflates or wraps the fragment_my layout and holds typed references to its nine required child
 * views, so callers avoid repeated findViewById calls. Both inflate overloads end in bind. bind
 * looks up each child under the root and either builds the holder or throws, naming the first id
 * it could not find. The root must be a LinearLayout and every listed id must be present, so a
 * finished instance never has a null field.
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

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared only as View, so a child of any view type carrying the bar id satisfies the lookup,
   * and callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final LinearLayout llFankui;

  @NonNull
  public final LinearLayout llGywm;

  @NonNull
  public final LinearLayout llLxkf;

  @NonNull
  public final LinearLayout llSyzn;

  @NonNull
  public final LinearLayout llYhxy;

  @NonNull
  public final LinearLayout llYsxy;

  @NonNull
  public final TextView tvBanben;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, which has already confirmed that each argument was
   * found.
   */
  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull View bar,
      @NonNull LinearLayout llFankui, @NonNull LinearLayout llGywm, @NonNull LinearLayout llLxkf,
      @NonNull LinearLayout llSyzn, @NonNull LinearLayout llYhxy, @NonNull LinearLayout llYsxy,
      @NonNull TextView tvBanben, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bar = bar;
    this.llFankui = llFankui;
    this.llGywm = llGywm;
    this.llLxkf = llLxkf;
    this.llSyzn = llSyzn;
    this.llYhxy = llYhxy;
    this.llYsxy = llYsxy;
    this.tvBanben = tvBanben;
    this.tvName = tvName;
  }

  /**
   * Returns the view given to bind, which after inflate is the freshly inflated tree and, when
   * attachToParent was true, the view added to the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gets no container to build layout params from, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while keeping the root detached. parent must be non-null whenever attachToParent is true,
    // because addView is then called on it directly.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported.
    int id;
    // Lookups run in field order, and id always holds the id tried last. For example, if ll_lxkf
    // is absent, the block exits with id equal to R.id.ll_lxkf and the remaining lookups are
    // skipped.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.ll_fankui;
      LinearLayout llFankui = ViewBindings.findChildViewById(rootView, id);
      if (llFankui == null) {
        break missingId;
      }

      id = R.id.ll_gywm;
      LinearLayout llGywm = ViewBindings.findChildViewById(rootView, id);
      if (llGywm == null) {
        break missingId;
      }

      id = R.id.ll_lxkf;
      LinearLayout llLxkf = ViewBindings.findChildViewById(rootView, id);
      if (llLxkf == null) {
        break missingId;
      }

      id = R.id.ll_syzn;
      LinearLayout llSyzn = ViewBindings.findChildViewById(rootView, id);
      if (llSyzn == null) {
        break missingId;
      }

      id = R.id.ll_yhxy;
      LinearLayout llYhxy = ViewBindings.findChildViewById(rootView, id);
      if (llYhxy == null) {
        break missingId;
      }

      id = R.id.ll_ysxy;
      LinearLayout llYsxy = ViewBindings.findChildViewById(rootView, id);
      if (llYsxy == null) {
        break missingId;
      }

      id = R.id.tv_banben;
      TextView tvBanben = ViewBindings.findChildViewById(rootView, id);
      if (tvBanben == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new FragmentMyBinding((LinearLayout) rootView, bar, llFankui, llGywm, llLxkf, llSyzn,
          llYhxy, llYsxy, tvBanben, tvName);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message shows an entry such as ll_lxkf instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
