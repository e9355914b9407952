/*
 * Gives typed access to eight child views of the fragment_stats layout, whose root is a
 * LinearLayout. The inflate methods inflate that layout and delegate to bind. bind looks up each
 * id in order and throws, naming the first absent one. Otherwise it builds an instance in which
 * every field is non-null.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView resumeText;

  @NonNull
  public final LinearLayout selectedBar;

  @NonNull
  public final LinearLayout selector;

  @NonNull
  public final LinearLayout shimmer;

  @NonNull
  public final RelativeLayout signupLayout;

  /**
   * The field is the container view itself; the fragment it hosts is not reachable through this
   * binding.
   */
  @NonNull
  public final FragmentContainerView statsController;

  /**
   * Called only from bind, after every reference has been null-checked.
   */
  private FragmentStatsBinding(@NonNull LinearLayout rootView, @NonNull TextView detailText,
      @NonNull TextView loginText, @NonNull TextView resumeText, @NonNull LinearLayout selectedBar,
      @NonNull LinearLayout selector, @NonNull LinearLayout shimmer,
      @NonNull RelativeLayout signupLayout, @NonNull FragmentContainerView statsController) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.loginText = loginText;
    this.resumeText = resumeText;
    this.selectedBar = selectedBar;
    this.selector = selector;
    this.shimmer = shimmer;
    this.signupLayout = signupLayout;
    this.statsController = statsController;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; inflation never attaches, so bind
   * receives the layout root rather than the parent.
   */
  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all eight ids, or this throws NullPointerException or
   * ClassCastException.
   */
  @NonNull
  public static FragmentStatsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw, carrying the id of the failed lookup.
    missingId: {
      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.resumeText;
      TextView resumeText = ViewBindings.findChildViewById(rootView, id);
      if (resumeText == null) {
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

      id = R.id.shimmer;
      LinearLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.signupLayout;
      RelativeLayout signupLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLayout == null) {
        break missingId;
      }

      id = R.id.statsController;
      FragmentContainerView statsController = ViewBindings.findChildViewById(rootView, id);
      if (statsController == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout root type and fails at runtime if it differs.
      return new FragmentStatsBinding((LinearLayout) rootView, detailText, loginText, resumeText,
          selectedBar, selector, shimmer, signupLayout, statsController);
    }
    // Reports the first missing view by its resource name, for example package:id/shimmer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
