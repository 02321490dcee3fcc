/*
 * Gives typed access to the fragment_home view tree: a root LinearLayout, the bar View, six
 * TextViews (btnNext, dtdh, ivMsg, ljgl, syzn, tvsl) and the llWlj and llYlj LinearLayouts.
 * inflate passes the new root to bind. bind looks up all nine children in order and returns a
 * binding only when every one exists.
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
 * Binds fragment_home, the Home tab of HomeFragment.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class carrying the bar id is accepted and callers get no
   * narrower type.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView dtdh;

  @NonNull
  public final TextView ivMsg;

  @NonNull
  public final TextView ljgl;

  @NonNull
  public final LinearLayout llWlj;

  @NonNull
  public final LinearLayout llYlj;

  @NonNull
  public final TextView syzn;

  @NonNull
  public final TextView tvsl;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull View bar,
      @NonNull TextView btnNext, @NonNull TextView dtdh, @NonNull TextView ivMsg,
      @NonNull TextView ljgl, @NonNull LinearLayout llWlj, @NonNull LinearLayout llYlj,
      @NonNull TextView syzn, @NonNull TextView tvsl) {
    this.rootView = rootView;
    this.bar = bar;
    this.btnNext = btnNext;
    this.dtdh = dtdh;
    this.ivMsg = ivMsg;
    this.ljgl = ljgl;
    this.llWlj = llWlj;
    this.llYlj = llYlj;
    this.syzn = syzn;
    this.tvsl = tvsl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off so the inflater returns the layout root for bind. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go bar, btn_next, dtdh, iv_msg, ljgl, ll_wlj, ll_ylj, syzn, tvsl, and id is set
    // before each. The first null stops the rest and leaves id on that view, for example ll_wlj
    // when only it is missing.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.dtdh;
      TextView dtdh = ViewBindings.findChildViewById(rootView, id);
      if (dtdh == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      // A view with this id must be a TextView, or the assignment throws ClassCastException.
      TextView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.ljgl;
      TextView ljgl = ViewBindings.findChildViewById(rootView, id);
      if (ljgl == null) {
        break missingId;
      }

      id = R.id.ll_wlj;
      LinearLayout llWlj = ViewBindings.findChildViewById(rootView, id);
      if (llWlj == null) {
        break missingId;
      }

      id = R.id.ll_ylj;
      LinearLayout llYlj = ViewBindings.findChildViewById(rootView, id);
      if (llYlj == null) {
        break missingId;
      }

      id = R.id.syzn;
      TextView syzn = ViewBindings.findChildViewById(rootView, id);
      if (syzn == null) {
        break missingId;
      }

      id = R.id.tvsl;
      TextView tvsl = ViewBindings.findChildViewById(rootView, id);
      if (tvsl == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order by position. The six TextViews share a type,
      // as do the two LinearLayouts, so swapping two of them compiles and binds the wrong views.
      return new FragmentHomeBinding((LinearLayout) rootView, bar, btnNext, dtdh, ivMsg, ljgl,
          llWlj, llYlj, syzn, tvsl);
    }
    // Builds the error text from the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
