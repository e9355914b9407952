/*
 * Binds a layout_school_ad tree, a LinearLayout root with seven required children including a
 * RecyclerView, to public final fields. inflate builds the tree and calls bind, which resolves
 * each id in field order. It returns a binding only if every lookup succeeds; otherwise it throws
 * with the resource name of the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutSchoolAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout btnSearch;

  /**
   * RecyclerView bound from the id captionRV; this binding sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView captionRV;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timeLeft;

  /**
   * LinearLayout bound separately from the timeLeft TextView; bind requires both, in the order
   * timeLeft then timeLeftLayout.
   */
  @NonNull
  public final LinearLayout timeLeftLayout;

  @NonNull
  public final TextView title;

  private LayoutSchoolAdBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnSearch, @NonNull RecyclerView captionRV,
      @NonNull TextView subtitle, @NonNull TextView timeLeft, @NonNull LinearLayout timeLeftLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnSearch = btnSearch;
    this.captionRV = captionRV;
    this.subtitle = subtitle;
    this.timeLeft = timeLeft;
    this.timeLeftLayout = timeLeftLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSchoolAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSchoolAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the inflater always returns the layout root, which is what
    // bind expects; attachment, if asked for, follows by hand.
    View root = inflater.inflate(R.layout.layout_school_ad, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSchoolAdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups search below rootView and run btn first; the first null ends the block, leaving id
      // on that view.
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      RelativeLayout btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.captionRV;
      RecyclerView captionRV = ViewBindings.findChildViewById(rootView, id);
      if (captionRV == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timeLeft;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.timeLeftLayout;
      LinearLayout timeLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // tree's root is not a LinearLayout.
      return new LayoutSchoolAdBinding((LinearLayout) rootView, btn, btnSearch, captionRV, subtitle,
          timeLeft, timeLeftLayout, title);
    }
    // Resolves the id left by the break to its resource name. For example, a tree missing both
    // subtitle and title reports subtitle, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
