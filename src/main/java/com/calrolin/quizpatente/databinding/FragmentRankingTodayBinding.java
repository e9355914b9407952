/*
 * Connects the fragment_ranking_today layout to typed references for thirteen child views: the
 * loaded and shimmer containers, a switch, the no-rank text, the position and ranking layouts, the
 * list, and the user's rank, km and vehicle views. inflate builds the tree detached from any
 * parent, optionally attaches it, and passes the root to bind. bind checks each id in order and
 * either returns a fully populated binding or throws, naming the first absent view.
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
 * All thirteen child fields and the root are final and non-null once bind has returned.
 */
public final class FragmentRankingTodayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed LinearLayout here, while the all-time ranking binding types its layoutLoaded as a
   * NestedScrollView, so code shared between the two cannot assume one type for this field.
   */
  @NonNull
  public final LinearLayout layoutLoaded;

  /**
   * Unlike layoutLoaded above, this one is a NestedScrollView.
   */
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
   * Private constructor; bind is the only caller and passes views already checked against null.
   */
  private FragmentRankingTodayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLoaded, @NonNull NestedScrollView layoutShimmer,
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
   * Passes a null parent, so the returned root is detached and has no container layout params.
   */
  @NonNull
  public static FragmentRankingTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater returns the layout root rather than the
    // parent; that root is what bind expects.
    View root = inflater.inflate(R.layout.fragment_ranking_today, parent, false);
    // Attaching needs a non-null parent because addView is invoked on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingTodayBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it always identifies the most recent view searched for.
    int id;
    // If any lookup returns null, control leaves this block for the throw below; reaching the
    // return means all thirteen views exist.
    missingId: {
      id = R.id.layoutLoaded;
      // Found as a LinearLayout; the layout must declare this id on a view of that type.
      LinearLayout layoutLoaded = ViewBindings.findChildViewById(rootView, id);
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

      // The cast assumes the root view of fragment_ranking_today is a LinearLayout; otherwise it
      // throws ClassCastException.
      return new FragmentRankingTodayBinding((LinearLayout) rootView, layoutLoaded, layoutShimmer,
          materialSwitch, noRank, positionLayout, rankRV, rankTitle, rankingLayout,
          sameVehicleTitle, textShimmer, userKm, userRank, userVehicle);
    }
    // For example, if layoutLoaded and layoutShimmer exist but materialSwitch does not, the third
    // lookup breaks. The message then ends with <package>:id/materialSwitch, and later views go
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
