/*
 * Binds the fragment_registration layout: its FrameLayout root, an ImageView and a
 * FragmentContainerView. Inflating through either overload ends in bind. bind finds both children
 * by id before the private constructor stores them, so both fields are non-null on every instance.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentRegistrationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FragmentContainerView registrationController;

  private FragmentRegistrationBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull FragmentContainerView registrationController) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.registrationController = registrationController;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. Adding the root to it happens
    // below, and only on request.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btnClose is looked up first and registrationController second, and whichever lookup first
    // returns null leaves its id in id. A layout lacking only registrationController therefore
    // fails with a message ending in that id's resource name.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.registrationController;
      FragmentContainerView registrationController = ViewBindings.findChildViewById(rootView, id);
      if (registrationController == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentRegistrationBinding((FrameLayout) rootView, btnClose,
          registrationController);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
