/*
 * Wraps an inflated quiz-screen layout and exposes its root RelativeLayout and 28 child views as
 * typed, non-null fields. Callers can pass a LayoutInflater to inflate, which inflates
 * R.layout.fragment_theory_quiz and hands the result to bind. They can also call bind directly on
 * a view tree they already hold. bind looks up every child by id in a fixed order and either
 * returns a fully populated instance or throws on the first id it cannot find, so a half-built
 * binding is never returned. Instances hold no state beyond these view references.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentTheoryQuizBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * RelativeLayout there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adFloorContainer;

  @NonNull
  public final FrameLayout adFloorLayout;

  @NonNull
  public final ShimmerFrameLayout adFloorShimmer;

  @NonNull
  public final LinearLayout answerProgressBar;

  @NonNull
  public final FrameLayout btnFalse;

  @NonNull
  public final LinearLayout btnListen;

  @NonNull
  public final FrameLayout btnTrue;

  @NonNull
  public final FrameLayout buttons;

  @NonNull
  public final NestedScrollView cardBody;

  @NonNull
  public final ImageView crossFalse;

  @NonNull
  public final ImageView crossTrue;

  @NonNull
  public final TextView listenText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared as plain View rather than a subclass, so without a cast only base View methods, such
   * as visibility and layout params, are available on this field and on progressBarWrong.
   */
  @NonNull
  public final View progressBarCorrect;

  @NonNull
  public final View progressBarWrong;

  @NonNull
  public final RelativeLayout questionCard;

  @NonNull
  public final TextView quizBody;

  @NonNull
  public final ImageView quizImage;

  @NonNull
  public final TextView quizTitle;

  @NonNull
  public final LinearLayout shimmerButtons;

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

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topCard;

  /**
   * Private, so instances come only from bind, directly or through inflate, and bind calls this
   * only after checking every argument against null.
   */
  private FragmentTheoryQuizBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adFloorContainer, @NonNull FrameLayout adFloorLayout,
      @NonNull ShimmerFrameLayout adFloorShimmer, @NonNull LinearLayout answerProgressBar,
      @NonNull FrameLayout btnFalse, @NonNull LinearLayout btnListen, @NonNull FrameLayout btnTrue,
      @NonNull FrameLayout buttons, @NonNull NestedScrollView cardBody,
      @NonNull ImageView crossFalse, @NonNull ImageView crossTrue, @NonNull TextView listenText,
      @NonNull ProgressBar progressBar, @NonNull View progressBarCorrect,
      @NonNull View progressBarWrong, @NonNull RelativeLayout questionCard,
      @NonNull TextView quizBody, @NonNull ImageView quizImage, @NonNull TextView quizTitle,
      @NonNull LinearLayout shimmerButtons, @NonNull ShimmerFrameLayout shimmerFalse,
      @NonNull ShimmerFrameLayout shimmerTrue, @NonNull TextView textFalse,
      @NonNull TextView textTrue, @NonNull ImageView tickFalse, @NonNull ImageView tickTrue,
      @NonNull TextView title, @NonNull RelativeLayout topCard) {
    this.rootView = rootView;
    this.adFloorContainer = adFloorContainer;
    this.adFloorLayout = adFloorLayout;
    this.adFloorShimmer = adFloorShimmer;
    this.answerProgressBar = answerProgressBar;
    this.btnFalse = btnFalse;
    this.btnListen = btnListen;
    this.btnTrue = btnTrue;
    this.buttons = buttons;
    this.cardBody = cardBody;
    this.crossFalse = crossFalse;
    this.crossTrue = crossTrue;
    this.listenText = listenText;
    this.progressBar = progressBar;
    this.progressBarCorrect = progressBarCorrect;
    this.progressBarWrong = progressBarWrong;
    this.questionCard = questionCard;
    this.quizBody = quizBody;
    this.quizImage = quizImage;
    this.quizTitle = quizTitle;
    this.shimmerButtons = shimmerButtons;
    this.shimmerFalse = shimmerFalse;
    this.shimmerTrue = shimmerTrue;
    this.textFalse = textFalse;
    this.textTrue = textTrue;
    this.tickFalse = tickFalse;
    this.tickTrue = tickTrue;
    this.title = title;
    this.topCard = topCard;
  }

  /**
   * Returns the same view that bind received, and every child field was found inside it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the result is not attached anywhere, and the inflater
   * has no container from which to derive layout params for the root.
   */
  @NonNull
  public static FragmentTheoryQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added to it
   * with addView after inflation.
   */
  @NonNull
  public static FragmentTheoryQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false here, even when attachToParent is true. Supplying
    // parent still lets the inflater build layout params that fit that container. Passing false
    // also makes inflate return the inflated root itself rather than parent, and that root is what
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_theory_quiz, parent, false);
    // Attaching here, after inflation, adds the new tree as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, including one inflated elsewhere. rootView must
   * be a RelativeLayout, and each of the 28 ids must resolve inside it.
   */
  @NonNull
  public static FragmentTheoryQuizBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // The lookups run in alphabetical order of field name, from adFloorContainer to topCard, and
    // if several views are missing only the first in that order is reported. Example: a tree
    // lacking both quizImage and title breaks at quizImage, leaving id equal to R.id.quizImage.
    missingId: {
      id = R.id.adFloorContainer;
      // findChildViewById searches below rootView and returns null when the id is absent instead
      // of throwing, which is what lets each step break out to the shared error path.
      FrameLayout adFloorContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFloorContainer == null) {
        break missingId;
      }

      id = R.id.adFloorLayout;
      FrameLayout adFloorLayout = ViewBindings.findChildViewById(rootView, id);
      if (adFloorLayout == null) {
        break missingId;
      }

      id = R.id.adFloorShimmer;
      ShimmerFrameLayout adFloorShimmer = ViewBindings.findChildViewById(rootView, id);
      if (adFloorShimmer == null) {
        break missingId;
      }

      id = R.id.answerProgressBar;
      LinearLayout answerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (answerProgressBar == null) {
        break missingId;
      }

      id = R.id.btnFalse;
      FrameLayout btnFalse = ViewBindings.findChildViewById(rootView, id);
      if (btnFalse == null) {
        break missingId;
      }

      id = R.id.btnListen;
      LinearLayout btnListen = ViewBindings.findChildViewById(rootView, id);
      if (btnListen == null) {
        break missingId;
      }

      id = R.id.btnTrue;
      FrameLayout btnTrue = ViewBindings.findChildViewById(rootView, id);
      if (btnTrue == null) {
        break missingId;
      }

      id = R.id.buttons;
      FrameLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cardBody;
      NestedScrollView cardBody = ViewBindings.findChildViewById(rootView, id);
      if (cardBody == null) {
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

      id = R.id.listenText;
      TextView listenText = ViewBindings.findChildViewById(rootView, id);
      if (listenText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarCorrect;
      View progressBarCorrect = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCorrect == null) {
        break missingId;
      }

      id = R.id.progressBarWrong;
      View progressBarWrong = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWrong == null) {
        break missingId;
      }

      id = R.id.questionCard;
      RelativeLayout questionCard = ViewBindings.findChildViewById(rootView, id);
      if (questionCard == null) {
        break missingId;
      }

      id = R.id.quizBody;
      TextView quizBody = ViewBindings.findChildViewById(rootView, id);
      if (quizBody == null) {
        break missingId;
      }

      id = R.id.quizImage;
      ImageView quizImage = ViewBindings.findChildViewById(rootView, id);
      if (quizImage == null) {
        break missingId;
      }

      id = R.id.quizTitle;
      TextView quizTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizTitle == null) {
        break missingId;
      }

      id = R.id.shimmerButtons;
      LinearLayout shimmerButtons = ViewBindings.findChildViewById(rootView, id);
      if (shimmerButtons == null) {
        break missingId;
      }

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

      id = R.id.tickTrue;
      ImageView tickTrue = ViewBindings.findChildViewById(rootView, id);
      if (tickTrue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topCard;
      RelativeLayout topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed. A root that is not a RelativeLayout passes
      // every lookup and only then fails here with ClassCastException.
      return new FragmentTheoryQuizBinding((RelativeLayout) rootView, adFloorContainer,
          adFloorLayout, adFloorShimmer, answerProgressBar, btnFalse, btnListen, btnTrue, buttons,
          cardBody, crossFalse, crossTrue, listenText, progressBar, progressBarCorrect,
          progressBarWrong, questionCard, quizBody, quizImage, quizTitle, shimmerButtons,
          shimmerFalse, shimmerTrue, textFalse, textTrue, tickFalse, tickTrue, title, topCard);
    }
    // getResourceName turns the stored id into a full "package:id/name" string so the message
    // names the missing view. In the example above, the message ends in ":id/quizImage".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
