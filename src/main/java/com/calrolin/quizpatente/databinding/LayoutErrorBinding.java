/*
 * Gives typed access to the root and ten child views of the error layout. Both inflate overloads
 * end in bind, which looks up each child under the root, one after another in declaration order.
 * Only when all ten are present does it build the binding, so every public field is non-null for
 * the binding's whole life. A missing child ends binding with a NullPointerException naming its
 * resource.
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

/**
 * Binding for layout_error: one field per view the code reaches, all required. The root is a
 * LinearLayout.
 */
public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  /**
   * This field and btnNext are looked up as RelativeLayout, so the layout must use that class
   * under both ids. Otherwise bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final RelativeLayout btnNext;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final TextView explanationLabel;

  @NonNull
  public final TextView questionAnswer;

  @NonNull
  public final TextView questionAnswerLabel;

  @NonNull
  public final TextView userAnswer;

  @NonNull
  public final TextView userAnswerLabel;

  @NonNull
  public final TextView wrongAnswerText;

  private LayoutErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnClose, @NonNull RelativeLayout btnNext,
      @NonNull TextView explanation, @NonNull TextView explanationLabel,
      @NonNull TextView questionAnswer, @NonNull TextView questionAnswerLabel,
      @NonNull TextView userAnswer, @NonNull TextView userAnswerLabel,
      @NonNull TextView wrongAnswerText) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.explanation = explanation;
    this.explanationLabel = explanationLabel;
    this.questionAnswer = questionAnswer;
    this.questionAnswerLabel = questionAnswerLabel;
    this.userAnswer = userAnswer;
    this.userAnswerLabel = userAnswerLabel;
    this.wrongAnswerText = wrongAnswerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout root that bind needs.
    // The parent only supplies layout params, and any attaching is left to addView.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Worked case: if the first five children resolve but questionAnswer does not, id holds
    // R.id.questionAnswer at the break. The last four lookups are skipped, and that resource name
    // is appended to the exception message.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnClose;
      RelativeLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNext;
      RelativeLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.explanationLabel;
      TextView explanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (explanationLabel == null) {
        break missingId;
      }

      id = R.id.questionAnswer;
      TextView questionAnswer = ViewBindings.findChildViewById(rootView, id);
      if (questionAnswer == null) {
        break missingId;
      }

      id = R.id.questionAnswerLabel;
      TextView questionAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (questionAnswerLabel == null) {
        break missingId;
      }

      id = R.id.userAnswer;
      TextView userAnswer = ViewBindings.findChildViewById(rootView, id);
      if (userAnswer == null) {
        break missingId;
      }

      id = R.id.userAnswerLabel;
      TextView userAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (userAnswerLabel == null) {
        break missingId;
      }

      id = R.id.wrongAnswerText;
      TextView wrongAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (wrongAnswerText == null) {
        break missingId;
      }

      // The bound view must itself be a LinearLayout, or this cast throws ClassCastException even
      // with all children found.
      return new LayoutErrorBinding((LinearLayout) rootView, btn, btnClose, btnNext, explanation,
          explanationLabel, questionAnswer, questionAnswerLabel, userAnswer, userAnswerLabel,
          wrongAnswerText);
    }
    // Reached only through a break, so id here is always the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
