/*
 * Gathers the views of the fragment_school_detail_services layout into one object, with a field
 * for each of its four identified TextViews. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds each view below that root and then calls the private
 * constructor, or throws, naming the first id it could not find. Once built, the fields never
 * change, and getRoot returns the LinearLayout that the caller places on screen.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentSchoolDetailServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView schoolDescription;

  @NonNull
  public final TextView schoolName;

  /**
   * Only bind calls this, and only after all four lookups have succeeded, so no field can be null.
   */
  private FragmentSchoolDetailServicesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionLabel, @NonNull TextView nameLabel,
      @NonNull TextView schoolDescription, @NonNull TextView schoolName) {
    this.rootView = rootView;
    this.descriptionLabel = descriptionLabel;
    this.nameLabel = nameLabel;
    this.schoolDescription = schoolDescription;
    this.schoolName = schoolName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolDetailServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolDetailServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the parent only supplies layout parameters, and the
    // addView below does the attaching; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_school_detail_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchoolDetailServicesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.descriptionLabel;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.schoolDescription;
      TextView schoolDescription = ViewBindings.findChildViewById(rootView, id);
      if (schoolDescription == null) {
        break missingId;
      }

      id = R.id.schoolName;
      TextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentSchoolDetailServicesBinding((LinearLayout) rootView, descriptionLabel,
          nameLabel, schoolDescription, schoolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
