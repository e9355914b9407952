/*
 * Holds typed references to the views of the fragment_garage layout, whose root is a LinearLayout.
 * Both inflate methods inflate that layout and pass its root to bind. bind finds eight child views
 * by ID and only then calls the private constructor, so every public field is non-null once an
 * instance exists. If any of these IDs is absent under the root, bind throws and no binding is
 * created.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.calrolin.quizpatente.utils.NonScrollableRecyclerView;

@SuppressWarnings("NullableProblems")
public final class FragmentGarageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyVehicleLabel;

  @NonNull
  public final TextView buyVehicleSubtitle;

  @NonNull
  public final RecyclerView indicatorsRecyclerView;

  @NonNull
  public final NestedScrollView layoutLoaded;

  @NonNull
  public final NestedScrollView layoutShimmer;

  @NonNull
  public final TextView myVehicleLabel;

  @NonNull
  public final RecyclerView ownedVehiclesRV;

  /**
   * Typed as NonScrollableRecyclerView rather than plain RecyclerView, so the view with this ID in
   * the layout must be of that class.
   */
  @NonNull
  public final NonScrollableRecyclerView purchasableVehiclesRV;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private FragmentGarageBinding(@NonNull LinearLayout rootView, @NonNull TextView buyVehicleLabel,
      @NonNull TextView buyVehicleSubtitle, @NonNull RecyclerView indicatorsRecyclerView,
      @NonNull NestedScrollView layoutLoaded, @NonNull NestedScrollView layoutShimmer,
      @NonNull TextView myVehicleLabel, @NonNull RecyclerView ownedVehiclesRV,
      @NonNull NonScrollableRecyclerView purchasableVehiclesRV) {
    this.rootView = rootView;
    this.buyVehicleLabel = buyVehicleLabel;
    this.buyVehicleSubtitle = buyVehicleSubtitle;
    this.indicatorsRecyclerView = indicatorsRecyclerView;
    this.layoutLoaded = layoutLoaded;
    this.layoutShimmer = layoutShimmer;
    this.myVehicleLabel = myVehicleLabel;
    this.ownedVehiclesRV = ownedVehiclesRV;
    this.purchasableVehiclesRV = purchasableVehiclesRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGarageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGarageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root; attaching, when
    // asked for, is done by the addView below, which throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_garage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view is reported with the root already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGarageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Checks run in field order, buyVehicleLabel first and purchasableVehiclesRV last; the first
    // null breaks out with id naming that view.
    missingId: {
      id = R.id.buyVehicleLabel;
      TextView buyVehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (buyVehicleLabel == null) {
        break missingId;
      }

      id = R.id.buyVehicleSubtitle;
      TextView buyVehicleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (buyVehicleSubtitle == null) {
        break missingId;
      }

      id = R.id.indicatorsRecyclerView;
      RecyclerView indicatorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsRecyclerView == null) {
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

      id = R.id.myVehicleLabel;
      TextView myVehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (myVehicleLabel == null) {
        break missingId;
      }

      id = R.id.ownedVehiclesRV;
      RecyclerView ownedVehiclesRV = ViewBindings.findChildViewById(rootView, id);
      if (ownedVehiclesRV == null) {
        break missingId;
      }

      id = R.id.purchasableVehiclesRV;
      // The generic lookup result is cast to NonScrollableRecyclerView on assignment, so a plain
      // RecyclerView with this ID fails with ClassCastException rather than the missing-view
      // message.
      NonScrollableRecyclerView purchasableVehiclesRV = ViewBindings.findChildViewById(rootView, id);
      if (purchasableVehiclesRV == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the root passed to bind is of
      // some other view class.
      return new FragmentGarageBinding((LinearLayout) rootView, buyVehicleLabel, buyVehicleSubtitle,
          indicatorsRecyclerView, layoutLoaded, layoutShimmer, myVehicleLabel, ownedVehiclesRV,
          purchasableVehiclesRV);
    }
    // Turns the failing ID into its resource name, so the message says which view is absent rather
    // than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
