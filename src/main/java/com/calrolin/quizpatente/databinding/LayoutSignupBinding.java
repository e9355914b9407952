/*
 * Binds a layout_signup tree to public final fields: five children found by id, plus card, which
 * is the LinearLayout root itself. The two inflate overloads create the tree and delegate to bind,
 * which resolves the ids in field order and either constructs the binding or throws, naming the
 * first id it could not find. No state is held beyond these references.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final RelativeLayout btnRegister;

  /**
   * Same object as the root: bind assigns rootView here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView signupSubtitle;

  @NonNull
  public final TextView title;

  private LayoutSignupBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull TextView btnLater, @NonNull RelativeLayout btnRegister, @NonNull LinearLayout card,
      @NonNull TextView signupSubtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnLater = btnLater;
    this.btnRegister = btnRegister;
    this.card = card;
    this.signupSubtitle = signupSubtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params at inflation; the new root is added to it afterwards,
    // and only on request.
    View root = inflater.inflate(R.layout.layout_signup, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSignupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Each lookup stops the block on its first null, so at most one missing id is ever reported.
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnLater;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      RelativeLayout btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the btnRegister value until signupSubtitle replaces
      // it; this step can never be the one reported missing.
      LinearLayout card = (LinearLayout) rootView;

      id = R.id.signupSubtitle;
      TextView signupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (signupSubtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a non-LinearLayout root, after all five
      // children were found.
      return new LayoutSignupBinding((LinearLayout) rootView, btn, btnLater, btnRegister, card,
          signupSubtitle, title);
    }
    // Maps the id left by the break to its resource name. For example, a tree lacking
    // signupSubtitle fails with a message naming signupSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
