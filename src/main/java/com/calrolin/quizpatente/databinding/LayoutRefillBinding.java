/*
 * Wraps an inflated layout_refill view tree in one object whose public final fields hold
 * twenty-five of its child views, so callers reach them without repeated findViewById calls.
 * Either inflate overload builds the tree from R.layout.layout_refill and passes it to bind. bind
 * can also be called directly on a tree inflated elsewhere. It resolves every child id in a fixed
 * order and hands the results to the private constructor. The binding holds only these references,
 * plus the LinearLayout root returned by getRoot. A tree that lacks any expected id, or whose root
 * is not a LinearLayout, makes bind throw rather than return a partly filled binding.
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
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutRefillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout btnRefillAll;

  /**
   * Shimmer container from the Facebook shimmer library, looked up by its own id next to
   * btnRefillAll; bind requires both to be present.
   */
  @NonNull
  public final ShimmerFrameLayout btnRefillAllShimmer;

  @NonNull
  public final TextView btnShop;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinText;

  /**
   * Declared as a plain View, so a widget of any class carrying the filledBar id satisfies bind.
   */
  @NonNull
  public final View filledBar;

  /**
   * kw1, kw5, kw20 and kw50 are bound from ids of the same names. bind checks them in the order
   * kw1, kw20, kw5, kw50, and that order decides which one an error names when several are
   * missing.
   */
  @NonNull
  public final TextView kw1;

  @NonNull
  public final TextView kw20;

  @NonNull
  public final TextView kw5;

  @NonNull
  public final TextView kw50;

  @NonNull
  public final TextView refillAllText;

  @NonNull
  public final LinearLayout refillBtn;

  @NonNull
  public final LinearLayout refillBtnShimmer;

  /**
   * Bound from the snake-case id refill_buttons_container, so searching the layout for the field
   * name itself finds nothing.
   */
  @NonNull
  public final LinearLayout refillButtonsContainer;

  /**
   * The four choice layouts are each looked up separately, in the order first, fourth, second,
   * third.
   */
  @NonNull
  public final RelativeLayout refillFirstChoice;

  @NonNull
  public final RelativeLayout refillFourthChoice;

  @NonNull
  public final RelativeLayout refillSecondChoice;

  @NonNull
  public final TextView refillText;

  @NonNull
  public final RelativeLayout refillThirdChoice;

  @NonNull
  public final LinearLayout totalBar;

  @NonNull
  public final ImageView userVehicle;

  @NonNull
  public final TextView vehicleGasAmount;

  @NonNull
  public final TextView vehicleName;

  @NonNull
  public final TextView vehicleVelocity;

  /**
   * Private, so instances come only from bind, which supplies every argument after a non-null
   * lookup; the constructor only stores references and checks nothing itself.
   */
  private LayoutRefillBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull RelativeLayout btnRefillAll, @NonNull ShimmerFrameLayout btnRefillAllShimmer,
      @NonNull TextView btnShop, @NonNull ImageView coinIcon, @NonNull TextView coinText,
      @NonNull View filledBar, @NonNull TextView kw1, @NonNull TextView kw20, @NonNull TextView kw5,
      @NonNull TextView kw50, @NonNull TextView refillAllText, @NonNull LinearLayout refillBtn,
      @NonNull LinearLayout refillBtnShimmer, @NonNull LinearLayout refillButtonsContainer,
      @NonNull RelativeLayout refillFirstChoice, @NonNull RelativeLayout refillFourthChoice,
      @NonNull RelativeLayout refillSecondChoice, @NonNull TextView refillText,
      @NonNull RelativeLayout refillThirdChoice, @NonNull LinearLayout totalBar,
      @NonNull ImageView userVehicle, @NonNull TextView vehicleGasAmount,
      @NonNull TextView vehicleName, @NonNull TextView vehicleVelocity) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRefillAll = btnRefillAll;
    this.btnRefillAllShimmer = btnRefillAllShimmer;
    this.btnShop = btnShop;
    this.coinIcon = coinIcon;
    this.coinText = coinText;
    this.filledBar = filledBar;
    this.kw1 = kw1;
    this.kw20 = kw20;
    this.kw5 = kw5;
    this.kw50 = kw50;
    this.refillAllText = refillAllText;
    this.refillBtn = refillBtn;
    this.refillBtnShimmer = refillBtnShimmer;
    this.refillButtonsContainer = refillButtonsContainer;
    this.refillFirstChoice = refillFirstChoice;
    this.refillFourthChoice = refillFourthChoice;
    this.refillSecondChoice = refillSecondChoice;
    this.refillText = refillText;
    this.refillThirdChoice = refillThirdChoice;
    this.totalBar = totalBar;
    this.userVehicle = userVehicle;
    this.vehicleGasAmount = vehicleGasAmount;
    this.vehicleName = vehicleName;
    this.vehicleVelocity = vehicleVelocity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored LinearLayout itself, so changes made through it act on the live tree.
    return rootView;
  }

  @NonNull
  public static LayoutRefillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params in the XML that need a parent are not
    // resolved and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the inflater returns the layout's own root rather than
    // the parent, while a non-null parent still supplies layout params; attaching is done by hand
    // below so bind always receives that root.
    View root = inflater.inflate(R.layout.layout_refill, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutRefillBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnClose;
      // The generic lookup result is cast to the declared type, so a view of another class
      // carrying this id throws ClassCastException here instead of returning null.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnRefillAll;
      RelativeLayout btnRefillAll = ViewBindings.findChildViewById(rootView, id);
      if (btnRefillAll == null) {
        break missingId;
      }

      id = R.id.btnRefillAllShimmer;
      ShimmerFrameLayout btnRefillAllShimmer = ViewBindings.findChildViewById(rootView, id);
      if (btnRefillAllShimmer == null) {
        break missingId;
      }

      id = R.id.btnShop;
      TextView btnShop = ViewBindings.findChildViewById(rootView, id);
      if (btnShop == null) {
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

      id = R.id.filledBar;
      View filledBar = ViewBindings.findChildViewById(rootView, id);
      if (filledBar == null) {
        break missingId;
      }

      id = R.id.kw1;
      TextView kw1 = ViewBindings.findChildViewById(rootView, id);
      if (kw1 == null) {
        break missingId;
      }

      id = R.id.kw20;
      TextView kw20 = ViewBindings.findChildViewById(rootView, id);
      if (kw20 == null) {
        break missingId;
      }

      id = R.id.kw5;
      TextView kw5 = ViewBindings.findChildViewById(rootView, id);
      if (kw5 == null) {
        break missingId;
      }

      id = R.id.kw50;
      TextView kw50 = ViewBindings.findChildViewById(rootView, id);
      if (kw50 == null) {
        break missingId;
      }

      id = R.id.refillAllText;
      TextView refillAllText = ViewBindings.findChildViewById(rootView, id);
      if (refillAllText == null) {
        break missingId;
      }

      id = R.id.refillBtn;
      LinearLayout refillBtn = ViewBindings.findChildViewById(rootView, id);
      if (refillBtn == null) {
        break missingId;
      }

      id = R.id.refillBtnShimmer;
      LinearLayout refillBtnShimmer = ViewBindings.findChildViewById(rootView, id);
      if (refillBtnShimmer == null) {
        break missingId;
      }

      id = R.id.refill_buttons_container;
      LinearLayout refillButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (refillButtonsContainer == null) {
        break missingId;
      }

      id = R.id.refillFirstChoice;
      RelativeLayout refillFirstChoice = ViewBindings.findChildViewById(rootView, id);
      if (refillFirstChoice == null) {
        break missingId;
      }

      id = R.id.refillFourthChoice;
      RelativeLayout refillFourthChoice = ViewBindings.findChildViewById(rootView, id);
      if (refillFourthChoice == null) {
        break missingId;
      }

      id = R.id.refillSecondChoice;
      RelativeLayout refillSecondChoice = ViewBindings.findChildViewById(rootView, id);
      if (refillSecondChoice == null) {
        break missingId;
      }

      id = R.id.refillText;
      TextView refillText = ViewBindings.findChildViewById(rootView, id);
      if (refillText == null) {
        break missingId;
      }

      id = R.id.refillThirdChoice;
      RelativeLayout refillThirdChoice = ViewBindings.findChildViewById(rootView, id);
      if (refillThirdChoice == null) {
        break missingId;
      }

      id = R.id.totalBar;
      LinearLayout totalBar = ViewBindings.findChildViewById(rootView, id);
      if (totalBar == null) {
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

      // Reached only when all twenty-five lookups found a view; the cast throws ClassCastException
      // if the tree's root is not a LinearLayout.
      return new LayoutRefillBinding((LinearLayout) rootView, btnClose, btnRefillAll,
          btnRefillAllShimmer, btnShop, coinIcon, coinText, filledBar, kw1, kw20, kw5, kw50,
          refillAllText, refillBtn, refillBtnShimmer, refillButtonsContainer, refillFirstChoice,
          refillFourthChoice, refillSecondChoice, refillText, refillThirdChoice, totalBar,
          userVehicle, vehicleGasAmount, vehicleName, vehicleVelocity);
    }
    // id still holds the value set just before the break, which is the first id found missing. For
    // example, a tree with neither coinText nor vehicleName fails naming coinText, because lookup
    // stops there. getResourceName turns the int into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
