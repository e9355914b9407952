/*
 * Gives typed access to the item_vehicle layout: a RelativeLayout root and eleven children found
 * by id. The inflate overloads build the tree and delegate to bind. bind alone decides whether the
 * tree is usable, by requiring every child to be present. None of the fields holds the root
 * itself, so getRoot is the only way to reach it.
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

public final class ItemVehicleBinding implements ViewBinding {
  /**
   * Returned by getRoot; only this field holds the root, and bind casts it to RelativeLayout
   * without checking.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnRefill;

  /**
   * Declared as a plain View, so any view type with this id satisfies bind.
   */
  @NonNull
  public final View filledBar;

  @NonNull
  public final LinearLayout garageLayout;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final RelativeLayout signupLayout;

  @NonNull
  public final LinearLayout totalBar;

  @NonNull
  public final TextView useVehicle;

  @NonNull
  public final ImageView userVehicle;

  @NonNull
  public final TextView vehicleGasAmount;

  @NonNull
  public final TextView vehicleName;

  @NonNull
  public final TextView vehicleVelocity;

  private ItemVehicleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnRefill,
      @NonNull View filledBar, @NonNull LinearLayout garageLayout, @NonNull TextView recharge,
      @NonNull RelativeLayout signupLayout, @NonNull LinearLayout totalBar,
      @NonNull TextView useVehicle, @NonNull ImageView userVehicle,
      @NonNull TextView vehicleGasAmount, @NonNull TextView vehicleName,
      @NonNull TextView vehicleVelocity) {
    this.rootView = rootView;
    this.btnRefill = btnRefill;
    this.filledBar = filledBar;
    this.garageLayout = garageLayout;
    this.recharge = recharge;
    this.signupLayout = signupLayout;
    this.totalBar = totalBar;
    this.useVehicle = useVehicle;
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
  public static ItemVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs; the parent, if
    // any, still supplies layout params. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id kept in "id".
    int id;
    // Lookups follow field order and break at the first null. For example, a tree lacking both
    // recharge and useVehicle reports only recharge, since the search stops there.
    missingId: {
      id = R.id.btnRefill;
      RelativeLayout btnRefill = ViewBindings.findChildViewById(rootView, id);
      if (btnRefill == null) {
        break missingId;
      }

      id = R.id.filledBar;
      View filledBar = ViewBindings.findChildViewById(rootView, id);
      if (filledBar == null) {
        break missingId;
      }

      id = R.id.garageLayout;
      LinearLayout garageLayout = ViewBindings.findChildViewById(rootView, id);
      if (garageLayout == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.signupLayout;
      RelativeLayout signupLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLayout == null) {
        break missingId;
      }

      id = R.id.totalBar;
      LinearLayout totalBar = ViewBindings.findChildViewById(rootView, id);
      if (totalBar == null) {
        break missingId;
      }

      id = R.id.useVehicle;
      TextView useVehicle = ViewBindings.findChildViewById(rootView, id);
      if (useVehicle == null) {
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

      // The root is cast only here, after all eleven lookups succeed. A root of the wrong type
      // therefore surfaces as ClassCastException rather than as the missing-view error.
      return new ItemVehicleBinding((RelativeLayout) rootView, btnRefill, filledBar, garageLayout,
          recharge, signupLayout, totalBar, useVehicle, userVehicle, vehicleGasAmount, vehicleName,
          vehicleVelocity);
    }
    // id still holds the failing lookup's id, which is resolved to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
