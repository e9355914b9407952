/*
 * Binds the price layout, whose root is a RelativeLayout, to typed references for its ten required
 * child views. inflate inflates the layout detached, optionally adds it to the given parent, and
 * passes the root to bind. bind looks up each id in turn and, at the first one it cannot find,
 * throws a NullPointerException carrying that id's resource name. Only a fully resolved set of
 * views reaches the private constructor.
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

public final class FragmentPriceBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. bind fills it by casting the view it receives, not by a
   * lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final RelativeLayout card;

  @NonNull
  public final TextView daily;

  @NonNull
  public final TextView priceAmount;

  @NonNull
  public final LinearLayout texts;

  @NonNull
  public final TextView triple;

  /**
   * Several parameters share a type (TextView, RelativeLayout), so the positional call in bind
   * must keep this exact order; a swap would compile but bind the wrong view to a field.
   */
  private FragmentPriceBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnBuy, @NonNull RelativeLayout btnPro, @NonNull TextView btnSkip,
      @NonNull TextView buyMore, @NonNull RelativeLayout card, @NonNull TextView daily,
      @NonNull TextView priceAmount, @NonNull LinearLayout texts, @NonNull TextView triple) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnBuy = btnBuy;
    this.btnPro = btnPro;
    this.btnSkip = btnSkip;
    this.buyMore = buyMore;
    this.card = card;
    this.daily = daily;
    this.priceAmount = priceAmount;
    this.texts = texts;
    this.triple = triple;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is detached and has no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.fragment_price, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up. If buyMore is missing, btn through btnSkip are found
    // first, the search stops at R.id.buyMore, and that name appears in the message.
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

      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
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

      // Runs only when all ten lookups succeeded. A root that is not a RelativeLayout fails this
      // cast with ClassCastException.
      return new FragmentPriceBinding((RelativeLayout) rootView, btn, btnBuy, btnPro, btnSkip,
          buyMore, card, daily, priceAmount, texts, triple);
    }
    // Only reached after a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
