/*
 * Binds the item_verify layout, whose RelativeLayout root is also exposed as btnVerify and which
 * holds a single looked-up child, refillAllText. With only one lookup, bind throws directly
 * instead of using a labeled block.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnVerify;

  @NonNull
  public final TextView refillAllText;

  private ItemVerifyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnVerify,
      @NonNull TextView refillAllText) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.refillAllText = refillAllText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is the layout's own, not the parent; attaching it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerifyBinding bind(@NonNull View rootView) {
    // The root cast comes before the lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException first.
    RelativeLayout btnVerify = (RelativeLayout) rootView;

    int id = R.id.refillAllText;
    TextView refillAllText = ViewBindings.findChildViewById(rootView, id);
    if (refillAllText == null) {
      // Reports the full resource name of refillAllText, the only view that can be missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemVerifyBinding((RelativeLayout) rootView, btnVerify, refillAllText);
  }
}
