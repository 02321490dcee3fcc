/*
 * Binds the item_selectimg1 layout: a RelativeLayout root holding two required ImageViews, ivGb
 * and ivImg. inflate builds the view tree and hands it to bind. bind resolves both children and
 * throws if either is absent, so a returned binding always has both images.
 */
package com.garderio.wao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.wao.R;

public final class ItemSelectimg1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGb;

  @NonNull
  public final ImageView ivImg;

  private ItemSelectimg1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGb,
      @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.ivGb = ivGb;
    this.ivImg = ivImg;
  }

  /**
   * Returns the RelativeLayout that bind received, the same object inflate created or attached.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectimg1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectimg1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false. Attachment happens only
    // through the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_selectimg1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectimg1Binding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported.
    int id;
    missingId: {
      // iv_gb is checked first, so if both images are missing the error names iv_gb and iv_img is
      // never looked up.
      id = R.id.iv_gb;
      ImageView ivGb = ViewBindings.findChildViewById(rootView, id);
      if (ivGb == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise this throws
      // ClassCastException.
      return new ItemSelectimg1Binding((RelativeLayout) rootView, ivGb, ivImg);
    }
    // The numeric id is converted to its package:id/entry name for the message, for example an
    // entry of iv_img when only the second image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
