/*
 * Wraps the search-school layout in an object holding typed references to its root LinearLayout
 * and seven child views, so callers use fields instead of repeated lookups. Both inflate overloads
 * end in bind, which resolves every child by ID once and either returns a fully populated binding
 * or throws. No field is ever left null, and the binding keeps no other state.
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

public final class FragmentSearchSchoolControllerNoNavBarBinding implements ViewBinding {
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

  @NonNull
  public final FragmentContainerView schoolController;

  @NonNull
  public final LinearLayout selectedBar;

  @NonNull
  public final LinearLayout selector;

  /**
   * Private, so bind is the only way to build an instance and every argument has already passed
   * its null check there.
   */
  private FragmentSearchSchoolControllerNoNavBarBinding(@NonNull LinearLayout rootView,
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
  public static FragmentSearchSchoolControllerNoNavBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSchoolControllerNoNavBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes resolve against it. Attaching
    // stays false so inflate returns the layout's own root rather than the parent, which bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_search_school_controller_no_nav_bar, parent,
        false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSchoolControllerNoNavBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block past the constructor call to the shared error
    // path, with id still holding the ID that was not found.
    missingId: {
      // id is set before each lookup, so a break reports the first missing view in this order. If
      // listText and mapText are both absent, only listText is named.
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

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // bound root is not a LinearLayout.
      return new FragmentSearchSchoolControllerNoNavBarBinding((LinearLayout) rootView, listText,
          mapText, nameAutoCompleteTextView, nameEditTextLayout, schoolController, selectedBar,
          selector);
    }
    // getResourceName gives "package:type/entry", for example
    // "com.calrolin.quizpatente:id/listText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
