/*
 * Binds the contest screen: a FrameLayout root holding images, six text views, a RelativeLayout,
 * two lists of the app's NonScrollableRecyclerView type and another image. The inflate overloads
 * produce the view tree, and bind maps eleven ids onto the final public fields, one per view.
 * Lookups run in the order the fields are declared, and the first id not found ends the process
 * with an exception instead of a partial binding. Nothing is shared between instances; each
 * binding owns the references for one inflated tree.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.calrolin.quizpatente.utils.NonScrollableRecyclerView;

public final class FragmentContestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView backText;

  @NonNull
  public final ImageView contestImage;

  @NonNull
  public final TextView contestTitle;

  @NonNull
  public final TextView descriptionMission;

  @NonNull
  public final TextView descriptionSignup;

  @NonNull
  public final TextView footer;

  /**
   * Declared as a RelativeLayout, so the view with this id in the layout must be that type or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout loader;

  /**
   * findChildViewById is generic and the result is cast to NonScrollableRecyclerView on
   * assignment, so the layout must declare that class, not a plain RecyclerView, for both list
   * ids.
   */
  @NonNull
  public final NonScrollableRecyclerView missionsRV;

  @NonNull
  public final NonScrollableRecyclerView requirementsRV;

  @NonNull
  public final ImageView spinner;

  /**
   * Private, with one parameter per field plus the root; bind calls it only after all eleven views
   * are found.
   */
  private FragmentContestBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView backText, @NonNull ImageView contestImage,
      @NonNull TextView contestTitle, @NonNull TextView descriptionMission,
      @NonNull TextView descriptionSignup, @NonNull TextView footer,
      @NonNull RelativeLayout loader, @NonNull NonScrollableRecyclerView missionsRV,
      @NonNull NonScrollableRecyclerView requirementsRV, @NonNull ImageView spinner) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.backText = backText;
    this.contestImage = contestImage;
    this.contestTitle = contestTitle;
    this.descriptionMission = descriptionMission;
    this.descriptionSignup = descriptionSignup;
    this.footer = footer;
    this.loader = loader;
    this.missionsRV = missionsRV;
    this.requirementsRV = requirementsRV;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the root is neither
    // attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the FrameLayout root itself, which bind needs as its starting
    // point for the lookups.
    View root = inflater.inflate(R.layout.fragment_contest, parent, false);
    // attachToParent true requires a non-null parent; addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eleven checks in field order: if contestTitle is the first absent id, id holds contestTitle
    // when the break happens and the remaining seven lookups never run.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.backText;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.contestImage;
      ImageView contestImage = ViewBindings.findChildViewById(rootView, id);
      if (contestImage == null) {
        break missingId;
      }

      id = R.id.contestTitle;
      TextView contestTitle = ViewBindings.findChildViewById(rootView, id);
      if (contestTitle == null) {
        break missingId;
      }

      id = R.id.descriptionMission;
      TextView descriptionMission = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMission == null) {
        break missingId;
      }

      id = R.id.descriptionSignup;
      TextView descriptionSignup = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSignup == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.loader;
      RelativeLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.missionsRV;
      NonScrollableRecyclerView missionsRV = ViewBindings.findChildViewById(rootView, id);
      if (missionsRV == null) {
        break missingId;
      }

      id = R.id.requirementsRV;
      NonScrollableRecyclerView requirementsRV = ViewBindings.findChildViewById(rootView, id);
      if (requirementsRV == null) {
        break missingId;
      }

      id = R.id.spinner;
      ImageView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws, even though all eleven children were
      // found.
      return new FragmentContestBinding((FrameLayout) rootView, arrow, backText, contestImage,
          contestTitle, descriptionMission, descriptionSignup, footer, loader, missionsRV,
          requirementsRV, spinner);
    }
    // Converts the leftover id into its resource name so the message identifies the missing view
    // instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
