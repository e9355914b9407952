/*
 * Binds the date-selection fragment's layout, exposing its back, keep and later controls, the card
 * and text groups, the car image and the month picker as typed fields. inflate builds the view
 * tree for the fragment_date_selection layout and hands it to bind. bind looks up each child by id
 * in a fixed order and constructs the binding only when all seven are found. Every field is final
 * and set once in the private constructor, so a binding refers to one complete tree.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentDateSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView car;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final LinearLayout firstDateText;

  @NonNull
  public final RelativeLayout keepButton;

  @NonNull
  public final RelativeLayout laterButton;

  @NonNull
  public final NumberPicker monthPicker;

  private FragmentDateSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView car, @NonNull RelativeLayout card,
      @NonNull LinearLayout firstDateText, @NonNull RelativeLayout keepButton,
      @NonNull RelativeLayout laterButton, @NonNull NumberPicker monthPicker) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.car = car;
    this.card = card;
    this.firstDateText = firstDateText;
    this.keepButton = keepButton;
    this.laterButton = laterButton;
    this.monthPicker = monthPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_date_selection, parent, false);
    // parent is marked @Nullable but is dereferenced here, so attachToParent must only be true
    // when parent is non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateSelectionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first null, so only the first missing id is
    // reported. For example, if both car and monthPicker were absent, the message names car.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.car;
      ImageView car = ViewBindings.findChildViewById(rootView, id);
      if (car == null) {
        break missingId;
      }

      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.first_date_text;
      LinearLayout firstDateText = ViewBindings.findChildViewById(rootView, id);
      if (firstDateText == null) {
        break missingId;
      }

      id = R.id.keepButton;
      RelativeLayout keepButton = ViewBindings.findChildViewById(rootView, id);
      if (keepButton == null) {
        break missingId;
      }

      id = R.id.laterButton;
      RelativeLayout laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      // The root cast runs only after every child has been found. A missing child is therefore
      // reported before a root that is not a RelativeLayout, which would raise ClassCastException.
      return new FragmentDateSelectionBinding((RelativeLayout) rootView, backButton, car, card,
          firstDateText, keepButton, laterButton, monthPicker);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
