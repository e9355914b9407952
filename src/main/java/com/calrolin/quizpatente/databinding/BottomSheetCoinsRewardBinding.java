/*
 * Holds typed references to the views of the coins reward bottom sheet layout, so callers reach
 * them without repeated id lookups. Both inflate overloads end in bind, and bind can also be
 * called on an existing view. bind looks up each child by id and passes them all to the private
 * constructor. Every field is final and set once, so an instance is either complete or never
 * created, and a missing child aborts with an exception naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class BottomSheetCoinsRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout btnBuy;

  @NonNull
  public final RelativeLayout btnPro;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView buyMore;

  @NonNull
  public final TextView daily;

  @NonNull
  public final TextView priceAmount;

  @NonNull
  public final LinearLayout texts;

  @NonNull
  public final TextView triple;

  private BottomSheetCoinsRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnBuy, @NonNull RelativeLayout btnPro, @NonNull TextView btnSkip,
      @NonNull TextView buyMore, @NonNull TextView daily, @NonNull TextView priceAmount,
      @NonNull LinearLayout texts, @NonNull TextView triple) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnBuy = btnBuy;
    this.btnPro = btnPro;
    this.btnSkip = btnSkip;
    this.buyMore = buyMore;
    this.daily = daily;
    this.priceAmount = priceAmount;
    this.texts = texts;
    this.triple = triple;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCoinsRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCoinsRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive layout params for the root. Attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_coins_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCoinsRewardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step stores the id before its lookup, so after a null breaks out, id still names that
    // view. For example, if btn and btnBuy resolve but btnPro is missing, the message names btnPro
    // and the later children are never searched.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      RelativeLayout btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnPro;
      RelativeLayout btnPro = ViewBindings.findChildViewById(rootView, id);
      if (btnPro == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.buyMore;
      TextView buyMore = ViewBindings.findChildViewById(rootView, id);
      if (buyMore == null) {
        break missingId;
      }

      id = R.id.daily;
      TextView daily = ViewBindings.findChildViewById(rootView, id);
      if (daily == null) {
        break missingId;
      }

      id = R.id.priceAmount;
      TextView priceAmount = ViewBindings.findChildViewById(rootView, id);
      if (priceAmount == null) {
        break missingId;
      }

      id = R.id.texts;
      LinearLayout texts = ViewBindings.findChildViewById(rootView, id);
      if (texts == null) {
        break missingId;
      }

      id = R.id.triple;
      TextView triple = ViewBindings.findChildViewById(rootView, id);
      if (triple == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root is cast without a check, so a
      // layout whose root is not a LinearLayout throws ClassCastException here.
      return new BottomSheetCoinsRewardBinding((LinearLayout) rootView, btn, btnBuy, btnPro,
          btnSkip, buyMore, daily, priceAmount, texts, triple);
    }
    // Converts the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
