/*
 * Binds the vehicle purchase layout to sixteen typed child views plus its linear root: texts for
 * name, speed, gas amount, coin amount and title, an image with its framed background, a colour
 * list, buttons and bar views. inflate turns the layout resource into a view tree and hands it to
 * bind. bind checks each child in declaration order and calls the constructor only when every one
 * is present. The constructor is private and is called only from bind, so every public field of a
 * returned binding is non-null.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutPurchaseVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final TextView chooseColorLabel;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final RecyclerView colorsRV;

  /**
   * Typed as plain View, so a widget of any class under this id satisfies the lookup. Callers get
   * only View methods on it unless they cast.
   */
  @NonNull
  public final View filledBar;

  @NonNull
  public final LinearLayout garageLayout;

  @NonNull
  public final FrameLayout imageBackground;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout totalBar;

  @NonNull
  public final TextView vehicleGasAmount;

  @NonNull
  public final ImageView vehicleImage;

  @NonNull
  public final TextView vehicleName;

  @NonNull
  public final TextView vehicleVelocity;

  private LayoutPurchaseVehicleBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull TextView btnDelete, @NonNull RelativeLayout btnSend,
      @NonNull TextView chooseColorLabel, @NonNull ImageView coinIcon, @NonNull TextView coinText,
      @NonNull RecyclerView colorsRV, @NonNull View filledBar, @NonNull LinearLayout garageLayout,
      @NonNull FrameLayout imageBackground, @NonNull TextView title,
      @NonNull LinearLayout totalBar, @NonNull TextView vehicleGasAmount,
      @NonNull ImageView vehicleImage, @NonNull TextView vehicleName,
      @NonNull TextView vehicleVelocity) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnDelete = btnDelete;
    this.btnSend = btnSend;
    this.chooseColorLabel = chooseColorLabel;
    this.coinIcon = coinIcon;
    this.coinText = coinText;
    this.colorsRV = colorsRV;
    this.filledBar = filledBar;
    this.garageLayout = garageLayout;
    this.imageBackground = imageBackground;
    this.title = title;
    this.totalBar = totalBar;
    this.vehicleGasAmount = vehicleGasAmount;
    this.vehicleImage = vehicleImage;
    this.vehicleName = vehicleName;
    this.vehicleVelocity = vehicleVelocity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes from the layout file are not turned into
    // layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchaseVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root; when attaching, it
    // would return the parent instead. Attaching is done in the next step, so bind still receives
    // the layout root.
    View root = inflater.inflate(R.layout.layout_purchase_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchaseVehicleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters. id is overwritten before each
      // one so that the error path can name whichever lookup failed.
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSend;
      RelativeLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chooseColorLabel;
      TextView chooseColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (chooseColorLabel == null) {
        break missingId;
      }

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

      id = R.id.colorsRV;
      RecyclerView colorsRV = ViewBindings.findChildViewById(rootView, id);
      if (colorsRV == null) {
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

      id = R.id.imageBackground;
      FrameLayout imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalBar;
      LinearLayout totalBar = ViewBindings.findChildViewById(rootView, id);
      if (totalBar == null) {
        break missingId;
      }

      id = R.id.vehicleGasAmount;
      TextView vehicleGasAmount = ViewBindings.findChildViewById(rootView, id);
      if (vehicleGasAmount == null) {
        break missingId;
      }

      id = R.id.vehicleImage;
      ImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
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

      // All sixteen children were found at this point. The root is cast to LinearLayout, which
      // throws ClassCastException rather than the missing-view error if bind is given the root of
      // a different layout.
      return new LayoutPurchaseVehicleBinding((LinearLayout) rootView, btn, btnDelete, btnSend,
          chooseColorLabel, coinIcon, coinText, colorsRV, filledBar, garageLayout, imageBackground,
          title, totalBar, vehicleGasAmount, vehicleImage, vehicleName, vehicleVelocity);
    }
    // Worked case: if vehicleImage and vehicleName are both absent, the block breaks at
    // vehicleImage and id keeps R.id.vehicleImage. getResourceName then gives its full
    // package:type/entry name for the message, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
