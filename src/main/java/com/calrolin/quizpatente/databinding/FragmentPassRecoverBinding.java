/*
 * Binds the password recovery layout: a back image, a reset container, the email input with its
 * wrapping layout, and two text views. inflate creates the tree and forwards the root to bind.
 * bind resolves the six children in declaration order and either returns a binding with all of
 * them or throws, naming the first missing ID.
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

public final class FragmentPassRecoverBinding implements ViewBinding {
  /**
   * The root given to bind and returned by getRoot; it is private, while the children are public
   * final fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout btnReset;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final LinearLayout emailEditTextLayout;

  @NonNull
  public final TextView tvOrWithEmail;

  @NonNull
  public final TextView tvTitle;

  private FragmentPassRecoverBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull RelativeLayout btnReset,
      @NonNull EditText emailEditText, @NonNull LinearLayout emailEditTextLayout,
      @NonNull TextView tvOrWithEmail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnReset = btnReset;
    this.emailEditText = emailEditText;
    this.emailEditTextLayout = emailEditTextLayout;
    this.tvOrWithEmail = tvOrWithEmail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassRecoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below attaches the root, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pass_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPassRecoverBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // id lives outside the labelled block so it keeps the failing ID after a break. For example,
    // if emailEditText and tvTitle are both absent, the message names emailEditText, since it is
    // checked first.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnReset;
      RelativeLayout btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      // findChildViewById returns the view cast to the declared type, so a non-EditText view with
      // this ID raises a ClassCastException, not the missing-view exception.
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailEditTextLayout;
      LinearLayout emailEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailEditTextLayout == null) {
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

      // The root is cast only after all six children are found.
      return new FragmentPassRecoverBinding((RelativeLayout) rootView, backButton, btnReset,
          emailEditText, emailEditTextLayout, tvOrWithEmail, tvTitle);
    }
    // The ID is turned into its package:type/name string so the message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
