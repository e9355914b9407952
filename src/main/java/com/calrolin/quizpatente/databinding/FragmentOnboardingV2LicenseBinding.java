/*
 * Holds typed references to the views of the onboarding license layout, so callers reach them as
 * fields instead of looking each one up by ID. The static inflate methods build the view tree and
 * pass its root to bind, and bind can also wrap a tree that was inflated elsewhere. bind looks up
 * every required child and builds the instance; if any child is absent it throws, so it never
 * returns a partial binding. All fields are final, so one instance stays tied to the one view tree
 * it was built from.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentOnboardingV2LicenseBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; unlike the children, it is not a public
   * field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout licenseChooserContainer;

  @NonNull
  public final NestedScrollView licensePlaceholder;

  @NonNull
  public final RecyclerView licenseRV;

  @NonNull
  public final RelativeLayout onboardingContinue;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView whichLicenseLabel;

  private FragmentOnboardingV2LicenseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout licenseChooserContainer,
      @NonNull NestedScrollView licensePlaceholder, @NonNull RecyclerView licenseRV,
      @NonNull RelativeLayout onboardingContinue, @NonNull RelativeLayout title,
      @NonNull TextView whichLicenseLabel) {
    this.rootView = rootView;
    this.licenseChooserContainer = licenseChooserContainer;
    this.licensePlaceholder = licensePlaceholder;
    this.licenseRV = licenseRV;
    this.onboardingContinue = onboardingContinue;
    this.title = title;
    this.whichLicenseLabel = whichLicenseLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingV2LicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the new root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingV2LicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, so the parent only supplies layout params here and attaching
    // happens through addView below; parent must therefore be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_onboarding_v2_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingV2LicenseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is declared outside the labelled block so it still holds the failing ID after a break.
    // The lookups run in field order, so if both licenseRV and title are absent, the message names
    // licenseRV, the one checked first.
    missingId: {
      id = R.id.license_chooser_container;
      RelativeLayout licenseChooserContainer = ViewBindings.findChildViewById(rootView, id);
      if (licenseChooserContainer == null) {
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

      id = R.id.onboarding_continue;
      RelativeLayout onboardingContinue = ViewBindings.findChildViewById(rootView, id);
      if (onboardingContinue == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.whichLicenseLabel;
      TextView whichLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (whichLicenseLabel == null) {
        break missingId;
      }

      // The root is cast only after every child has been found; a root that is not a
      // RelativeLayout fails here with a ClassCastException.
      return new FragmentOnboardingV2LicenseBinding((RelativeLayout) rootView,
          licenseChooserContainer, licensePlaceholder, licenseRV, onboardingContinue, title,
          whichLicenseLabel);
    }
    // getResourceName turns the int ID into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
