/*
 * Binds the calendar day cell layout, a FrameLayout root holding two background views and a text
 * label. inflate builds the layout and hands it to bind, which finds the children by id and fails
 * with an exception naming the first one that is absent.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class CalendarDayLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View calendarBackground;

  @NonNull
  public final View calendarBackgroundSelected;

  /**
   * Same object as rootView, because bind assigns the root itself rather than searching for it.
   */
  @NonNull
  public final FrameLayout calendarDayItem;

  @NonNull
  public final TextView calendarDayText;

  private CalendarDayLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull View calendarBackground, @NonNull View calendarBackgroundSelected,
      @NonNull FrameLayout calendarDayItem, @NonNull TextView calendarDayText) {
    this.rootView = rootView;
    this.calendarBackground = calendarBackground;
    this.calendarBackgroundSelected = calendarBackgroundSelected;
    this.calendarDayItem = calendarDayItem;
    this.calendarDayText = calendarDayText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order and stop at the first null, which leaves that view's id in id for
    // the message.
    missingId: {
      id = R.id.calendarBackground;
      View calendarBackground = ViewBindings.findChildViewById(rootView, id);
      if (calendarBackground == null) {
        break missingId;
      }

      id = R.id.calendarBackgroundSelected;
      View calendarBackgroundSelected = ViewBindings.findChildViewById(rootView, id);
      if (calendarBackgroundSelected == null) {
        break missingId;
      }

      // This step has no lookup or null check, so it cannot break out. A root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout calendarDayItem = (FrameLayout) rootView;

      id = R.id.calendarDayText;
      TextView calendarDayText = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayText == null) {
        break missingId;
      }

      return new CalendarDayLayoutBinding((FrameLayout) rootView, calendarBackground,
          calendarBackgroundSelected, calendarDayItem, calendarDayText);
    }
    // Converts the failing id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
