/*
 * Gives typed, non-null access to the ten id-bearing views of the account layout. Both inflate
 * overloads end in bind, which looks up each required child in a fixed order. The first one
 * missing aborts with a NullPointerException naming its resource, so a binding exists only when
 * every field is filled.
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
 * Binds activity_account, the account settings of AccountActivity.
 */
public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llWxbind;

  @NonNull
  public final TextView outLogin;

  @NonNull
  public final TextView tvBdzt;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneTxt;

  @NonNull
  public final TextView tvWxbind;

  @NonNull
  public final TextView zxzh;

  /**
   * Private: instances come only from bind, after every view has been checked non-null.
   */
  private ActivityAccountBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llName,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llWxbind, @NonNull TextView outLogin,
      @NonNull TextView tvBdzt, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvPhoneTxt, @NonNull TextView tvWxbind, @NonNull TextView zxzh) {
    this.rootView = rootView;
    this.llName = llName;
    this.llPhone = llPhone;
    this.llWxbind = llWxbind;
    this.outLogin = outLogin;
    this.tvBdzt = tvBdzt;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPhoneTxt = tvPhoneTxt;
    this.tvWxbind = tvWxbind;
    this.zxzh = zxzh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root is not attached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned View is always the layout root, which bind needs; when
    // attachToParent is set, the next line attaches it by hand.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null one throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id that was not found.
    int id;
    // A break skips the return and falls through to the throw. For example, with ll_name present
    // and ll_phone absent, id becomes R.id.ll_phone, the lookup returns null and the message names
    // that resource.
    missingId: {
      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_wxbind;
      LinearLayout llWxbind = ViewBindings.findChildViewById(rootView, id);
      if (llWxbind == null) {
        break missingId;
      }

      id = R.id.out_login;
      TextView outLogin = ViewBindings.findChildViewById(rootView, id);
      if (outLogin == null) {
        break missingId;
      }

      id = R.id.tv_bdzt;
      TextView tvBdzt = ViewBindings.findChildViewById(rootView, id);
      if (tvBdzt == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_txt;
      TextView tvPhoneTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTxt == null) {
        break missingId;
      }

      id = R.id.tv_wxbind;
      TextView tvWxbind = ViewBindings.findChildViewById(rootView, id);
      if (tvWxbind == null) {
        break missingId;
      }

      id = R.id.zxzh;
      TextView zxzh = ViewBindings.findChildViewById(rootView, id);
      if (zxzh == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityAccountBinding((LinearLayout) rootView, llName, llPhone, llWxbind,
          outLogin, tvBdzt, tvName, tvPhone, tvPhoneTxt, tvWxbind, zxzh);
    }
    // getResourceName gives the full package:type/entry form, such as
    // com.garderio.wao:id/ll_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
