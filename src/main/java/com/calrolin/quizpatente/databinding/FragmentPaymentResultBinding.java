/*
 * Binds the payment result layout, whose root is a LinearLayout rather than the RelativeLayout the
 * other bindings here use, so getRoot returns that type. The layout mixes plain widgets with a
 * ShimmerFrameLayout from the Shimmer library. inflate builds the tree and passes the root to
 * bind. bind looks up ten children in declaration order and returns a binding only if all of them
 * are found; otherwise it throws with the first missing ID's resource name.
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
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentPaymentResultBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that type; the layout's top view must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createBillLabel;

  @NonNull
  public final RelativeLayout createBillLayout;

  @NonNull
  public final RelativeLayout receiptButton;

  @NonNull
  public final TextView receiptShimmerTextView;

  @NonNull
  public final TextView receiptTextView;

  @NonNull
  public final TextView reportsTextView;

  @NonNull
  public final ImageView resultImageView;

  @NonNull
  public final RelativeLayout resultLayout;

  @NonNull
  public final TextView resultText;

  /**
   * A ShimmerFrameLayout, a FrameLayout subclass from the Shimmer library, found by ID the same
   * way as the plain widgets.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  private FragmentPaymentResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createBillLabel, @NonNull RelativeLayout createBillLayout,
      @NonNull RelativeLayout receiptButton, @NonNull TextView receiptShimmerTextView,
      @NonNull TextView receiptTextView, @NonNull TextView reportsTextView,
      @NonNull ImageView resultImageView, @NonNull RelativeLayout resultLayout,
      @NonNull TextView resultText, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.createBillLabel = createBillLabel;
    this.createBillLayout = createBillLayout;
    this.receiptButton = receiptButton;
    this.receiptShimmerTextView = receiptShimmerTextView;
    this.receiptTextView = receiptTextView;
    this.reportsTextView = reportsTextView;
    this.resultImageView = resultImageView;
    this.resultLayout = resultLayout;
    this.resultText = resultText;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below, not through the inflater, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentResultBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is kept outside the labelled block so it still holds the failing ID after a break. With
    // ten lookups in order, if result_text and shimmer are both missing, the message names
    // result_text.
    missingId: {
      id = R.id.create_bill_label;
      TextView createBillLabel = ViewBindings.findChildViewById(rootView, id);
      if (createBillLabel == null) {
        break missingId;
      }

      id = R.id.create_bill_layout;
      RelativeLayout createBillLayout = ViewBindings.findChildViewById(rootView, id);
      if (createBillLayout == null) {
        break missingId;
      }

      id = R.id.receipt_button;
      RelativeLayout receiptButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptButton == null) {
        break missingId;
      }

      id = R.id.receipt_shimmer_text_view;
      TextView receiptShimmerTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiptShimmerTextView == null) {
        break missingId;
      }

      id = R.id.receipt_text_view;
      TextView receiptTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiptTextView == null) {
        break missingId;
      }

      id = R.id.reports_text_view;
      TextView reportsTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportsTextView == null) {
        break missingId;
      }

      id = R.id.result_image_view;
      ImageView resultImageView = ViewBindings.findChildViewById(rootView, id);
      if (resultImageView == null) {
        break missingId;
      }

      id = R.id.result_layout;
      RelativeLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      // This is the last lookup. A view of another type under this ID fails with a
      // ClassCastException instead of the missing-view exception.
      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all ten children are found; any other root type
      // throws here.
      return new FragmentPaymentResultBinding((LinearLayout) rootView, createBillLabel,
          createBillLayout, receiptButton, receiptShimmerTextView, receiptTextView, reportsTextView,
          resultImageView, resultLayout, resultText, shimmer);
    }
    // The int ID becomes its package:type/name string so the message says which view the layout
    // lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
