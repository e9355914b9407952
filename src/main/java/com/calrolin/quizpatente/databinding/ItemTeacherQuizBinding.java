/*
 * Wraps the view tree of the item_teacher_quiz layout so callers get typed references to its nine
 * child views plus the root. Either inflate overload creates the tree and passes its root to bind.
 * bind looks up each child by id in a fixed order and builds the instance through the private
 * constructor. bind can also be called directly on a view tree inflated elsewhere. All references
 * are final and set once, so an instance stays tied to the one tree it was bound to.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemTeacherQuizBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind requires it to be a RelativeLayout and casts
   * it without checking.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView newLabel;

  @NonNull
  public final RelativeLayout newLayout;

  @NonNull
  public final LinearLayout quizTimeLayout;

  /**
   * Same object as the root view, not a separate child: bind assigns it from the cast root rather
   * than from an id lookup.
   */
  @NonNull
  public final RelativeLayout teacherQuiz;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout top;

  private ItemTeacherQuizBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull ImageView icon, @NonNull TextView newLabel, @NonNull RelativeLayout newLayout,
      @NonNull LinearLayout quizTimeLayout, @NonNull RelativeLayout teacherQuiz,
      @NonNull TextView time, @NonNull TextView title, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.date = date;
    this.icon = icon;
    this.newLabel = newLabel;
    this.newLayout = newLayout;
    this.quizTimeLayout = quizTimeLayout;
    this.teacherQuiz = teacherQuiz;
    this.time = time;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. Attaching is left to the
    // next step, so inflate returns the layout's own root rather than the parent, which is what
    // bind needs. When attachToParent is true, parent must be non-null or the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_teacher_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherQuizBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id kept in "id".
    int id;
    // Checks run in declaration order and stop at the first null, so only the first missing id is
    // reported. For example, if date is found but icon is not, id is left at R.id.icon when the
    // block is exited.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.newLabel;
      TextView newLabel = ViewBindings.findChildViewById(rootView, id);
      if (newLabel == null) {
        break missingId;
      }

      id = R.id.newLayout;
      RelativeLayout newLayout = ViewBindings.findChildViewById(rootView, id);
      if (newLayout == null) {
        break missingId;
      }

      id = R.id.quizTimeLayout;
      LinearLayout quizTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (quizTimeLayout == null) {
        break missingId;
      }

      // The root itself serves as teacherQuiz. A root of another type fails here with
      // ClassCastException rather than with the missing-view error.
      RelativeLayout teacherQuiz = (RelativeLayout) rootView;

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new ItemTeacherQuizBinding((RelativeLayout) rootView, date, icon, newLabel, newLayout,
          quizTimeLayout, teacherQuiz, time, title, top);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
