/*
 * Binds the layout_store_bottom_sheet resource, whose root is a LinearLayout, to six typed child
 * references held in public final fields. Both inflate overloads end in bind, which resolves the
 * children in declaration order. It then either builds the instance through the private
 * constructor or throws a NullPointerException naming the first absent id.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutStoreBottomSheetBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout so callers can use it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final LinearLayout layoutShimmer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This class sets no adapter or layout manager on shopRV; the RecyclerView is handed out exactly
   * as the layout inflated it.
   */
  @NonNull
  public final RecyclerView shopRV;

  @NonNull
  public final TextView title;

  private LayoutStoreBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnDelete, @NonNull LinearLayout layoutShimmer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView shopRV, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.layoutShimmer = layoutShimmer;
    this.progressBar = progressBar;
    this.shopRV = shopRV;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStoreBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStoreBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so a true attachToParent requires a non-null parent
    // for the addView call below.
    View root = inflater.inflate(R.layout.layout_store_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStoreBottomSheetBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    // Any break leaves the block with id set to the child that failed, and control falls to the
    // throw.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      LinearLayout layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shopRV;
      RecyclerView shopRV = ViewBindings.findChildViewById(rootView, id);
      if (shopRV == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six lookups succeed; a different
      // root class fails with ClassCastException.
      return new LayoutStoreBottomSheetBinding((LinearLayout) rootView, btnClose, btnDelete,
          layoutShimmer, progressBar, shopRV, title);
    }
    // The resource name is built only on failure, so successful binds never look anything up in
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
