/*
 * Binds the views of the layout_buy_coin layout resource to typed fields. inflate builds the view
 * tree and hands its root to bind, which looks up four children by ID in a fixed order. It stops
 * at the first one that is absent and otherwise passes them with the root to the private
 * constructor. The root doubles as the card field, so card and getRoot() return the same
 * LinearLayout.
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

public final class LayoutBuyCoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout btnBuyCoin;

  /**
   * Not looked up by ID: bind assigns the root view itself to this field.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LayoutBuyCoinBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnBuyCoin, @NonNull LinearLayout card, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnBuyCoin = btnBuyCoin;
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
  public static LayoutBuyCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuyCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the root layout params from the parent, and the
    // flag below then attaches it; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_buy_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuyCoinBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnBuyCoin;
      RelativeLayout btnBuyCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyCoin == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException at this cast, before
      // subtitle is searched.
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

      return new LayoutBuyCoinBinding((LinearLayout) rootView, btn, btnBuyCoin, card, subtitle,
          title);
    }
    // id holds the ID of the lookup that broke out. With subtitle and title both absent it is
    // R.id.subtitle, since subtitle is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
