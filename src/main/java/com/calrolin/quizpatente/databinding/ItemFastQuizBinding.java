/*
 * Gives typed access to the views of the item_fast_quiz layout, whose RelativeLayout root holds
 * fourteen required children: an image and a text, two button rows, and views named in True/False
 * pairs. inflate creates the layout, optionally adds it to a parent, and passes the root to bind.
 * bind resolves all fourteen by id in a fixed order and throws a NullPointerException naming the
 * first one absent. Unlike several sibling bindings, it has no public field for the root; callers
 * reach it only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ItemFastQuizBinding implements ViewBinding {
  /**
   * Not exposed as a public field; getRoot is the only access.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnFalse;

  @NonNull
  public final FrameLayout btnTrue;

  @NonNull
  public final ImageView crossFalse;

  @NonNull
  public final ImageView crossTrue;

  @NonNull
  public final ImageView fastQuizImage;

  @NonNull
  public final TextView fastQuizText;

  /**
   * Each button row is bound as a LinearLayout, so the views under these ids must be LinearLayouts
   * or a ClassCastException follows.
   */
  @NonNull
  public final LinearLayout normalButtons;

  @NonNull
  public final LinearLayout shimmerButtons;

  /**
   * ShimmerFrameLayout comes from the Facebook shimmer library, so the layout must declare that
   * class under this id.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFalse;

  @NonNull
  public final ShimmerFrameLayout shimmerTrue;

  @NonNull
  public final TextView textFalse;

  @NonNull
  public final TextView textTrue;

  @NonNull
  public final ImageView tickFalse;

  @NonNull
  public final ImageView tickTrue;

  /**
   * Private: the only caller is bind, after all fourteen lookups returned non-null.
   */
  private ItemFastQuizBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout btnFalse,
      @NonNull FrameLayout btnTrue, @NonNull ImageView crossFalse, @NonNull ImageView crossTrue,
      @NonNull ImageView fastQuizImage, @NonNull TextView fastQuizText,
      @NonNull LinearLayout normalButtons, @NonNull LinearLayout shimmerButtons,
      @NonNull ShimmerFrameLayout shimmerFalse, @NonNull ShimmerFrameLayout shimmerTrue,
      @NonNull TextView textFalse, @NonNull TextView textTrue, @NonNull ImageView tickFalse,
      @NonNull ImageView tickTrue) {
    this.rootView = rootView;
    this.btnFalse = btnFalse;
    this.btnTrue = btnTrue;
    this.crossFalse = crossFalse;
    this.crossTrue = crossTrue;
    this.fastQuizImage = fastQuizImage;
    this.fastQuizText = fastQuizText;
    this.normalButtons = normalButtons;
    this.shimmerButtons = shimmerButtons;
    this.shimmerFalse = shimmerFalse;
    this.shimmerTrue = shimmerTrue;
    this.textFalse = textFalse;
    this.textTrue = textTrue;
    this.tickFalse = tickFalse;
    this.tickTrue = tickTrue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFastQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFastQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, so the root is added to the parent at most once, by
    // the addView below; attachToParent true with a null parent throws a NullPointerException
    // there.
    View root = inflater.inflate(R.layout.item_fast_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns a complete binding or throws, so no partially filled binding ever
    // reaches a caller.
    return bind(root);
  }

  @NonNull
  public static ItemFastQuizBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The order of these lookups decides the error: with btnTrue and tickTrue both absent, only
      // btnTrue is named.
      id = R.id.btnFalse;
      FrameLayout btnFalse = ViewBindings.findChildViewById(rootView, id);
      if (btnFalse == null) {
        break missingId;
      }

      id = R.id.btnTrue;
      FrameLayout btnTrue = ViewBindings.findChildViewById(rootView, id);
      if (btnTrue == null) {
        break missingId;
      }

      id = R.id.crossFalse;
      ImageView crossFalse = ViewBindings.findChildViewById(rootView, id);
      if (crossFalse == null) {
        break missingId;
      }

      id = R.id.crossTrue;
      ImageView crossTrue = ViewBindings.findChildViewById(rootView, id);
      if (crossTrue == null) {
        break missingId;
      }

      id = R.id.fastQuizImage;
      ImageView fastQuizImage = ViewBindings.findChildViewById(rootView, id);
      if (fastQuizImage == null) {
        break missingId;
      }

      id = R.id.fastQuizText;
      TextView fastQuizText = ViewBindings.findChildViewById(rootView, id);
      if (fastQuizText == null) {
        break missingId;
      }

      id = R.id.normalButtons;
      LinearLayout normalButtons = ViewBindings.findChildViewById(rootView, id);
      if (normalButtons == null) {
        break missingId;
      }

      id = R.id.shimmerButtons;
      LinearLayout shimmerButtons = ViewBindings.findChildViewById(rootView, id);
      if (shimmerButtons == null) {
        break missingId;
      }

      // Within each pair, the False view is looked up before the True view, so it is the one
      // reported if both are absent.
      id = R.id.shimmerFalse;
      ShimmerFrameLayout shimmerFalse = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFalse == null) {
        break missingId;
      }

      id = R.id.shimmerTrue;
      ShimmerFrameLayout shimmerTrue = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTrue == null) {
        break missingId;
      }

      id = R.id.textFalse;
      TextView textFalse = ViewBindings.findChildViewById(rootView, id);
      if (textFalse == null) {
        break missingId;
      }

      id = R.id.textTrue;
      TextView textTrue = ViewBindings.findChildViewById(rootView, id);
      if (textTrue == null) {
        break missingId;
      }

      id = R.id.tickFalse;
      ImageView tickFalse = ViewBindings.findChildViewById(rootView, id);
      if (tickFalse == null) {
        break missingId;
      }

      // The last lookup; passing it means every required view exists.
      id = R.id.tickTrue;
      ImageView tickTrue = ViewBindings.findChildViewById(rootView, id);
      if (tickTrue == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here even after all lookups succeed.
      return new ItemFastQuizBinding((RelativeLayout) rootView, btnFalse, btnTrue, crossFalse,
          crossTrue, fastQuizImage, fastQuizText, normalButtons, shimmerButtons, shimmerFalse,
          shimmerTrue, textFalse, textTrue, tickFalse, tickTrue);
    }
    // id still holds the value whose lookup failed, turned into a name such as
    // "com.calrolin.quizpatente:id/tickTrue" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
