/*
 * Binds the list and its refresh container in the message layout. inflate builds activity_message
 * and hands the root to bind, which looks up rv_recycler and then smart. When both exist they go
 * with the LinearLayout root into the private constructor; otherwise the first missing id is
 * reported in a NullPointerException.
 */
package com.garderio.wao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.wao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds activity_message, the message list of MessageActivity.
 */
public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRecycler;

  @NonNull
  public final SmartRefreshLayout smart;

  /**
   * Reached only from bind, so neither view argument can be null.
   */
  private ActivityMessageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRecycler,
      @NonNull SmartRefreshLayout smart) {
    this.rootView = rootView;
    this.rvRecycler = rvRecycler;
    this.smart = smart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned View the layout root so bind finds its children; the
    // following addView does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // For example, with rv_recycler found but smart absent, id is R.id.smart at the break, so the
    // message names smart.
    int id;
    missingId: {
      id = R.id.rv_recycler;
      RecyclerView rvRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rvRecycler == null) {
        break missingId;
      }

      id = R.id.smart;
      SmartRefreshLayout smart = ViewBindings.findChildViewById(rootView, id);
      if (smart == null) {
        break missingId;
      }

      return new ActivityMessageBinding((LinearLayout) rootView, rvRecycler, smart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
