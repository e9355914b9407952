/*
 * Connects the fragment_ranking_alltime layout to typed view references. The two inflate methods
 * turn the layout resource into a view tree and pass its root to bind. bind looks up each required
 * child by id, stops at the first one that is absent, and otherwise hands every view to the
 * private constructor. The resulting object keeps the root and thirteen child views in final
 * fields, so callers reach views through those fields instead of searching by id again.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

/**
 * Every field is final and set once by the constructor, so a binding always refers to the one view
 * tree it was built from.
 */
public final class FragmentRankingAlltimeBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is typed LinearLayout because bind casts the
   * inflated root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A NestedScrollView here, whereas the today ranking binding types its field of the same name as
   * a LinearLayout.
   */
  @NonNull
  public final NestedScrollView layoutLoaded;

  @NonNull
  public final NestedScrollView layoutShimmer;

  @NonNull
  public final Switch materialSwitch;

  @NonNull
  public final TextView noRank;

  @NonNull
  public final LinearLayout positionLayout;

  @NonNull
  public final RecyclerView rankRV;

  @NonNull
  public final TextView rankTitle;

  @NonNull
  public final LinearLayout rankingLayout;

  @NonNull
  public final TextView sameVehicleTitle;

  @NonNull
  public final TextView textShimmer;

  @NonNull
  public final TextView userKm;

  @NonNull
  public final TextView userRank;

  @NonNull
  public final ImageView userVehicle;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked each
   * argument against null.
   */
  private FragmentRankingAlltimeBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView layoutLoaded, @NonNull NestedScrollView layoutShimmer,
      @NonNull Switch materialSwitch, @NonNull TextView noRank,
      @NonNull LinearLayout positionLayout, @NonNull RecyclerView rankRV,
      @NonNull TextView rankTitle, @NonNull LinearLayout rankingLayout,
      @NonNull TextView sameVehicleTitle, @NonNull TextView textShimmer, @NonNull TextView userKm,
      @NonNull TextView userRank, @NonNull ImageView userVehicle) {
    this.rootView = rootView;
    this.layoutLoaded = layoutLoaded;
    this.layoutShimmer = layoutShimmer;
    this.materialSwitch = materialSwitch;
    this.noRank = noRank;
    this.positionLayout = positionLayout;
    this.rankRV = rankRV;
    this.rankTitle = rankTitle;
    this.rankingLayout = rankingLayout;
    this.sameVehicleTitle = sameVehicleTitle;
    this.textShimmer = textShimmer;
    this.userKm = userKm;
    this.userRank = userRank;
    this.userVehicle = userVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static FragmentRankingAlltimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingAlltimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. If it attached, it would return the parent rather
    // than the layout's own root, and bind would then search and cast the wrong view; attaching is
    // done by hand below instead.
    View root = inflater.inflate(R.layout.fragment_ranking_alltime, parent, false);
    // Attaching calls addView on parent, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingAlltimeBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the id of the view
    // that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path after it; reaching the
    // return inside means all thirteen views were found.
    missingId: {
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

      id = R.id.materialSwitch;
      Switch materialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (materialSwitch == null) {
        break missingId;
      }

      id = R.id.noRank;
      TextView noRank = ViewBindings.findChildViewById(rootView, id);
      if (noRank == null) {
        break missingId;
      }

      id = R.id.positionLayout;
      LinearLayout positionLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionLayout == null) {
        break missingId;
      }

      id = R.id.rankRV;
      RecyclerView rankRV = ViewBindings.findChildViewById(rootView, id);
      if (rankRV == null) {
        break missingId;
      }

      id = R.id.rankTitle;
      TextView rankTitle = ViewBindings.findChildViewById(rootView, id);
      if (rankTitle == null) {
        break missingId;
      }

      id = R.id.rankingLayout;
      LinearLayout rankingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankingLayout == null) {
        break missingId;
      }

      id = R.id.sameVehicleTitle;
      TextView sameVehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (sameVehicleTitle == null) {
        break missingId;
      }

      id = R.id.textShimmer;
      TextView textShimmer = ViewBindings.findChildViewById(rootView, id);
      if (textShimmer == null) {
        break missingId;
      }

      id = R.id.userKm;
      TextView userKm = ViewBindings.findChildViewById(rootView, id);
      if (userKm == null) {
        break missingId;
      }

      id = R.id.userRank;
      TextView userRank = ViewBindings.findChildViewById(rootView, id);
      if (userRank == null) {
        break missingId;
      }

      id = R.id.userVehicle;
      ImageView userVehicle = ViewBindings.findChildViewById(rootView, id);
      if (userVehicle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRankingAlltimeBinding((LinearLayout) rootView, layoutLoaded, layoutShimmer,
          materialSwitch, noRank, positionLayout, rankRV, rankTitle, rankingLayout,
          sameVehicleTitle, textShimmer, userKm, userRank, userVehicle);
    }
    // Suppose the first five lookups succeed and rankRV is absent: id then equals R.id.rankRV, and
    // the message reads "Missing required view with ID: <package>:id/rankRV", because
    // getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
