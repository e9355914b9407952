/*
 * Wraps the fragment_refill layout, whose binding holds only its FrameLayout root and no child
 * fields. The inflate overloads and bind all reach the private constructor with that root, which
 * getRoot then returns.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrolin.quizpatente.R;

public final class FragmentRefillBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentRefillBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_refill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefillBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, a null root is the only case checked. It is reported
    // as a NullPointerException carrying the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting requires the root to be a FrameLayout.
    return new FragmentRefillBinding((FrameLayout) rootView);
  }
}
