/*
 * Binds the layout_unlock_chapter resource to typed public final fields: seven are found by id
 * among the root's descendants, and card is the root itself. Both inflate overloads funnel into
 * bind, which checks the children in order and throws a NullPointerException naming the first
 * absent one. Once bind succeeds, the private constructor just stores the references.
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

public final class LayoutUnlockChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnPro;

  @NonNull
  public final TextView btnProText;

  @NonNull
  public final RelativeLayout btnUnlockCoin;

  @NonNull
  public final TextView btnUnlockText;

  /**
   * card holds the same object as rootView, so changes made through card also change what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView unlockSubtitle;

  @NonNull
  public final TextView unlockTitle;

  /**
   * Receives rootView and card as two references to one LinearLayout.
   */
  private LayoutUnlockChapterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnPro, @NonNull TextView btnProText,
      @NonNull RelativeLayout btnUnlockCoin, @NonNull TextView btnUnlockText,
      @NonNull LinearLayout card, @NonNull TextView skip, @NonNull TextView unlockSubtitle,
      @NonNull TextView unlockTitle) {
    this.rootView = rootView;
    this.btnPro = btnPro;
    this.btnProText = btnProText;
    this.btnUnlockCoin = btnUnlockCoin;
    this.btnUnlockText = btnUnlockText;
    this.card = card;
    this.skip = skip;
    this.unlockSubtitle = unlockSubtitle;
    this.unlockTitle = unlockTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnlockChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnlockChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added by hand when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_unlock_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnlockChapterBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    // Each failing lookup breaks out with id still set to that view, which the code after the
    // block reports.
    missingId: {
      id = R.id.btnPro;
      RelativeLayout btnPro = ViewBindings.findChildViewById(rootView, id);
      if (btnPro == null) {
        break missingId;
      }

      id = R.id.btnProText;
      TextView btnProText = ViewBindings.findChildViewById(rootView, id);
      if (btnProText == null) {
        break missingId;
      }

      id = R.id.btnUnlockCoin;
      RelativeLayout btnUnlockCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockCoin == null) {
        break missingId;
      }

      id = R.id.btnUnlockText;
      TextView btnUnlockText = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockText == null) {
        break missingId;
      }

      // card is the root itself, so there is no lookup, no null check and id is not updated; a
      // root that is not a LinearLayout throws ClassCastException here, before skip is looked up.
      LinearLayout card = (LinearLayout) rootView;

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.unlockSubtitle;
      TextView unlockSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (unlockSubtitle == null) {
        break missingId;
      }

      id = R.id.unlockTitle;
      TextView unlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (unlockTitle == null) {
        break missingId;
      }

      // The root was already cast above, so this second cast of the same object cannot fail.
      return new LayoutUnlockChapterBinding((LinearLayout) rootView, btnPro, btnProText,
          btnUnlockCoin, btnUnlockText, card, skip, unlockSubtitle, unlockTitle);
    }
    // Builds the message from the resource name of the id that failed, never from a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
