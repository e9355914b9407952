/*
 * Binds the item_price layout, a RelativeLayout root holding the price texts, a button text and a
 * store text group. inflate builds the tree and hands the root to bind. bind resolves each child
 * in declaration order and fails fast on the first one absent. itemPriceLayout is not looked up
 * but is the root itself.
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

public final class ItemPriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout itemPriceLayout;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView priceMonth;

  @NonNull
  public final TextView priceSubtitle;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final LinearLayout storeTexts;

  private ItemPriceBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout itemPriceLayout, @NonNull TextView month,
      @NonNull TextView priceMonth, @NonNull TextView priceSubtitle, @NonNull TextView priceTitle,
      @NonNull LinearLayout storeTexts) {
    this.rootView = rootView;
    this.btn = btn;
    this.itemPriceLayout = itemPriceLayout;
    this.month = month;
    this.priceMonth = priceMonth;
    this.priceSubtitle = priceSubtitle;
    this.priceTitle = priceTitle;
    this.storeTexts = storeTexts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params.
    // addView then attaches it only on request, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id is always
    // assigned just before its lookup, so the error names exactly the view that came back null.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // itemPriceLayout is the root view cast, not a child search, so it cannot fail and does not
      // touch id. If month is then missing, the message names R.id.month.
      RelativeLayout itemPriceLayout = (RelativeLayout) rootView;

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.priceMonth;
      TextView priceMonth = ViewBindings.findChildViewById(rootView, id);
      if (priceMonth == null) {
        break missingId;
      }

      id = R.id.priceSubtitle;
      TextView priceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (priceSubtitle == null) {
        break missingId;
      }

      id = R.id.priceTitle;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.storeTexts;
      LinearLayout storeTexts = ViewBindings.findChildViewById(rootView, id);
      if (storeTexts == null) {
        break missingId;
      }

      // rootView and itemPriceLayout refer to the same object, so changes through either field
      // affect the same view.
      return new ItemPriceBinding((RelativeLayout) rootView, btn, itemPriceLayout, month,
          priceMonth, priceSubtitle, priceTitle, storeTexts);
    }
    // Reached only via break. id holds the last id tried, which getResourceName turns into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
