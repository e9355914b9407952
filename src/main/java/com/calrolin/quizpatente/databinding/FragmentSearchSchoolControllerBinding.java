/*
 * Gathers the seven identified views of the fragment_search_school_controller layout under a
 * LinearLayout root, among them an AutoCompleteTextView and a FragmentContainerView. Either
 * inflate overload passes the new tree to bind, which looks up each view in a fixed order, and the
 * private constructor then stores them in final fields. A missing id stops binding with a
 * NullPointerException that names that id, so a returned instance always has every field set.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentSearchSchoolControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listText;

  @NonNull
  public final TextView mapText;

  @NonNull
  public final AutoCompleteTextView nameAutoCompleteTextView;

  @NonNull
  public final LinearLayout nameEditTextLayout;

  /**
   * Only the container view itself is bound here; any fragment placed inside it has to be reached
   * through a FragmentManager, not through this object.
   */
  @NonNull
  public final FragmentContainerView schoolController;

  @NonNull
  public final LinearLayout selectedBar;

  @NonNull
  public final LinearLayout selector;

  /**
   * Parameter order must match the call in bind; listText and mapText are both TextView, so
   * swapping them would compile and bind each field to the other's view.
   */
  private FragmentSearchSchoolControllerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listText, @NonNull TextView mapText,
      @NonNull AutoCompleteTextView nameAutoCompleteTextView,
      @NonNull LinearLayout nameEditTextLayout,
      @NonNull FragmentContainerView schoolController, @NonNull LinearLayout selectedBar,
      @NonNull LinearLayout selector) {
    this.rootView = rootView;
    this.listText = listText;
    this.mapText = mapText;
    this.nameAutoCompleteTextView = nameAutoCompleteTextView;
    this.nameEditTextLayout = nameEditTextLayout;
    this.schoolController = schoolController;
    this.selectedBar = selectedBar;
    this.selector = selector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSchoolControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates without a parent and never attaches, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSchoolControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_school_controller, parent, false);
    // parent is declared nullable but must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSchoolControllerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listText;
      TextView listText = ViewBindings.findChildViewById(rootView, id);
      if (listText == null) {
        break missingId;
      }

      id = R.id.mapText;
      TextView mapText = ViewBindings.findChildViewById(rootView, id);
      if (mapText == null) {
        break missingId;
      }

      id = R.id.nameAutoCompleteTextView;
      // The view is fetched as AutoCompleteTextView, so the view with this id must be of that
      // class or a subclass; a plain TextView would throw ClassCastException instead of the
      // missing-view error.
      AutoCompleteTextView nameAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.nameEditTextLayout;
      LinearLayout nameEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameEditTextLayout == null) {
        break missingId;
      }

      id = R.id.schoolController;
      FragmentContainerView schoolController = ViewBindings.findChildViewById(rootView, id);
      if (schoolController == null) {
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

      // Reached only after all seven lookups found a view; the cast also requires the root itself
      // to be a LinearLayout.
      return new FragmentSearchSchoolControllerBinding((LinearLayout) rootView, listText, mapText,
          nameAutoCompleteTextView, nameEditTextLayout, schoolController, selectedBar, selector);
    }
    // id still holds the id of the lookup that failed, turned here into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
