/*
 * Binds the view tree of R.layout.layout_live_quiz_error to typed fields: two TextViews, a
 * RelativeLayout, and the root LinearLayout, which also serves as card. Both inflate overloads go
 * through bind. bind checks the required children in the order btn, btnDisconnect, title and
 * builds the binding only if all three are present, so no field of a returned instance is null.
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

public final class LayoutLiveQuizErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout btnDisconnect;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView title;

  private LayoutLiveQuizErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnDisconnect, @NonNull LinearLayout card, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnDisconnect = btnDisconnect;
    this.card = card;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveQuizErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveQuizErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout and not parent. The
    // attachToParent flag is applied afterwards with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_live_quiz_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveQuizErrorBinding bind(@NonNull View rootView) {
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

      // card is the root cast to LinearLayout, so it needs no lookup and no null check.
      LinearLayout card = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutLiveQuizErrorBinding((LinearLayout) rootView, btn, btnDisconnect, card,
          title);
    }
    // Example: if btn and btnDisconnect resolve but title does not, id still holds R.id.title, and
    // the message ends in a name of the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
