/*
 * Binds the calendar controller layout: a LinearLayout root holding a fragment container, two text
 * views and two linear layouts. inflate reads the layout and hands its root to bind, which fetches
 * the five views in declaration order and stops at the first one missing. A binding therefore
 * exists only when all five are present. The optional parent affects only the layout params and,
 * when asked, where the root is added.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentCalendarControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView calendarController;

  @NonNull
  public final TextView calendarText;

  @NonNull
  public final TextView listText;

  @NonNull
  public final LinearLayout selectedBar;

  @NonNull
  public final LinearLayout selector;

  /**
   * Reached only from bind, after every lookup has returned a view, so none of these arguments is
   * null in practice.
   */
  private FragmentCalendarControllerBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView calendarController, @NonNull TextView calendarText,
      @NonNull TextView listText, @NonNull LinearLayout selectedBar,
      @NonNull LinearLayout selector) {
    this.rootView = rootView;
    this.calendarController = calendarController;
    this.calendarText = calendarText;
    this.listText = listText;
    this.selectedBar = selectedBar;
    this.selector = selector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating with attach set to false returns the layout root instead of parent, and bind needs
    // that root; the parent argument still lets the root's layout params resolve against it.
    View root = inflater.inflate(R.layout.fragment_calendar_controller, parent, false);
    // With attachToRoot true, parent must not be null, since addView is called on it directly.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before every lookup, so after a break it holds the view that was not found;
    // a layout lacking selectedBar fails naming selectedBar even though the three views before it
    // were found.
    missingId: {
      id = R.id.calendarController;
      FragmentContainerView calendarController = ViewBindings.findChildViewById(rootView, id);
      if (calendarController == null) {
        break missingId;
      }

      id = R.id.calendarText;
      TextView calendarText = ViewBindings.findChildViewById(rootView, id);
      if (calendarText == null) {
        break missingId;
      }

      id = R.id.listText;
      TextView listText = ViewBindings.findChildViewById(rootView, id);
      if (listText == null) {
        break missingId;
      }

      id = R.id.selectedBar;
      LinearLayout selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      id = R.id.selector;
      LinearLayout selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, and because all five children
      // were found above, every field of the result is set.
      return new FragmentCalendarControllerBinding((LinearLayout) rootView, calendarController,
          calendarText, listText, selectedBar, selector);
    }
    // getResourceName turns the numeric id into a "package:type/entry" string for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
