/*
 * Binds the fourteen named children of the fragment_login layout, all below a RelativeLayout root,
 * into public final fields. inflate builds the tree from that layout and always passes it to bind.
 * bind checks the IDs in declaration order and throws on the first one that is absent, so a
 * returned binding never has a null field. Since the constructor is private, bind is the only
 * place an instance is made.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnFacebook;

  @NonNull
  public final RelativeLayout btnGoogle;

  @NonNull
  public final RelativeLayout btnLogin;

  @NonNull
  public final TextView btnRecover;

  @NonNull
  public final ImageView btnSeePass;

  /**
   * The EditText and the LinearLayout after it are bound under their own IDs, emailEditText and
   * emailEditTextLayout, so each must exist in the layout even if only one is used.
   */
  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final LinearLayout emailEditTextLayout;

  @NonNull
  public final EditText passEditText;

  @NonNull
  public final LinearLayout passEditTextLayout;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final TextView tvAlreadyHaveAccount;

  @NonNull
  public final TextView tvOrWithEmail;

  @NonNull
  public final TextView tvSignup;

  @NonNull
  public final TextView tvTitle;

  /**
   * Every argument reaching here has passed a null check in bind. Most neighbours share a type,
   * such as the three RelativeLayout buttons, so the call in bind must keep this exact order or
   * views end up in the wrong fields without any compile error.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnFacebook, @NonNull RelativeLayout btnGoogle,
      @NonNull RelativeLayout btnLogin, @NonNull TextView btnRecover,
      @NonNull ImageView btnSeePass, @NonNull EditText emailEditText,
      @NonNull LinearLayout emailEditTextLayout, @NonNull EditText passEditText,
      @NonNull LinearLayout passEditTextLayout, @NonNull ImageView spinner,
      @NonNull TextView tvAlreadyHaveAccount, @NonNull TextView tvOrWithEmail,
      @NonNull TextView tvSignup, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnLogin = btnLogin;
    this.btnRecover = btnRecover;
    this.btnSeePass = btnSeePass;
    this.emailEditText = emailEditText;
    this.emailEditTextLayout = emailEditTextLayout;
    this.passEditText = passEditText;
    this.passEditTextLayout = passEditTextLayout;
    this.spinner = spinner;
    this.tvAlreadyHaveAccount = tvAlreadyHaveAccount;
    this.tvOrWithEmail = tvOrWithEmail;
    this.tvSignup = tvSignup;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without container layout parameters and left
   * detached.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters, and false prevents attaching during inflation; the
    // explicit addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If tvTitle is the only ID missing, all thirteen earlier lookups still run first, and the
   * exception names tvTitle; the first absent ID in this order is the one reported.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.btnFacebook;
      RelativeLayout btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      RelativeLayout btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      RelativeLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRecover;
      TextView btnRecover = ViewBindings.findChildViewById(rootView, id);
      if (btnRecover == null) {
        break missingId;
      }

      id = R.id.btnSeePass;
      ImageView btnSeePass = ViewBindings.findChildViewById(rootView, id);
      if (btnSeePass == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailEditTextLayout;
      LinearLayout emailEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailEditTextLayout == null) {
        break missingId;
      }

      id = R.id.passEditText;
      EditText passEditText = ViewBindings.findChildViewById(rootView, id);
      if (passEditText == null) {
        break missingId;
      }

      id = R.id.passEditTextLayout;
      LinearLayout passEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (passEditTextLayout == null) {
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

      id = R.id.tvOrWithEmail;
      TextView tvOrWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvOrWithEmail == null) {
        break missingId;
      }

      id = R.id.tvSignup;
      TextView tvSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvSignup == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here,
      // even though every child was found.
      return new FragmentLoginBinding((RelativeLayout) rootView, btnFacebook, btnGoogle, btnLogin,
          btnRecover, btnSeePass, emailEditText, emailEditTextLayout, passEditText,
          passEditTextLayout, spinner, tvAlreadyHaveAccount, tvOrWithEmail, tvSignup, tvTitle);
    }
    // Only reached through a break, with id left on the lookup that failed; getResourceName turns
    // it into the readable qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
