/*
 * Holds typed references to the views of the item_answer layout, so callers read fields instead of
 * looking views up by id. Both inflate overloads create the layout and pass its root to bind. bind
 * looks up each required child by id and, if one is absent, throws a NullPointerException naming
 * the first absent one; otherwise it builds the binding through the private constructor. The root
 * RelativeLayout is kept twice: as the private rootView that getRoot returns, and as the public
 * itemAnswer field. Every field is final and set once, so one binding always reflects exactly one
 * inflated view tree.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ItemAnswerBinding implements ViewBinding {
  /**
   * The same object as itemAnswer; outside code reaches it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ShimmerFrameLayout adShimmer;

  @NonNull
  public final TextView answerBody;

  @NonNull
  public final ImageView answerIcon;

  @NonNull
  public final ImageView answerPhoto;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final ImageView arrow;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the view getRoot returns.
   */
  @NonNull
  public final RelativeLayout itemAnswer;

  @NonNull
  public final RelativeLayout questionDetail;

  @NonNull
  public final RelativeLayout textLayout;

  /**
   * Private, so a binding can only come from bind, after each looked-up view has been found
   * non-null.
   */
  private ItemAnswerBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull FrameLayout adLayout, @NonNull ShimmerFrameLayout adShimmer,
      @NonNull TextView answerBody, @NonNull ImageView answerIcon, @NonNull ImageView answerPhoto,
      @NonNull TextView answerText, @NonNull ImageView arrow, @NonNull RelativeLayout itemAnswer,
      @NonNull RelativeLayout questionDetail, @NonNull RelativeLayout textLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.adShimmer = adShimmer;
    this.answerBody = answerBody;
    this.answerIcon = answerIcon;
    this.answerPhoto = answerPhoto;
    this.answerText = answerText;
    this.arrow = arrow;
    this.itemAnswer = itemAnswer;
    this.questionDetail = questionDetail;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params here; the
    // addView below does the attaching, and attachToParent true with a null parent fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if adContainer and arrow are both absent, only
      // adContainer's id reaches the error.
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adShimmer;
      ShimmerFrameLayout adShimmer = ViewBindings.findChildViewById(rootView, id);
      if (adShimmer == null) {
        break missingId;
      }

      id = R.id.answerBody;
      TextView answerBody = ViewBindings.findChildViewById(rootView, id);
      if (answerBody == null) {
        break missingId;
      }

      id = R.id.answerIcon;
      ImageView answerIcon = ViewBindings.findChildViewById(rootView, id);
      if (answerIcon == null) {
        break missingId;
      }

      id = R.id.answerPhoto;
      ImageView answerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (answerPhoto == null) {
        break missingId;
      }

      id = R.id.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The root is bound by a cast instead of a lookup, because findChildViewById searches below
      // the root; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout itemAnswer = (RelativeLayout) rootView;

      id = R.id.questionDetail;
      RelativeLayout questionDetail = ViewBindings.findChildViewById(rootView, id);
      if (questionDetail == null) {
        break missingId;
      }

      id = R.id.textLayout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null.
      return new ItemAnswerBinding((RelativeLayout) rootView, adContainer, adLayout, adShimmer,
          answerBody, answerIcon, answerPhoto, answerText, arrow, itemAnswer, questionDetail,
          textLayout);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into a package:type/entry name, e.g. an absent arrow ends the message with
    // "com.calrolin.quizpatente:id/arrow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
