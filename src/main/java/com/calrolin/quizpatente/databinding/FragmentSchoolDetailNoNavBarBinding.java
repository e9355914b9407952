/*
 * Wraps the fragment_school_detail_no_nav_bar layout, exposing only its FrameLayout root and no
 * child views. Both inflate overloads lead to bind, which checks the root and passes it to the
 * private constructor for getRoot to return.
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

public final class FragmentSchoolDetailNoNavBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentSchoolDetailNoNavBarBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolDetailNoNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolDetailNoNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_school_detail_no_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchoolDetailNoNavBarBinding bind(@NonNull View rootView) {
    // Without child lookups, a null root is the one failure caught. It is thrown as a
    // NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a FrameLayout root and throws ClassCastException otherwise.
    return new FragmentSchoolDetailNoNavBarBinding((FrameLayout) rootView);
  }
}
