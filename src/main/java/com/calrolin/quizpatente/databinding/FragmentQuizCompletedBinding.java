/*
 * Binds the quiz completion layout, R.layout.fragment_quiz_completed, to fourteen final view
 * fields under a RelativeLayout root. inflate builds the tree and delegates to bind, and bind can
 * also wrap a tree that already exists. bind resolves the ids one by one in a fixed order and
 * either returns a complete binding or throws with the name of the first id it could not find.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentQuizCompletedBinding implements ViewBinding {
  /**
   * Private root of the tree, exposed through getRoot; bind casts the received view to
   * RelativeLayout before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final TextView btnCloseText;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView dailyGoalLabel;

  @NonNull
  public final TextView dailyGoalStatus;

  @NonNull
  public final TextView dayString;

  /**
   * Typed as plain View, so any view class under this id satisfies bind; callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View fillBar;

  @NonNull
  public final TextView kmAmount;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wrongLabel;

  @NonNull
  public final TextView wrongText;

  /**
   * Private, so every instance passes through bind, which has checked that each argument is
   * non-null.
   */
  private FragmentQuizCompletedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnClose, @NonNull TextView btnCloseText,
      @NonNull RelativeLayout card, @NonNull TextView closeText, @NonNull TextView dailyGoalLabel,
      @NonNull TextView dailyGoalStatus, @NonNull TextView dayString, @NonNull View fillBar,
      @NonNull TextView kmAmount, @NonNull TextView rightLabel, @NonNull TextView rightText,
      @NonNull TextView title, @NonNull TextView wrongLabel, @NonNull TextView wrongText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCloseText = btnCloseText;
    this.card = card;
    this.closeText = closeText;
    this.dailyGoalLabel = dailyGoalLabel;
    this.dailyGoalStatus = dailyGoalStatus;
    this.dayString = dayString;
    this.fillBar = fillBar;
    this.kmAmount = kmAmount;
    this.rightLabel = rightLabel;
    this.rightText = rightText;
    this.title = title;
    this.wrongLabel = wrongLabel;
    this.wrongText = wrongText;
  }

  /**
   * Returns the RelativeLayout that bind received, narrowing the ViewBinding return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params on the XML root are not resolved; same as
   * inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentQuizCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's own root, which bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_quiz_completed, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps a tree inflated elsewhere; rootView must be a RelativeLayout with all fourteen ids below
   * it.
   */
  @NonNull
  public static FragmentQuizCompletedBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still names the id whose lookup
    // returned null.
    int id;
    // Each step sets id, looks up the view and breaks on null, so the first missing id in this
    // order ends the scan and the constructor is never reached.
    missingId: {
      id = R.id.btnClose;
      RelativeLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCloseText;
      TextView btnCloseText = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseText == null) {
        break missingId;
      }

      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.closeText;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.dailyGoalLabel;
      TextView dailyGoalLabel = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalLabel == null) {
        break missingId;
      }

      id = R.id.dailyGoalStatus;
      TextView dailyGoalStatus = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalStatus == null) {
        break missingId;
      }

      id = R.id.dayString;
      TextView dayString = ViewBindings.findChildViewById(rootView, id);
      if (dayString == null) {
        break missingId;
      }

      // Because fillBar is typed as View, only a missing id can stop this lookup; a view of
      // another class cannot.
      id = R.id.fillBar;
      View fillBar = ViewBindings.findChildViewById(rootView, id);
      if (fillBar == null) {
        break missingId;
      }

      id = R.id.kmAmount;
      TextView kmAmount = ViewBindings.findChildViewById(rootView, id);
      if (kmAmount == null) {
        break missingId;
      }

      id = R.id.rightLabel;
      TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrongLabel;
      TextView wrongLabel = ViewBindings.findChildViewById(rootView, id);
      if (wrongLabel == null) {
        break missingId;
      }

      id = R.id.wrongText;
      TextView wrongText = ViewBindings.findChildViewById(rootView, id);
      if (wrongText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new FragmentQuizCompletedBinding((RelativeLayout) rootView, btnClose, btnCloseText,
          card, closeText, dailyGoalLabel, dailyGoalStatus, dayString, fillBar, kmAmount,
          rightLabel, rightText, title, wrongLabel, wrongText);
    }
    // Looks up the full resource name of the id left by the break, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
