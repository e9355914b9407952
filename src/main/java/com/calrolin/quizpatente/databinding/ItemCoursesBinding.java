/*
 * Gives typed access to the views of the item_courses layout, whose root is a RelativeLayout
 * holding five required children, one of them a nested RecyclerView, licenseRV. inflate creates
 * the layout, optionally adds it to a parent, and hands the root to bind. bind resolves the five
 * children by id in a fixed order and stops at the first absent one with a NullPointerException
 * naming it. Only after all are found does the private constructor run, so every public field of a
 * binding is non-null.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemCoursesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final RelativeLayout checkImageView;

  @NonNull
  public final TextView courseTitleTextView;

  @NonNull
  public final RelativeLayout itemLayout;

  /**
   * Only the view itself is bound here; its adapter and layout manager are left to callers.
   */
  @NonNull
  public final RecyclerView licenseRV;

  /**
   * Private: bind is the only caller, and it passes only views it has already checked.
   */
  private ItemCoursesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull RelativeLayout checkImageView,
      @NonNull TextView courseTitleTextView, @NonNull RelativeLayout itemLayout,
      @NonNull RecyclerView licenseRV) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.checkImageView = checkImageView;
    this.courseTitleTextView = courseTitleTextView;
    this.itemLayout = itemLayout;
    this.licenseRV = licenseRV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the addView below attaches instead and needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoursesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Order matters for the error only: with itemLayout and licenseRV both absent, itemLayout is
      // the one reported.
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.checkImageView;
      // Bound as a RelativeLayout despite its name, so the view under this id must be a
      // RelativeLayout.
      RelativeLayout checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.courseTitleTextView;
      TextView courseTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (courseTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.licenseRV;
      RecyclerView licenseRV = ViewBindings.findChildViewById(rootView, id);
      if (licenseRV == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a RelativeLayout throws ClassCastException
      // here even after all lookups succeed.
      return new ItemCoursesBinding((RelativeLayout) rootView, arrowImageView, checkImageView,
          courseTitleTextView, itemLayout, licenseRV);
    }
    // id is the one assigned just before the failed lookup; getResourceName turns it into a name
    // such as "com.calrolin.quizpatente:id/licenseRV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
