/*
 * Binds the LinearLayout root of R.layout.layout_ministerial_quiz_end to twelve typed children:
 * two RelativeLayouts, two LinearLayouts and eight TextViews. Both inflate overloads end in bind.
 * bind resolves the twelve ids one by one, in the order of the field names, and stops at the first
 * id that has no child. Only when all twelve resolve is the private constructor called, so a
 * returned binding has no null field. A failed lookup surfaces as a NullPointerException whose
 * message carries the missing id's resource name.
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

public final class LayoutMinisterialQuizEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnBottom;

  @NonNull
  public final TextView btnBottomText;

  @NonNull
  public final RelativeLayout btnTop;

  @NonNull
  public final TextView btnTopText;

  @NonNull
  public final LinearLayout missingQuestionLayout;

  @NonNull
  public final TextView missingQuestionNumber;

  @NonNull
  public final TextView missingQuestionSubtitle;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final LinearLayout timeLeftLayout;

  @NonNull
  public final TextView timeLeftLayoutSubtitle;

  @NonNull
  public final TextView timeLeftLayoutTitle;

  @NonNull
  public final TextView titleMissingQuestionLayout;

  /**
   * The constructor is private, so bind is the only place an instance is made. It stores the views
   * as passed and makes no checks of its own.
   */
  private LayoutMinisterialQuizEndBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnBottom, @NonNull TextView btnBottomText,
      @NonNull RelativeLayout btnTop, @NonNull TextView btnTopText,
      @NonNull LinearLayout missingQuestionLayout, @NonNull TextView missingQuestionNumber,
      @NonNull TextView missingQuestionSubtitle, @NonNull TextView timeLeft,
      @NonNull LinearLayout timeLeftLayout, @NonNull TextView timeLeftLayoutSubtitle,
      @NonNull TextView timeLeftLayoutTitle, @NonNull TextView titleMissingQuestionLayout) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.btnBottomText = btnBottomText;
    this.btnTop = btnTop;
    this.btnTopText = btnTopText;
    this.missingQuestionLayout = missingQuestionLayout;
    this.missingQuestionNumber = missingQuestionNumber;
    this.missingQuestionSubtitle = missingQuestionSubtitle;
    this.timeLeft = timeLeft;
    this.timeLeftLayout = timeLeftLayout;
    this.timeLeftLayoutSubtitle = timeLeftLayoutSubtitle;
    this.timeLeftLayoutTitle = timeLeftLayoutTitle;
    this.titleMissingQuestionLayout = titleMissingQuestionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMinisterialQuizEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMinisterialQuizEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout instead of parent, giving bind the
    // right root. parent still lends layout params when present, and the addView below needs it
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ministerial_quiz_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMinisterialQuizEndBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in field-name order, so when several are absent the message names the
      // earliest. For example, with btnTop and timeLeft both missing, id still holds R.id.btnTop
      // when the break is taken, and timeLeft is never looked up.
      id = R.id.btnBottom;
      RelativeLayout btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.btnBottomText;
      TextView btnBottomText = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomText == null) {
        break missingId;
      }

      id = R.id.btnTop;
      RelativeLayout btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.btnTopText;
      TextView btnTopText = ViewBindings.findChildViewById(rootView, id);
      if (btnTopText == null) {
        break missingId;
      }

      // missingQuestionLayout and the three missingQuestion TextViews are each looked up from
      // rootView, not from inside one another. Each of them is therefore required on its own for
      // binding to succeed.
      id = R.id.missingQuestionLayout;
      LinearLayout missingQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (missingQuestionLayout == null) {
        break missingId;
      }

      id = R.id.missingQuestionNumber;
      TextView missingQuestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (missingQuestionNumber == null) {
        break missingId;
      }

      id = R.id.missingQuestionSubtitle;
      TextView missingQuestionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (missingQuestionSubtitle == null) {
        break missingId;
      }

      id = R.id.timeLeft;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      // timeLeftLayout, timeLeftLayoutSubtitle and timeLeftLayoutTitle are ids distinct from
      // timeLeft, so all four must exist for binding to succeed.
      id = R.id.timeLeftLayout;
      LinearLayout timeLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftLayout == null) {
        break missingId;
      }

      id = R.id.timeLeftLayoutSubtitle;
      TextView timeLeftLayoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftLayoutSubtitle == null) {
        break missingId;
      }

      id = R.id.timeLeftLayoutTitle;
      TextView timeLeftLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftLayoutTitle == null) {
        break missingId;
      }

      id = R.id.titleMissingQuestionLayout;
      TextView titleMissingQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleMissingQuestionLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve lookups. A root that is not a LinearLayout
      // therefore surfaces as ClassCastException rather than the missing-view error.
      return new LayoutMinisterialQuizEndBinding((LinearLayout) rootView, btnBottom, btnBottomText,
          btnTop, btnTopText, missingQuestionLayout, missingQuestionNumber,
          missingQuestionSubtitle, timeLeft, timeLeftLayout, timeLeftLayoutSubtitle,
          timeLeftLayoutTitle, titleMissingQuestionLayout);
    }
    // getResourceName turns the int id into a name of the form package:type/entry, which is easier
    // to trace than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
