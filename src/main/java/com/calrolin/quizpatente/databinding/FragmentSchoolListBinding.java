/*
 * Binds the three identified views of the fragment_school_list layout into one object: a
 * NestedScrollView, a TextView and a RecyclerView, all under a LinearLayout root. Inflating always
 * goes through bind, which checks the ids in order and throws naming the first one that is absent,
 * so an instance exists only when all three were found.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentSchoolListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView layoutShimmer;

  @NonNull
  public final TextView noSchool;

  @NonNull
  public final RecyclerView schoolRV;

  /**
   * Private, so that bind, which has already checked every view, is the only way to get an
   * instance.
   */
  private FragmentSchoolListBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView layoutShimmer, @NonNull TextView noSchool,
      @NonNull RecyclerView schoolRV) {
    this.rootView = rootView;
    this.layoutShimmer = layoutShimmer;
    this.noSchool = noSchool;
    this.schoolRV = schoolRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater read the root's layout parameters, while false leaves
    // attaching to the addView call below.
    View root = inflater.inflate(R.layout.fragment_school_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchoolListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if layoutShimmer is present but noSchool is missing, id is left as R.id.noSchool,
    // schoolRV is never searched, and the error names noSchool.
    missingId: {
      id = R.id.layoutShimmer;
      NestedScrollView layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      id = R.id.noSchool;
      TextView noSchool = ViewBindings.findChildViewById(rootView, id);
      if (noSchool == null) {
        break missingId;
      }

      id = R.id.schoolRV;
      RecyclerView schoolRV = ViewBindings.findChildViewById(rootView, id);
      if (schoolRV == null) {
        break missingId;
      }

      return new FragmentSchoolListBinding((LinearLayout) rootView, layoutShimmer, noSchool,
          schoolRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
