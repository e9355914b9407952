/*
 * Binds the item_quiz_history layout: date, errors, name and result text views under a
 * LinearLayout root, with the root also exposed as item. inflate builds the tree and defers to
 * bind. bind requires every child to be present and throws naming the first one absent.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemQuizHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView errors;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView result;

  private ItemQuizHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView errors, @NonNull LinearLayout item, @NonNull TextView name,
      @NonNull TextView result) {
    this.rootView = rootView;
    this.date = date;
    this.errors = errors;
    this.item = item;
    this.name = name;
    this.result = result;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. Attaching is done separately by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_quiz_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that returned null, so the message after the block points
    // to that view. A missing name, for instance, reports R.id.name.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.errors;
      TextView errors = ViewBindings.findChildViewById(rootView, id);
      if (errors == null) {
        break missingId;
      }

      // item is the root view cast to LinearLayout. No lookup is involved, so it cannot be
      // missing, and it shares identity with rootView.
      LinearLayout item = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // All four text views were found at this point.
      return new ItemQuizHistoryBinding((LinearLayout) rootView, date, errors, item, name, result);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
