/*
 * Binds the views of the layout_not_enough_questions layout to typed fields, with the same shape
 * as the not-enough-errors binding: a text button, an OK container, a title and a subtitle, plus
 * card pointing at the root. bind resolves btn, btnOk, subtitle and title in that order and
 * returns only if all four exist. Otherwise it reports the first absent id.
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

public final class LayoutNotEnoughQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout btnOk;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LayoutNotEnoughQuestionsBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnOk, @NonNull LinearLayout card, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnOk = btnOk;
    this.card = card;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that card holds, since bind passes the root for both.
    return rootView;
  }

  @NonNull
  public static LayoutNotEnoughQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is neither given parent layout parameters nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotEnoughQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_not_enough_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotEnoughQuestionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor; the id variable then names the lookup that
    // failed.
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

      LinearLayout card = (LinearLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutNotEnoughQuestionsBinding((LinearLayout) rootView, btn, btnOk, card,
          subtitle, title);
    }
    // Resolving the name needs the root's Resources, so the message ends in id/subtitle when the
    // subtitle lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
