/*
 * Binds the license fragment's layout, holding its back and keep controls, car image, title block,
 * two text labels, a nested scroll view and a RecyclerView as typed fields. inflate creates the
 * fragment_license tree and passes it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind resolves the eight children by id one after another and builds the binding only
 * if none is null. Otherwise it throws with the name of the first missing id.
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

public final class FragmentLicenseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView car;

  @NonNull
  public final RelativeLayout keepButton;

  @NonNull
  public final NestedScrollView licensePlaceholder;

  /**
   * Only a reference to the list view is kept; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView licenseRV;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView whichLangLabel;

  @NonNull
  public final TextView whichLicenseLabel;

  private FragmentLicenseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView car, @NonNull RelativeLayout keepButton,
      @NonNull NestedScrollView licensePlaceholder, @NonNull RecyclerView licenseRV,
      @NonNull RelativeLayout title, @NonNull TextView whichLangLabel,
      @NonNull TextView whichLicenseLabel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.car = car;
    this.keepButton = keepButton;
    this.licensePlaceholder = licensePlaceholder;
    this.licenseRV = licenseRV;
    this.title = title;
    this.whichLangLabel = whichLangLabel;
    this.whichLicenseLabel = whichLicenseLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent, so the inflated root is detached and
    // has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is added to parent separately
    // below, which throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLicenseBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // Each step assigns id before its lookup, so on a null result the labelled break leaves the
    // block with id naming exactly the view that was not found.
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

      id = R.id.keepButton;
      RelativeLayout keepButton = ViewBindings.findChildViewById(rootView, id);
      if (keepButton == null) {
        break missingId;
      }

      id = R.id.licensePlaceholder;
      NestedScrollView licensePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (licensePlaceholder == null) {
        break missingId;
      }

      id = R.id.licenseRV;
      RecyclerView licenseRV = ViewBindings.findChildViewById(rootView, id);
      if (licenseRV == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.whichLangLabel;
      TextView whichLangLabel = ViewBindings.findChildViewById(rootView, id);
      if (whichLangLabel == null) {
        break missingId;
      }

      id = R.id.whichLicenseLabel;
      TextView whichLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (whichLicenseLabel == null) {
        break missingId;
      }

      // All lookups have passed by this point. The root cast alone can still fail, with
      // ClassCastException, if the layout's root is not a RelativeLayout.
      return new FragmentLicenseBinding((RelativeLayout) rootView, backButton, car, keepButton,
          licensePlaceholder, licenseRV, title, whichLangLabel, whichLicenseLabel);
    }
    // The message joins the fixed prefix with the resolved name of id, for example the full
    // resource name of licenseRV when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
