/*
 * Gives typed access to the views of the layout_not_enough_errors layout: a text button, an OK
 * container, a title and a subtitle, with card referring to the root itself. Callers get an
 * instance from inflate or bind. bind looks up the four children in a fixed order and throws on
 * the first one absent, so every field of a returned binding is non-null.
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

public final class LayoutNotEnoughErrorsBinding implements ViewBinding {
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

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references without further checks.
   */
  private LayoutNotEnoughErrorsBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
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
    return rootView;
  }

  @NonNull
  public static LayoutNotEnoughErrorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotEnoughErrorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false and added afterwards, so the returned
    // binding's root is the inflated view, not the parent. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_not_enough_errors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotEnoughErrorsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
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

      // The root is cast a second time for the rootView field, so rootView and card hold the same
      // object and getRoot returns the card.
      return new LayoutNotEnoughErrorsBinding((LinearLayout) rootView, btn, btnOk, card, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
