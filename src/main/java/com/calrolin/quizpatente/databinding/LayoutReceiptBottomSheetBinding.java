/*
 * Binds the receipt bottom-sheet layout, a linear root with a text button, a relative-layout OK
 * button and two receipt text views, to typed fields. inflate creates the tree from the layout
 * resource and passes it to bind. bind looks up the four children and builds the binding only if
 * all of them are found.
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

public final class LayoutReceiptBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  /**
   * Bound from the snake_case id ok_btn. The field names are camelCase while the ids keep the
   * layout's own spelling.
   */
  @NonNull
  public final RelativeLayout okBtn;

  @NonNull
  public final TextView receiptCopyTextView;

  @NonNull
  public final TextView receiptTextView;

  private LayoutReceiptBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout okBtn, @NonNull TextView receiptCopyTextView,
      @NonNull TextView receiptTextView) {
    this.rootView = rootView;
    this.btn = btn;
    this.okBtn = okBtn;
    this.receiptCopyTextView = receiptCopyTextView;
    this.receiptTextView = receiptTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReceiptBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReceiptBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; with attaching, the
    // inflater would return the parent instead, which bind could not cast.
    View root = inflater.inflate(R.layout.layout_receipt_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReceiptBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // A view missing here is reported under the resource name ending in ok_btn, not okBtn,
      // because the message comes from getResourceName.
      id = R.id.ok_btn;
      RelativeLayout okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.receipt_copy_text_view;
      TextView receiptCopyTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiptCopyTextView == null) {
        break missingId;
      }

      id = R.id.receipt_text_view;
      TextView receiptTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiptTextView == null) {
        break missingId;
      }

      return new LayoutReceiptBottomSheetBinding((LinearLayout) rootView, btn, okBtn,
          receiptCopyTextView, receiptTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
