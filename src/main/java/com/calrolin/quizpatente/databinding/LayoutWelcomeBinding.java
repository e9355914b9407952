/*
 * Wraps the layout_welcome resource: five views found by id among the root's descendants, plus
 * card, which is the LinearLayout root itself. Both inflate overloads pass the inflated root to
 * bind. bind checks each child in order and either builds the instance through the private
 * constructor or throws, naming the first missing id.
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

public final class LayoutWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout btnOk;

  /**
   * card and rootView are the same object, so getRoot and card return one view.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView welcomeExpire;

  @NonNull
  public final TextView welcomeSubtitle;

  private LayoutWelcomeBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnOk, @NonNull LinearLayout card, @NonNull TextView title,
      @NonNull TextView welcomeExpire, @NonNull TextView welcomeSubtitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnOk = btnOk;
    this.card = card;
    this.title = title;
    this.welcomeExpire = welcomeExpire;
    this.welcomeSubtitle = welcomeSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent used only for LayoutParams; attaching then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWelcomeBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    // A break here skips the return, and the code below the block turns id into the error message.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnOk;
      RelativeLayout btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // card is the root itself, not a child lookup, so it cannot be missing; a non-LinearLayout
      // root throws ClassCastException at this cast.
      LinearLayout card = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.welcomeExpire;
      TextView welcomeExpire = ViewBindings.findChildViewById(rootView, id);
      if (welcomeExpire == null) {
        break missingId;
      }

      id = R.id.welcomeSubtitle;
      TextView welcomeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubtitle == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned non-null views.
      return new LayoutWelcomeBinding((LinearLayout) rootView, btn, btnOk, card, title,
          welcomeExpire, welcomeSubtitle);
    }
    // The message names the first id in lookup order that was absent, for example btn before
    // title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
