/*
 * Wraps the signup layout's root RelativeLayout and eight child views in typed final fields.
 * Callers get an instance through inflate, which inflates the layout and passes its root to bind,
 * or by calling bind directly on a view already inflated from a matching layout. bind checks the
 * children in a fixed order and throws on the first one missing, so a returned binding never holds
 * a null.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnEmail;

  @NonNull
  public final RelativeLayout btnGoogle;

  @NonNull
  public final TextView btnGuest;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final TextView tvAlreadyHaveAccount;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvOrWithEmail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentSignupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnEmail, @NonNull RelativeLayout btnGoogle,
      @NonNull TextView btnGuest, @NonNull ImageView spinner,
      @NonNull TextView tvAlreadyHaveAccount, @NonNull TextView tvLogin,
      @NonNull TextView tvOrWithEmail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnGoogle = btnGoogle;
    this.btnGuest = btnGuest;
    this.spinner = spinner;
    this.tvAlreadyHaveAccount = tvAlreadyHaveAccount;
    this.tvLogin = tvLogin;
    this.tvOrWithEmail = tvOrWithEmail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because inflate would otherwise return
    // the parent, and bind needs the layout's own RelativeLayout root.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    // A true flag with a null parent fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break anywhere in this block skips the return and falls through to the exception, carrying
    // the last value assigned to id.
    missingId: {
      id = R.id.btnEmail;
      // findChildViewById is generic, so its result is cast to the declared type. A btnEmail view
      // that is not a RelativeLayout throws ClassCastException here instead of yielding null.
      RelativeLayout btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      RelativeLayout btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnGuest;
      TextView btnGuest = ViewBindings.findChildViewById(rootView, id);
      if (btnGuest == null) {
        break missingId;
      }

      id = R.id.spinner;
      ImageView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tvAlreadyHaveAccount;
      TextView tvAlreadyHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyHaveAccount == null) {
        break missingId;
      }

      // The order of these checks decides which ID is reported: with tvLogin and tvTitle both
      // missing, the message names tvLogin.
      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvOrWithEmail;
      TextView tvOrWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvOrWithEmail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight views were found. The root itself must be a RelativeLayout, or this cast throws.
      return new FragmentSignupBinding((RelativeLayout) rootView, btnEmail, btnGoogle, btnGuest,
          spinner, tvAlreadyHaveAccount, tvLogin, tvOrWithEmail, tvTitle);
    }
    // The message carries the full resource name, for example
    // "com.calrolin.quizpatente:id/btnGuest".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
