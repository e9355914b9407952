/*
 * Wraps the view tree inflated from R.layout.layout_live_quiz_end and exposes its LinearLayout
 * root plus six final view fields. Both inflate overloads end in bind. bind looks up btn,
 * btnDisconnect, image, subtitle and title in that order and calls the private constructor only
 * after all of them are found, so a returned instance has no null field. The card field is not
 * looked up: it is the root itself. The first id that finds no child becomes a
 * NullPointerException naming that resource.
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

public final class LayoutLiveQuizEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout btnDisconnect;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LayoutLiveQuizEndBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnDisconnect, @NonNull LinearLayout card, @NonNull ImageView image,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnDisconnect = btnDisconnect;
    this.card = card;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveQuizEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveQuizEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new layout instead of the
    // parent, and bind needs that layout as its root. A non-null parent still supplies the layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_live_quiz_end, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveQuizEndBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnDisconnect;
      RelativeLayout btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      // There is no lookup here: card aliases the root. The cast throws ClassCastException if the
      // inflated root is not a LinearLayout, and that happens only after btn and btnDisconnect
      // have already been found.
      LinearLayout card = (LinearLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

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

      return new LayoutLiveQuizEndBinding((LinearLayout) rootView, btn, btnDisconnect, card, image,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
