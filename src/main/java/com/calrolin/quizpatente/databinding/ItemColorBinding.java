/*
 * Binds the item_color layout, whose FrameLayout root is both the container and the color field.
 * Only one child, selected, is looked up by id. inflate creates the layout and passes its root to
 * bind, which builds the binding or throws a NullPointerException naming the absent id.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout color;

  @NonNull
  public final RelativeLayout selected;

  private ItemColorBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout color,
      @NonNull RelativeLayout selected) {
    this.rootView = rootView;
    this.color = color;
    this.selected = selected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_color, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Done before any lookup, so a root that is not a FrameLayout fails with ClassCastException
      // before a missing id could be reported.
      FrameLayout color = (FrameLayout) rootView;

      id = R.id.selected;
      RelativeLayout selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // color and rootView are the same object.
      return new ItemColorBinding((FrameLayout) rootView, color, selected);
    }
    // selected is the only id assigned, so it is the only name this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
