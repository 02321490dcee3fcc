/*
 * Binds the recycler_item_bluetooth layout, a FrameLayout root with an ImageView and two TextViews
 * found by id. The layout field is not looked up: bind assigns the root itself to it, so layout
 * and getRoot() return the same object. inflate creates the tree, and bind resolves img_signal,
 * txt_link_tips and txt_wifi_name in that order, throwing on the first absent id.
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

public final class RecyclerItemBluetoothBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgSignal;

  /**
   * The same instance as rootView; bind sets it from the root, not from a child lookup.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView txtLinkTips;

  @NonNull
  public final TextView txtWifiName;

  private RecyclerItemBluetoothBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgSignal, @NonNull FrameLayout layout, @NonNull TextView txtLinkTips,
      @NonNull TextView txtWifiName) {
    this.rootView = rootView;
    this.imgSignal = imgSignal;
    this.layout = layout;
    this.txtLinkTips = txtLinkTips;
    this.txtWifiName = txtWifiName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to it below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBluetoothBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported.
    int id;
    // Only the three child lookups can leave this block; the root used for layout needs no lookup.
    missingId: {
      id = R.id.img_signal;
      ImageView imgSignal = ViewBindings.findChildViewById(rootView, id);
      if (imgSignal == null) {
        break missingId;
      }

      // The root doubles as layout, so id is not changed at this step. A root that is not a
      // FrameLayout fails here with ClassCastException, not with the missing-view message.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.txt_link_tips;
      TextView txtLinkTips = ViewBindings.findChildViewById(rootView, id);
      if (txtLinkTips == null) {
        break missingId;
      }

      id = R.id.txt_wifi_name;
      TextView txtWifiName = ViewBindings.findChildViewById(rootView, id);
      if (txtWifiName == null) {
        break missingId;
      }

      // rootView is cast twice, once for layout and once here, and both yield the same view.
      return new RecyclerItemBluetoothBinding((FrameLayout) rootView, imgSignal, layout,
          txtLinkTips, txtWifiName);
    }
    // The message names the first missing child by its package:id/entry name, for example
    // txt_link_tips when the signal image exists but that text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
