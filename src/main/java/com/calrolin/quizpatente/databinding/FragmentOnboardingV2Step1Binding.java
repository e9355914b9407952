/*
 * Binds the first onboarding step layout and exposes its continue container and skip text as
 * fields. inflate builds the tree and hands its root to bind, which looks up both children by ID.
 * bind throws if either child is missing, so a returned instance always holds two non-null views
 * plus the root.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentOnboardingV2Step1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout oboardingContinue;

  @NonNull
  public final TextView onboardingSkip;

  private FragmentOnboardingV2Step1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout oboardingContinue, @NonNull TextView onboardingSkip) {
    this.rootView = rootView;
    this.oboardingContinue = oboardingContinue;
    this.onboardingSkip = onboardingSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingV2Step1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the new root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingV2Step1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; addView attaches the root afterwards, and that
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_v2_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingV2Step1Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The step-two binding looks up this same ID name. It is checked before onboarding_skip, so
      // if both are absent the error names this one.
      id = R.id.oboarding_continue;
      RelativeLayout oboardingContinue = ViewBindings.findChildViewById(rootView, id);
      if (oboardingContinue == null) {
        break missingId;
      }

      id = R.id.onboarding_skip;
      TextView onboardingSkip = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSkip == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, and it throws if the root is not a
      // RelativeLayout.
      return new FragmentOnboardingV2Step1Binding((RelativeLayout) rootView, oboardingContinue,
          onboardingSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
