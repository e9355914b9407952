/*
 * Binds R.layout.layout_month_picker_bottom_sheet, whose root is a RelativeLayout, to seven
 * looked-up views and a card field. The looked-up views are a NumberPicker, two RelativeLayouts,
 * one LinearLayout and three TextViews. card is the root itself, taken by a cast at the start of
 * bind before any lookup. Both inflate overloads end in bind, which resolves the remaining ids in
 * order and builds the binding only if all are found. The first missing id becomes a
 * NullPointerException naming its resource.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutMonthPickerBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, so card and getRoot return one view.
   */
  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final LinearLayout firstDateText;

  @NonNull
  public final TextView keep;

  @NonNull
  public final RelativeLayout keepButton;

  @NonNull
  public final TextView later;

  @NonNull
  public final RelativeLayout laterButton;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final TextView title;

  private LayoutMonthPickerBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout card, @NonNull LinearLayout firstDateText, @NonNull TextView keep,
      @NonNull RelativeLayout keepButton, @NonNull TextView later,
      @NonNull RelativeLayout laterButton, @NonNull NumberPicker monthPicker,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.firstDateText = firstDateText;
    this.keep = keep;
    this.keepButton = keepButton;
    this.later = later;
    this.laterButton = laterButton;
    this.monthPicker = monthPicker;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonthPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonthPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater hands back this layout rather than parent, and bind
    // gets the correct root. Attaching happens through the addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_month_picker_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonthPickerBottomSheetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // at once, before any missing child could be reported.
      RelativeLayout card = (RelativeLayout) rootView;

      // The resource id keeps its underscores, first_date_text, while the field is named
      // firstDateText. An error for this child shows the underscored name.
      id = R.id.first_date_text;
      LinearLayout firstDateText = ViewBindings.findChildViewById(rootView, id);
      if (firstDateText == null) {
        break missingId;
      }

      id = R.id.keep;
      TextView keep = ViewBindings.findChildViewById(rootView, id);
      if (keep == null) {
        break missingId;
      }

      id = R.id.keepButton;
      RelativeLayout keepButton = ViewBindings.findChildViewById(rootView, id);
      if (keepButton == null) {
        break missingId;
      }

      id = R.id.later;
      TextView later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.laterButton;
      RelativeLayout laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      // monthPicker is bound like the other children; this class sets no range or values on it.
      NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument. It is the same object already
      // held in card.
      return new LayoutMonthPickerBottomSheetBinding((RelativeLayout) rootView, card,
          firstDateText, keep, keepButton, later, laterButton, monthPicker, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
