/*
 * Binds the map screen's layout, a FrameLayout root holding a MapView and a RecyclerView, into one
 * object with a field for each. The inflate overloads pass the new tree to bind, which finds both
 * views or throws, naming the first one missing.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.google.android.gms.maps.MapView;

public final class FragmentSchoolMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nothing here forwards lifecycle calls to the MapView; its owner has to do that before the map
   * can show.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView schoolRV;

  private FragmentSchoolMapBinding(@NonNull FrameLayout rootView, @NonNull MapView mapView,
      @NonNull RecyclerView schoolRV) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.schoolRV = schoolRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_school_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchoolMapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.schoolRV;
      RecyclerView schoolRV = ViewBindings.findChildViewById(rootView, id);
      if (schoolRV == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, unlike the LinearLayout roots of the other school
      // screens; any other root type throws ClassCastException.
      return new FragmentSchoolMapBinding((FrameLayout) rootView, mapView, schoolRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
