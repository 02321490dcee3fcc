/*
 * Binds the message_list layout, giving typed access to its content, createTime and title
 * TextViews and to readFlag, which is held as a plain View. Creation runs from inflate to bind.
 * bind checks the four ids in the order content, createTime, readFlag, title and throws on the
 * first one not found under the LinearLayout root.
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

public final class MessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView createTime;

  /**
   * Only View is required, so any widget type with the readFlag id is accepted; callers needing
   * more must cast it.
   */
  @NonNull
  public final View readFlag;

  @NonNull
  public final TextView title;

  private MessageListBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView createTime, @NonNull View readFlag, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.createTime = createTime;
    this.readFlag = readFlag;
    this.title = title;
  }

  /**
   * Returns the LinearLayout given to bind, the view that contains all four children.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. The optional
    // addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported.
    int id;
    // If both createTime and title are absent, the block exits at createTime and title is never
    // looked up, so fixing one missing id can expose the next on a later run.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.createTime;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.readFlag;
      View readFlag = ViewBindings.findChildViewById(rootView, id);
      if (readFlag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed; a non-LinearLayout root throws
      // ClassCastException instead of the missing-view error.
      return new MessageListBinding((LinearLayout) rootView, content, createTime, readFlag, title);
    }
    // The resource name replaces the bare integer, giving a message ending in something like
    // id/readFlag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
