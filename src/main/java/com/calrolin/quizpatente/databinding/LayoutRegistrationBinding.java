/*
 * Binds a layout_registration tree whose only exposed view is its own LinearLayout root, held both
 * as the private root and as the public card field. bind performs no child lookups, so it fails
 * only on a null view or on a root of another type.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrolin.quizpatente.R;

public final class LayoutRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout card;

  private LayoutRegistrationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout card) {
    this.rootView = rootView;
    this.card = card;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegistrationBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null rootView would yield a binding
    // whose two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // card is the root itself, not a child, so card and getRoot() are the same object in every
    // binding.
    LinearLayout card = (LinearLayout) rootView;

    return new LayoutRegistrationBinding((LinearLayout) rootView, card);
  }
}
