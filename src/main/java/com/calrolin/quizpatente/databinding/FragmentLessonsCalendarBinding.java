/*
 * Holds typed references to the id-tagged views of the fragment_lessons_calendar layout, whose
 * root is a NestedScrollView. The inflate overloads create the tree and hand the root to bind,
 * which finds 11 required views below it and throws naming the first absent id. One of them,
 * titlesContainer, is stored as a nested binding instead of a raw view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.kizitonwose.calendar.view.CalendarView;

public final class FragmentLessonsCalendarBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout calendar;

  @NonNull
  public final RelativeLayout calendarMonthItem;

  @NonNull
  public final TextView calendarMonthText;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView calendarYearText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RecyclerView lessonsRV;

  @NonNull
  public final ImageView monthMenusButton;

  @NonNull
  public final ImageView monthPlusButton;

  @NonNull
  public final TextView noDate;

  /**
   * A binding of an included layout rather than a view; callers reach its inner views through this
   * object, and its own root is the view bind found under this id.
   */
  @NonNull
  public final CalendarDayTitlesContainerBinding titlesContainer;

  /**
   * Private, so only bind creates instances; arguments must stay in the same order as at the call
   * in bind, since several share a type.
   */
  private FragmentLessonsCalendarBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout calendar, @NonNull RelativeLayout calendarMonthItem,
      @NonNull TextView calendarMonthText, @NonNull CalendarView calendarView,
      @NonNull TextView calendarYearText, @NonNull TextView dateText,
      @NonNull RecyclerView lessonsRV, @NonNull ImageView monthMenusButton,
      @NonNull ImageView monthPlusButton, @NonNull TextView noDate,
      @NonNull CalendarDayTitlesContainerBinding titlesContainer) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.calendarMonthItem = calendarMonthItem;
    this.calendarMonthText = calendarMonthText;
    this.calendarView = calendarView;
    this.calendarYearText = calendarYearText;
    this.dateText = dateText;
    this.lessonsRV = lessonsRV;
    this.monthMenusButton = monthMenusButton;
    this.monthPlusButton = monthPlusButton;
    this.noDate = noDate;
    this.titlesContainer = titlesContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonsCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonsCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; parent,
    // when given, only supplies layout params at this step.
    View root = inflater.inflate(R.layout.fragment_lessons_calendar, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonsCalendarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow alphabetical field order, which decides which id the exception reports when
      // several are missing.
      id = R.id.calendar;
      RelativeLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendarMonthItem;
      RelativeLayout calendarMonthItem = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthItem == null) {
        break missingId;
      }

      id = R.id.calendarMonthText;
      TextView calendarMonthText = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthText == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.calendarYearText;
      TextView calendarYearText = ViewBindings.findChildViewById(rootView, id);
      if (calendarYearText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.lessonsRV;
      RecyclerView lessonsRV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsRV == null) {
        break missingId;
      }

      id = R.id.monthMenusButton;
      ImageView monthMenusButton = ViewBindings.findChildViewById(rootView, id);
      if (monthMenusButton == null) {
        break missingId;
      }

      id = R.id.monthPlusButton;
      ImageView monthPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (monthPlusButton == null) {
        break missingId;
      }

      id = R.id.noDate;
      TextView noDate = ViewBindings.findChildViewById(rootView, id);
      if (noDate == null) {
        break missingId;
      }

      id = R.id.titlesContainer;
      // Found as a plain View because only the included layout's binding, created next, needs its
      // concrete type.
      View titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }
      // Runs only after the id was found; any failure inside the nested bind comes from that
      // binding's own checks, not from this method's missing-id path.
      CalendarDayTitlesContainerBinding binding_titlesContainer = CalendarDayTitlesContainerBinding.bind(titlesContainer);

      // The cast throws ClassCastException if the root is not a NestedScrollView, checked only
      // after every lookup has succeeded.
      return new FragmentLessonsCalendarBinding((NestedScrollView) rootView, calendar,
          calendarMonthItem, calendarMonthText, calendarView, calendarYearText, dateText, lessonsRV,
          monthMenusButton, monthPlusButton, noDate, binding_titlesContainer);
    }
    // id still holds the failed lookup when the block is left, so the message names that exact
    // view in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
