/*
 * Binds the fragment_bills layout, whose root is a LinearLayout, to typed final fields for its
 * four required children. inflate inflates the layout and hands the root to bind. bind looks up
 * each child by id and builds the binding only when all four are present; otherwise it throws.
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

public final class FragmentBillsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createBillLabel;

  @NonNull
  public final RelativeLayout createBillLayout;

  @NonNull
  public final RelativeLayout scanBillLayout;

  @NonNull
  public final TextView scanLabel;

  /**
   * Only bind calls this, after all four lookups have succeeded. The two RelativeLayout and two
   * TextView parameters could be swapped without a compile error, so the order must match the call
   * in bind.
   */
  private FragmentBillsBinding(@NonNull LinearLayout rootView, @NonNull TextView createBillLabel,
      @NonNull RelativeLayout createBillLayout, @NonNull RelativeLayout scanBillLayout,
      @NonNull TextView scanLabel) {
    this.rootView = rootView;
    this.createBillLabel = createBillLabel;
    this.createBillLayout = createBillLayout;
    this.scanBillLayout = scanBillLayout;
    this.scanLabel = scanLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own LinearLayout. Attaching happens
    // separately, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_bills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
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

      id = R.id.scan_bill_layout;
      RelativeLayout scanBillLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanBillLayout == null) {
        break missingId;
      }

      id = R.id.scan_label;
      TextView scanLabel = ViewBindings.findChildViewById(rootView, id);
      if (scanLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot; any other class throws
      // ClassCastException here.
      return new FragmentBillsBinding((LinearLayout) rootView, createBillLabel, createBillLayout,
          scanBillLayout, scanLabel);
    }
    // id holds the first id not found, in the order create_bill_label, create_bill_layout,
    // scan_bill_layout, scan_label, so only that one is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
