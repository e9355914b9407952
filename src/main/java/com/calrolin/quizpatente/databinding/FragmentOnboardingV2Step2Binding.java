/*
 * Binds the second onboarding step layout, whose only required child is the continue container
 * found under oboarding_continue. inflate builds the tree and passes the root to bind. bind then
 * either returns a binding or throws with the missing view's resource name.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentOnboardingV2Step2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout oboardingContinue;

  private FragmentOnboardingV2Step2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout oboardingContinue) {
    this.rootView = rootView;
    this.oboardingContinue = oboardingContinue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingV2Step2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingV2Step2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_v2_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingV2Step2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // There is only one lookup, so reaching the code after this block means oboarding_continue was
    // absent, and id holds that ID.
    missingId: {
      id = R.id.oboarding_continue;
      RelativeLayout oboardingContinue = ViewBindings.findChildViewById(rootView, id);
      if (oboardingContinue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new FragmentOnboardingV2Step2Binding((RelativeLayout) rootView, oboardingContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
