/*
 * Binds the item_index layout to typed fields. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each required child by id and returns a holder whose final
 * fields callers read directly.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout indexLayout;

  @NonNull
  public final TextView indexText;

  private ItemIndexBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout indexLayout,
      @NonNull TextView indexText) {
    this.rootView = rootView;
    this.indexLayout = indexLayout;
    this.indexText = indexText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater takes layout params from the
    // parent but does not add the view. The explicit addView below does the attaching, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found. For example, if indexLayout is found but indexText is not, the exception reports
    // the resource name of R.id.indexText.
    missingId: {
      id = R.id.indexLayout;
      RelativeLayout indexLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.indexText;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemIndexBinding((LinearLayout) rootView, indexLayout, indexText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
