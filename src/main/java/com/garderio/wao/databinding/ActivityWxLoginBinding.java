/*
 * Gives typed access to the activity_wx_login view tree: a root LinearLayout, the ivSelectImg
 * ImageView, the llSelect LinearLayout and the sjhdl, tvYsxy, tvZcxy and wxdl TextViews. inflate
 * passes the new root to bind. bind looks up all six children in order and builds the binding only
 * if every one is found.
 */
package com.garderio.wao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.wao.R;

/**
 * Binds activity_wx_login, the WeChat or phone login screen of WxLoginActivity.
 */
public final class ActivityWxLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectImg;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final TextView sjhdl;

  @NonNull
  public final TextView tvYsxy;

  @NonNull
  public final TextView tvZcxy;

  @NonNull
  public final TextView wxdl;

  private ActivityWxLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelectImg,
      @NonNull LinearLayout llSelect, @NonNull TextView sjhdl, @NonNull TextView tvYsxy,
      @NonNull TextView tvZcxy, @NonNull TextView wxdl) {
    this.rootView = rootView;
    this.ivSelectImg = ivSelectImg;
    this.llSelect = llSelect;
    this.sjhdl = sjhdl;
    this.tvYsxy = tvYsxy;
    this.tvZcxy = tvZcxy;
    this.wxdl = wxdl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off so the layout root, not parent, is returned. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_wx_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxLoginBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the resource id of the lookup in progress, so a break reports that view. If
    // tv_ysxy is missing, the first three were found and tv_zcxy and wxdl are not searched.
    missingId: {
      id = R.id.iv_select_img;
      ImageView ivSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectImg == null) {
        break missingId;
      }

      id = R.id.ll_select;
      // llSelect is a descendant LinearLayout found by id, separate from the root LinearLayout
      // passed to the constructor.
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.sjhdl;
      TextView sjhdl = ViewBindings.findChildViewById(rootView, id);
      if (sjhdl == null) {
        break missingId;
      }

      id = R.id.tv_ysxy;
      TextView tvYsxy = ViewBindings.findChildViewById(rootView, id);
      if (tvYsxy == null) {
        break missingId;
      }

      id = R.id.tv_zcxy;
      TextView tvZcxy = ViewBindings.findChildViewById(rootView, id);
      if (tvZcxy == null) {
        break missingId;
      }

      id = R.id.wxdl;
      TextView wxdl = ViewBindings.findChildViewById(rootView, id);
      if (wxdl == null) {
        break missingId;
      }

      // The four TextView arguments share a type, so their order must match the constructor's
      // parameters by hand. A swap still compiles and binds the wrong views.
      return new ActivityWxLoginBinding((LinearLayout) rootView, ivSelectImg, llSelect, sjhdl,
          tvYsxy, tvZcxy, wxdl);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
