/*
 * Binds the image and the text of the explain-book layout, whose root is a FrameLayout. The
 * inflate overloads build the view tree and pass its root to bind. bind looks up iv_img, then
 * tv_wzdl, and creates the binding only when both exist.
 */
package com.garderio.wao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.wao.R;

/**
 * Binds activity_explain_book, the usage guide image of ExplainBookActivity.
 */
public final class ActivityExplainBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvWzdl;

  /**
   * Private, so the two-lookup check in bind is the only way to obtain an instance.
   */
  private ActivityExplainBookBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImg,
      @NonNull TextView tvWzdl) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvWzdl = tvWzdl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExplainBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExplainBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_explain_book, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExplainBookBinding bind(@NonNull View rootView) {
    int id;
    // For example, with iv_img present and tv_wzdl absent, id ends as R.id.tv_wzdl, the break
    // skips the return, and the exception names tv_wzdl.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_wzdl;
      TextView tvWzdl = ViewBindings.findChildViewById(rootView, id);
      if (tvWzdl == null) {
        break missingId;
      }

      return new ActivityExplainBookBinding((FrameLayout) rootView, ivImg, tvWzdl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
