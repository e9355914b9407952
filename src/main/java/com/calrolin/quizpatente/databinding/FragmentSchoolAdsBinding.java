/*
 * Wraps the fragment_school_ads layout, exposing just its RelativeLayout root with no child
 * fields. Each inflate overload ends in bind, which builds the binding straight from the root.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrolin.quizpatente.R;

public final class FragmentSchoolAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentSchoolAdsBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_school_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchoolAdsBinding bind(@NonNull View rootView) {
    // No children are looked up, so the only failure handled is a null root. It is thrown as a
    // NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root has to be a RelativeLayout for this cast to pass.
    return new FragmentSchoolAdsBinding((RelativeLayout) rootView);
  }
}
