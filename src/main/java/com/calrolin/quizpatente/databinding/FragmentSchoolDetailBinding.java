/*
 * Gives typed access to the fragment_school_detail layout, which has a LinearLayout root and
 * twelve required children. These are two NestedScrollViews, a ShimmerFrameLayout, an AppMapView,
 * a FragmentContainerView, a RelativeLayout, four TextViews and two LinearLayouts. Both inflate
 * overloads call bind, which looks up the twelve children by id one after another and only then
 * calls the private constructor. The first id without a match ends binding with a
 * NullPointerException that names it, so every field of a returned instance is non-null.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.calrolin.quizpatente.utils.AppMapView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentSchoolDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnLink;

  @NonNull
  public final TextView infoSelector;

  @NonNull
  public final NestedScrollView layoutLoaded;

  /**
   * layoutLoaded and layoutShimmer share the type NestedScrollView, and bind tells them apart only
   * by id. Swapping their ids in the layout would therefore not fail at bind time.
   */
  @NonNull
  public final NestedScrollView layoutShimmer;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final AppMapView mapView;

  @NonNull
  public final ShimmerFrameLayout quiz1LayoutShimmer;

  @NonNull
  public final FragmentContainerView schoolDetailsController;

  @NonNull
  public final TextView schoolName;

  @NonNull
  public final LinearLayout selectedBar;

  @NonNull
  public final LinearLayout selector;

  @NonNull
  public final TextView servicesSelector;

  private FragmentSchoolDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnLink, @NonNull TextView infoSelector,
      @NonNull NestedScrollView layoutLoaded, @NonNull NestedScrollView layoutShimmer,
      @NonNull TextView linkText, @NonNull AppMapView mapView,
      @NonNull ShimmerFrameLayout quiz1LayoutShimmer,
      @NonNull FragmentContainerView schoolDetailsController, @NonNull TextView schoolName,
      @NonNull LinearLayout selectedBar, @NonNull LinearLayout selector,
      @NonNull TextView servicesSelector) {
    this.rootView = rootView;
    this.btnLink = btnLink;
    this.infoSelector = infoSelector;
    this.layoutLoaded = layoutLoaded;
    this.layoutShimmer = layoutShimmer;
    this.linkText = linkText;
    this.mapView = mapView;
    this.quiz1LayoutShimmer = quiz1LayoutShimmer;
    this.schoolDetailsController = schoolDetailsController;
    this.schoolName = schoolName;
    this.selectedBar = selectedBar;
    this.selector = selector;
    this.servicesSelector = servicesSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the inflated root. Attaching to it is done below with
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_school_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchoolDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in the order the fields are declared, and each sets id first. If the first five
    // are found but mapView is not, id is R.id.mapView when the block is left and the exception
    // message names it.
    missingId: {
      id = R.id.btnLink;
      RelativeLayout btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.infoSelector;
      TextView infoSelector = ViewBindings.findChildViewById(rootView, id);
      if (infoSelector == null) {
        break missingId;
      }

      id = R.id.layoutLoaded;
      NestedScrollView layoutLoaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoaded == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      NestedScrollView layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      id = R.id.linkText;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.mapView;
      // findChildViewById returns a generic view that is narrowed to AppMapView on assignment. A
      // view of another class under this id fails with ClassCastException, not with the
      // missing-view exception below.
      AppMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.quiz1LayoutShimmer;
      ShimmerFrameLayout quiz1LayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (quiz1LayoutShimmer == null) {
        break missingId;
      }

      id = R.id.schoolDetailsController;
      FragmentContainerView schoolDetailsController = ViewBindings.findChildViewById(rootView, id);
      if (schoolDetailsController == null) {
        break missingId;
      }

      id = R.id.schoolName;
      TextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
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

      id = R.id.servicesSelector;
      TextView servicesSelector = ViewBindings.findChildViewById(rootView, id);
      if (servicesSelector == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; the constructor then keeps it for
      // getRoot.
      return new FragmentSchoolDetailBinding((LinearLayout) rootView, btnLink, infoSelector,
          layoutLoaded, layoutShimmer, linkText, mapView, quiz1LayoutShimmer,
          schoolDetailsController, schoolName, selectedBar, selector, servicesSelector);
    }
    // Reached only through a break, so id here is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
