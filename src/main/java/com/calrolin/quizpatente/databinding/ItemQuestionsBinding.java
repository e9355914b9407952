/*
 * Binds the item_questions layout, with question and answer texts, an answer container and an
 * arrow image, under a RelativeLayout root. inflate creates the tree and calls bind, which
 * resolves children by id and fails on the first one absent. itemQuestion is the root itself
 * rather than a looked-up child.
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

public final class ItemQuestionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final RelativeLayout answerLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout itemQuestion;

  @NonNull
  public final TextView question;

  private ItemQuestionsBinding(@NonNull RelativeLayout rootView, @NonNull TextView answer,
      @NonNull RelativeLayout answerLayout, @NonNull ImageView arrow,
      @NonNull RelativeLayout itemQuestion, @NonNull TextView question) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerLayout = answerLayout;
    this.arrow = arrow;
    this.itemQuestion = itemQuestion;
    this.question = question;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches, so parent cannot be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break carries the missing view's id. For example, a
    // missing arrow leaves id equal to R.id.arrow.
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answerLayout;
      RelativeLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Taken from the root by cast, not by id, so this step leaves id unchanged and cannot
      // trigger the missing-view path.
      RelativeLayout itemQuestion = (RelativeLayout) rootView;

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // rootView and itemQuestion end up as the same RelativeLayout instance.
      return new ItemQuestionsBinding((RelativeLayout) rootView, answer, answerLayout, arrow,
          itemQuestion, question);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
