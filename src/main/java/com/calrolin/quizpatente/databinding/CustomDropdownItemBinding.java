/*
 * Wraps a dropdown item layout whose root is itself a TextView, exposing it both as the root and
 * as a named field. inflate builds the view and bind casts it twice to fill both.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrolin.quizpatente.R;

public final class CustomDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so changes made through either reference affect the one view.
   */
  @NonNull
  public final TextView textViewDropdownItem;

  private CustomDropdownItemBinding(@NonNull TextView rootView,
      @NonNull TextView textViewDropdownItem) {
    this.rootView = rootView;
    this.textViewDropdownItem = textViewDropdownItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because the view is added with addView.
    View root = inflater.inflate(R.layout.custom_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDropdownItemBinding bind(@NonNull View rootView) {
    // Catches a null root before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is done: the root is the item, and a root that is not a TextView throws
    // ClassCastException.
    TextView textViewDropdownItem = (TextView) rootView;

    return new CustomDropdownItemBinding((TextView) rootView, textViewDropdownItem);
  }
}
