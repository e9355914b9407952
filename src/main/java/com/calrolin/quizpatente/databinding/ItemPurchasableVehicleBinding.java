/*
 * Binds the item_purchasable_vehicle layout: a RelativeLayout root with a vehicle image, coin icon
 * and text, a garage container, and text views for name, gas amount and velocity. inflate builds
 * the tree and bind resolves all seven children by id. Any child that cannot be found makes bind
 * throw, so a returned binding always has every field set.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemPurchasableVehicleBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final LinearLayout garageLayout;

  @NonNull
  public final ImageView userVehicle;

  @NonNull
  public final TextView vehicleGasAmount;

  @NonNull
  public final TextView vehicleName;

  @NonNull
  public final TextView vehicleVelocity;

  private ItemPurchasableVehicleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView coinIcon, @NonNull TextView coinText, @NonNull LinearLayout garageLayout,
      @NonNull ImageView userVehicle, @NonNull TextView vehicleGasAmount,
      @NonNull TextView vehicleName, @NonNull TextView vehicleVelocity) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.coinText = coinText;
    this.garageLayout = garageLayout;
    this.userVehicle = userVehicle;
    this.vehicleGasAmount = vehicleGasAmount;
    this.vehicleName = vehicleName;
    this.vehicleVelocity = vehicleVelocity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchasableVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchasableVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params only. Attachment happens through addView when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_purchasable_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchasableVehicleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order, coinIcon first and vehicleVelocity last, each storing its id
    // first. The break exits on the first null, so later views are not searched and id identifies
    // the failing one.
    missingId: {
      id = R.id.coinIcon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coinText;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.garageLayout;
      LinearLayout garageLayout = ViewBindings.findChildViewById(rootView, id);
      if (garageLayout == null) {
        break missingId;
      }

      id = R.id.userVehicle;
      ImageView userVehicle = ViewBindings.findChildViewById(rootView, id);
      if (userVehicle == null) {
        break missingId;
      }

      id = R.id.vehicleGasAmount;
      TextView vehicleGasAmount = ViewBindings.findChildViewById(rootView, id);
      if (vehicleGasAmount == null) {
        break missingId;
      }

      id = R.id.vehicleName;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      id = R.id.vehicleVelocity;
      TextView vehicleVelocity = ViewBindings.findChildViewById(rootView, id);
      if (vehicleVelocity == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, and reaching here means all
      // seven lookups returned non-null.
      return new ItemPurchasableVehicleBinding((RelativeLayout) rootView, coinIcon, coinText,
          garageLayout, userVehicle, vehicleGasAmount, vehicleName, vehicleVelocity);
    }
    // Builds the error from id as left by the last lookup attempt, so the message names the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
