/*
 * Binds the tobar_layout_righttxt_tm layout: a LinearLayout root with bar, llBack, tvRightText and
 * tvTitle. It has no ll_right lookup, so a view with that id is neither required nor exposed. bind
 * checks the four ids in order and throws on the first one missing.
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

public final class TobarLayoutRighttxtTmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so the lookup accepts any widget carrying the bar id.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  private TobarLayoutRighttxtTmBinding(@NonNull LinearLayout rootView, @NonNull View bar,
      @NonNull LinearLayout llBack, @NonNull TextView tvRightText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bar = bar;
    this.llBack = llBack;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root given to bind, which inflate may already have added to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TobarLayoutRighttxtTmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TobarLayoutRighttxtTmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attachment is a separate addView call, made
    // only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.tobar_layout_righttxt_tm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TobarLayoutRighttxtTmBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported.
    int id;
    // The ids are checked as bar, ll_back, tv_right_text, tv_title. If ll_back is the only one
    // missing, the lookup stops there with id equal to R.id.ll_back.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces as ClassCastException only when
      // all four children exist.
      return new TobarLayoutRighttxtTmBinding((LinearLayout) rootView, bar, llBack, tvRightText,
          tvTitle);
    }
    // The resource name of the id held when the block exited goes into the message, for example
    // one ending in id/ll_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
