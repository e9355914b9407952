/*
 * Connects the fragment_ranking_school layout to typed references for sixteen child views. These
 * cover a connect area (btn, btnConnect, connectLayout), loaded and shimmer scroll containers, a
 * switch, the ranking list and title, and the user's rank, km and vehicle views. inflate creates
 * the tree without attaching it during inflation and then calls bind. bind resolves each id in
 * sequence and either builds the binding or throws, naming the first absent view.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Holds sixteen final child references and the root, all set once by bind through the private
 * constructor.
 */
public final class FragmentRankingSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TextView despite its name, so only TextView methods are available on it without a
   * cast.
   */
  @NonNull
  public final TextView btn;

  /**
   * A RelativeLayout, unlike btn above, which is a TextView.
   */
  @NonNull
  public final RelativeLayout btnConnect;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final NestedScrollView layoutLoaded;

  @NonNull
  public final NestedScrollView layoutShimmer;

  @NonNull
  public final Switch materialSwitch;

  @NonNull
  public final TextView noRank;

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

  /**
   * This TextView appears only in this ranking binding; the all-time and today bindings have no
   * such field.
   */
  @NonNull
  public final TextView titleRankingSchool;

  @NonNull
  public final TextView userKm;

  @NonNull
  public final TextView userRank;

  @NonNull
  public final ImageView userVehicle;

  private FragmentRankingSchoolBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnConnect, @NonNull LinearLayout connectLayout,
      @NonNull NestedScrollView layoutLoaded, @NonNull NestedScrollView layoutShimmer,
      @NonNull Switch materialSwitch, @NonNull TextView noRank, @NonNull RecyclerView rankRV,
      @NonNull TextView rankTitle, @NonNull LinearLayout rankingLayout,
      @NonNull TextView sameVehicleTitle, @NonNull TextView textShimmer,
      @NonNull TextView titleRankingSchool, @NonNull TextView userKm, @NonNull TextView userRank,
      @NonNull ImageView userVehicle) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnConnect = btnConnect;
    this.connectLayout = connectLayout;
    this.layoutLoaded = layoutLoaded;
    this.layoutShimmer = layoutShimmer;
    this.materialSwitch = materialSwitch;
    this.noRank = noRank;
    this.rankRV = rankRV;
    this.rankTitle = rankTitle;
    this.rankingLayout = rankingLayout;
    this.sameVehicleTitle = sameVehicleTitle;
    this.textShimmer = textShimmer;
    this.titleRankingSchool = titleRankingSchool;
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
   * Without a parent the root gets no container layout params and is returned detached.
   */
  @NonNull
  public static FragmentRankingSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, because it would then return the parent; this
    // keeps the returned view as the layout root that bind searches and casts.
    View root = inflater.inflate(R.layout.fragment_ranking_school, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingSchoolBinding bind(@NonNull View rootView) {
    // Carries the current lookup's id out of the labeled block, so the error message can name the
    // view that failed.
    int id;
    // Sixteen sequential lookups, starting with btn and ending with userVehicle; the first null
    // breaks here and skips all remaining checks.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      RelativeLayout btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.connectLayout;
      LinearLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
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

      id = R.id.titleRankingSchool;
      TextView titleRankingSchool = ViewBindings.findChildViewById(rootView, id);
      if (titleRankingSchool == null) {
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

      // Reached only when every lookup succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentRankingSchoolBinding((LinearLayout) rootView, btn, btnConnect,
          connectLayout, layoutLoaded, layoutShimmer, materialSwitch, noRank, rankRV, rankTitle,
          rankingLayout, sameVehicleTitle, textShimmer, titleRankingSchool, userKm, userRank,
          userVehicle);
    }
    // Suppose btn and btnConnect are found but connectLayout is not. The third lookup breaks with
    // id equal to R.id.connectLayout, and the exception text ends with <package>:id/connectLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
