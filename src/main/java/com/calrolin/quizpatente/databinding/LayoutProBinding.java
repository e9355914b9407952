/*
 * Binds the pro-offer layout to typed fields: a scrolling root holding a close image, three
 * recycler lists, a label and a linear container. Either inflate overload builds the view tree
 * from the layout resource and passes it to bind. bind looks up every child by id and only then
 * calls the private constructor, so a returned binding always has all six child fields set. A
 * failed lookup stops binding with an exception naming the missing id rather than returning a
 * partial binding.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutProBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView captionRV;

  @NonNull
  public final RecyclerView priceRV1;

  @NonNull
  public final RecyclerView priceRV2;

  @NonNull
  public final TextView proLabel;

  @NonNull
  public final LinearLayout proLayout;

  private LayoutProBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btnClose,
      @NonNull RecyclerView captionRV, @NonNull RecyclerView priceRV1,
      @NonNull RecyclerView priceRV2, @NonNull TextView proLabel, @NonNull LinearLayout proLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.captionRV = captionRV;
    this.priceRV1 = priceRV1;
    this.priceRV2 = priceRV2;
    this.proLabel = proLabel;
    this.proLayout = proLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it, while attaching is
    // left to the step below. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.captionRV;
      RecyclerView captionRV = ViewBindings.findChildViewById(rootView, id);
      if (captionRV == null) {
        break missingId;
      }

      id = R.id.priceRV1;
      RecyclerView priceRV1 = ViewBindings.findChildViewById(rootView, id);
      if (priceRV1 == null) {
        break missingId;
      }

      id = R.id.priceRV2;
      RecyclerView priceRV2 = ViewBindings.findChildViewById(rootView, id);
      if (priceRV2 == null) {
        break missingId;
      }

      id = R.id.proLabel;
      TextView proLabel = ViewBindings.findChildViewById(rootView, id);
      if (proLabel == null) {
        break missingId;
      }

      id = R.id.proLayout;
      LinearLayout proLayout = ViewBindings.findChildViewById(rootView, id);
      if (proLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // view passed in is not a NestedScrollView, for example the root of another layout.
      return new LayoutProBinding((NestedScrollView) rootView, btnClose, captionRV, priceRV1,
          priceRV2, proLabel, proLayout);
    }
    // id still holds the last id tried, which is the first missing one in lookup order. If both
    // captionRV and proLabel are absent, the message names captionRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
