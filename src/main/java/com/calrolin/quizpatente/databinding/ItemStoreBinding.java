/*
 * Wraps a view tree inflated from R.layout.item_store, whose root is a FrameLayout, and exposes
 * eleven descendants as final fields, including a ShimmerFrameLayout from the shimmer library.
 * Both inflate overloads flow into bind, which resolves each descendant by id and only then calls
 * the private constructor. If any id is absent, bind throws and names the first missing one, so it
 * never returns a partial binding.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ItemStoreBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot returns this FrameLayout, so callers see the root type
   * rather than any inner layout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout btnPay;

  @NonNull
  public final TextView btnPayText;

  @NonNull
  public final RelativeLayout itemStoreLayout;

  /**
   * Holds the shimmer container found by id. The generic lookup in bind returns it already typed,
   * so no cast appears.
   */
  @NonNull
  public final ShimmerFrameLayout layoutShimmer;

  @NonNull
  public final ImageView storeImage;

  @NonNull
  public final TextView storeSubtitle;

  @NonNull
  public final RelativeLayout storeTexts;

  @NonNull
  public final TextView storeTitle;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeText;

  private ItemStoreBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout btnPay,
      @NonNull TextView btnPayText, @NonNull RelativeLayout itemStoreLayout,
      @NonNull ShimmerFrameLayout layoutShimmer, @NonNull ImageView storeImage,
      @NonNull TextView storeSubtitle, @NonNull RelativeLayout storeTexts,
      @NonNull TextView storeTitle, @NonNull ImageView timeIcon, @NonNull LinearLayout timeLayout,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.btnPayText = btnPayText;
    this.itemStoreLayout = itemStoreLayout;
    this.layoutShimmer = layoutShimmer;
    this.storeImage = storeImage;
    this.storeSubtitle = storeSubtitle;
    this.storeTexts = storeTexts;
    this.storeTitle = storeTitle;
    this.timeIcon = timeIcon;
    this.timeLayout = timeLayout;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload equal to inflate(inflater, null, false): no parent, and nothing attached.
   */
  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the item root. The caller's attachToParent is
    // honoured right after via addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the failing view's id
    // for the message.
    int id;
    missingId: {
      id = R.id.btnPay;
      RelativeLayout btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnPayText;
      TextView btnPayText = ViewBindings.findChildViewById(rootView, id);
      if (btnPayText == null) {
        break missingId;
      }

      id = R.id.itemStoreLayout;
      RelativeLayout itemStoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemStoreLayout == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      // findChildViewById returns null rather than throwing when the id is absent, which lets each
      // check branch to the shared error path.
      ShimmerFrameLayout layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      id = R.id.storeImage;
      ImageView storeImage = ViewBindings.findChildViewById(rootView, id);
      if (storeImage == null) {
        break missingId;
      }

      id = R.id.storeSubtitle;
      TextView storeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (storeSubtitle == null) {
        break missingId;
      }

      id = R.id.storeTexts;
      RelativeLayout storeTexts = ViewBindings.findChildViewById(rootView, id);
      if (storeTexts == null) {
        break missingId;
      }

      id = R.id.storeTitle;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      id = R.id.timeIcon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all eleven lookups succeed; a root of another type
      // fails here with ClassCastException.
      return new ItemStoreBinding((FrameLayout) rootView, btnPay, btnPayText, itemStoreLayout,
          layoutShimmer, storeImage, storeSubtitle, storeTexts, storeTitle, timeIcon, timeLayout,
          timeText);
    }
    // For example, if only timeText is absent, ten lookups pass, id is R.id.timeText, and the
    // NullPointerException message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
