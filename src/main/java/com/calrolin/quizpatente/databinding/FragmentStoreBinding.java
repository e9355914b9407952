/*
 * Binds the fragment_store layout, whose root is a LinearLayout, to twelve required child views,
 * among them two NestedScrollViews and two RecyclerViews. inflate creates the tree and passes its
 * root to bind, which looks up each id in field order and builds the binding only once all are
 * present; otherwise it throws on the first absent id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentStoreBinding implements ViewBinding {
  /**
   * Unlike the stats bindings, the root here is a LinearLayout, so getRoot returns that type and
   * the cast in bind expects it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView actionRV;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final TextView actionTitleShimmer;

  @NonNull
  public final RelativeLayout btnSub;

  @NonNull
  public final TextView bulletList;

  /**
   * Both scroll containers are looked up by id as descendants of the root, not as the root itself.
   */
  @NonNull
  public final NestedScrollView layoutLoaded;

  @NonNull
  public final NestedScrollView layoutShimmer;

  @NonNull
  public final TextView proLabel;

  /**
   * proLayout is a LinearLayout in this layout, so a view of another class under this id fails the
   * typed lookup in bind.
   */
  @NonNull
  public final LinearLayout proLayout;

  @NonNull
  public final TextView proNow;

  @NonNull
  public final RecyclerView shopRV;

  @NonNull
  public final TextView shopTitle;

  /**
   * Only bind calls this, after all twelve lookups succeed; the two NestedScrollView and two
   * RecyclerView parameters can be swapped without a compile error, so the arguments must follow
   * this list exactly.
   */
  private FragmentStoreBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView actionRV,
      @NonNull TextView actionTitle, @NonNull TextView actionTitleShimmer,
      @NonNull RelativeLayout btnSub, @NonNull TextView bulletList,
      @NonNull NestedScrollView layoutLoaded, @NonNull NestedScrollView layoutShimmer,
      @NonNull TextView proLabel, @NonNull LinearLayout proLayout, @NonNull TextView proNow,
      @NonNull RecyclerView shopRV, @NonNull TextView shopTitle) {
    this.rootView = rootView;
    this.actionRV = actionRV;
    this.actionTitle = actionTitle;
    this.actionTitleShimmer = actionTitleShimmer;
    this.btnSub = btnSub;
    this.bulletList = bulletList;
    this.layoutLoaded = layoutLoaded;
    this.layoutShimmer = layoutShimmer;
    this.proLabel = proLabel;
    this.proLayout = proLayout;
    this.proNow = proNow;
    this.shopRV = shopRV;
    this.shopTitle = shopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so that bind always receives the inflated root itself;
    // with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any lookup skips the constructor and leaves id holding that lookup's id; for
    // example without shopRV the message names shopRV, and shopTitle is never checked.
    missingId: {
      id = R.id.actionRV;
      RecyclerView actionRV = ViewBindings.findChildViewById(rootView, id);
      if (actionRV == null) {
        break missingId;
      }

      id = R.id.actionTitle;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.actionTitleShimmer;
      TextView actionTitleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (actionTitleShimmer == null) {
        break missingId;
      }

      id = R.id.btnSub;
      RelativeLayout btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.bulletList;
      TextView bulletList = ViewBindings.findChildViewById(rootView, id);
      if (bulletList == null) {
        break missingId;
      }

      id = R.id.layoutLoaded;
      // If this id belongs to a view that is not a NestedScrollView, the typed lookup throws
      // ClassCastException rather than the missing-view exception.
      NestedScrollView layoutLoaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoaded == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      NestedScrollView layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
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

      id = R.id.proNow;
      TextView proNow = ViewBindings.findChildViewById(rootView, id);
      if (proNow == null) {
        break missingId;
      }

      id = R.id.shopRV;
      RecyclerView shopRV = ViewBindings.findChildViewById(rootView, id);
      if (shopRV == null) {
        break missingId;
      }

      id = R.id.shopTitle;
      TextView shopTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopTitle == null) {
        break missingId;
      }

      // Runs only when all twelve views were found; the LinearLayout cast fails if bind was given
      // a root of another class.
      return new FragmentStoreBinding((LinearLayout) rootView, actionRV, actionTitle,
          actionTitleShimmer, btnSub, bulletList, layoutLoaded, layoutShimmer, proLabel, proLayout,
          proNow, shopRV, shopTitle);
    }
    // Produces e.g. "Missing required view with ID: com.calrolin.quizpatente:id/shopTitle". The
    // exception is a NullPointerException, not an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
