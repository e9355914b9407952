/*
 * Holds typed references to the id-tagged views of the fragment_guess_sign_quiz layout so callers
 * can reach them without their own lookups. A caller either uses an inflate overload, which
 * inflates the layout and passes the new root to bind, or hands an already inflated root straight
 * to bind. bind looks up each required view under that root and builds the binding through the
 * private constructor only when all 44 are found; otherwise it throws, naming the first missing
 * id. All fields are final and set once, so a binding keeps pointing at the views found at bind
 * time even if the tree changes later.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Implements ViewBinding so generic code can take the root through getRoot without knowing the
 * concrete layout type.
 */
public final class FragmentGuessSignQuizBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object passed to bind,
   * already cast to RelativeLayout there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three ad-floor fields are looked up first in bind, so if the layout lacks any of them,
   * that id is the one reported even when later views are also missing.
   */
  @NonNull
  public final FrameLayout adFloorContainer;

  @NonNull
  public final FrameLayout adFloorLayout;

  @NonNull
  public final ShimmerFrameLayout adFloorShimmer;

  /**
   * Four numbered slots exist for each of the two families, FourSigns and GuessSign; each slot has
   * a btn container plus cross and tick images, with an image view for FourSigns and a text view
   * for GuessSign, so index 1 in one family corresponds across its own button, cross, tick and
   * content fields.
   */
  @NonNull
  public final FrameLayout btnFourSigns1;

  @NonNull
  public final FrameLayout btnFourSigns2;

  @NonNull
  public final FrameLayout btnFourSigns3;

  @NonNull
  public final FrameLayout btnFourSigns4;

  @NonNull
  public final FrameLayout btnGuessSign1;

  @NonNull
  public final FrameLayout btnGuessSign2;

  @NonNull
  public final FrameLayout btnGuessSign3;

  @NonNull
  public final FrameLayout btnGuessSign4;

  /**
   * Cross images pair with the tick images of the same family and index; code that marks a slot
   * should address both fields with the matching number.
   */
  @NonNull
  public final ImageView crossFourSigns1;

  @NonNull
  public final ImageView crossFourSigns2;

  @NonNull
  public final ImageView crossFourSigns3;

  @NonNull
  public final ImageView crossFourSigns4;

  @NonNull
  public final ImageView crossGuessSign1;

  @NonNull
  public final ImageView crossGuessSign2;

  @NonNull
  public final ImageView crossGuessSign3;

  @NonNull
  public final ImageView crossGuessSign4;

  /**
   * fourSignsLayout and guessSignLayout are the two containers of the numbered slots; both are
   * always present in a successful binding, whichever one the screen is showing.
   */
  @NonNull
  public final LinearLayout fourSignsLayout;

  @NonNull
  public final LinearLayout guessSignLayout;

  /**
   * Holds the image shown in FourSigns slot 1, paired with btnFourSigns1, crossFourSigns1 and
   * tickFourSigns1.
   */
  @NonNull
  public final ImageView imageFourSigns1;

  @NonNull
  public final ImageView imageFourSigns2;

  @NonNull
  public final ImageView imageFourSigns3;

  @NonNull
  public final ImageView imageFourSigns4;

  /**
   * Typed as RelativeLayout here; if the layout changes the tag's type, this field and its lookup
   * in bind must change with it.
   */
  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout questionCard;

  @NonNull
  public final ImageView questionPhoto;

  @NonNull
  public final TextView quizBody;

  @NonNull
  public final TextView quizSubtitle;

  @NonNull
  public final TextView quizTitle;

  /**
   * Holds the text shown in GuessSign slot 1, paired with btnGuessSign1, crossGuessSign1 and
   * tickGuessSign1.
   */
  @NonNull
  public final TextView textGuessSign1;

  @NonNull
  public final TextView textGuessSign2;

  @NonNull
  public final TextView textGuessSign3;

  @NonNull
  public final TextView textGuessSign4;

  /**
   * Tick images of a family share its numbering with the cross images; for example, slot 3 in
   * FourSigns uses tickFourSigns3 and crossFourSigns3 together.
   */
  @NonNull
  public final ImageView tickFourSigns1;

  @NonNull
  public final ImageView tickFourSigns2;

  @NonNull
  public final ImageView tickFourSigns3;

  @NonNull
  public final ImageView tickFourSigns4;

  @NonNull
  public final ImageView tickGuessSign1;

  @NonNull
  public final ImageView tickGuessSign2;

  @NonNull
  public final ImageView tickGuessSign3;

  @NonNull
  public final ImageView tickGuessSign4;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the parameter
   * order must match the argument order at the single call in bind, since many parameters share a
   * type and a swap would still compile.
   */
  private FragmentGuessSignQuizBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adFloorContainer, @NonNull FrameLayout adFloorLayout,
      @NonNull ShimmerFrameLayout adFloorShimmer, @NonNull FrameLayout btnFourSigns1,
      @NonNull FrameLayout btnFourSigns2, @NonNull FrameLayout btnFourSigns3,
      @NonNull FrameLayout btnFourSigns4, @NonNull FrameLayout btnGuessSign1,
      @NonNull FrameLayout btnGuessSign2, @NonNull FrameLayout btnGuessSign3,
      @NonNull FrameLayout btnGuessSign4, @NonNull ImageView crossFourSigns1,
      @NonNull ImageView crossFourSigns2, @NonNull ImageView crossFourSigns3,
      @NonNull ImageView crossFourSigns4, @NonNull ImageView crossGuessSign1,
      @NonNull ImageView crossGuessSign2, @NonNull ImageView crossGuessSign3,
      @NonNull ImageView crossGuessSign4, @NonNull LinearLayout fourSignsLayout,
      @NonNull LinearLayout guessSignLayout, @NonNull ImageView imageFourSigns1,
      @NonNull ImageView imageFourSigns2, @NonNull ImageView imageFourSigns3,
      @NonNull ImageView imageFourSigns4, @NonNull RelativeLayout imageLayout,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout questionCard,
      @NonNull ImageView questionPhoto, @NonNull TextView quizBody, @NonNull TextView quizSubtitle,
      @NonNull TextView quizTitle, @NonNull TextView textGuessSign1,
      @NonNull TextView textGuessSign2, @NonNull TextView textGuessSign3,
      @NonNull TextView textGuessSign4, @NonNull ImageView tickFourSigns1,
      @NonNull ImageView tickFourSigns2, @NonNull ImageView tickFourSigns3,
      @NonNull ImageView tickFourSigns4, @NonNull ImageView tickGuessSign1,
      @NonNull ImageView tickGuessSign2, @NonNull ImageView tickGuessSign3,
      @NonNull ImageView tickGuessSign4) {
    // Plain assignments with no checks; non-null values are guaranteed by bind's lookups, not by
    // this constructor.
    this.rootView = rootView;
    this.adFloorContainer = adFloorContainer;
    this.adFloorLayout = adFloorLayout;
    this.adFloorShimmer = adFloorShimmer;
    this.btnFourSigns1 = btnFourSigns1;
    this.btnFourSigns2 = btnFourSigns2;
    this.btnFourSigns3 = btnFourSigns3;
    this.btnFourSigns4 = btnFourSigns4;
    this.btnGuessSign1 = btnGuessSign1;
    this.btnGuessSign2 = btnGuessSign2;
    this.btnGuessSign3 = btnGuessSign3;
    this.btnGuessSign4 = btnGuessSign4;
    this.crossFourSigns1 = crossFourSigns1;
    this.crossFourSigns2 = crossFourSigns2;
    this.crossFourSigns3 = crossFourSigns3;
    this.crossFourSigns4 = crossFourSigns4;
    this.crossGuessSign1 = crossGuessSign1;
    this.crossGuessSign2 = crossGuessSign2;
    this.crossGuessSign3 = crossGuessSign3;
    this.crossGuessSign4 = crossGuessSign4;
    this.fourSignsLayout = fourSignsLayout;
    this.guessSignLayout = guessSignLayout;
    this.imageFourSigns1 = imageFourSigns1;
    this.imageFourSigns2 = imageFourSigns2;
    this.imageFourSigns3 = imageFourSigns3;
    this.imageFourSigns4 = imageFourSigns4;
    this.imageLayout = imageLayout;
    this.progressBar = progressBar;
    this.questionCard = questionCard;
    this.questionPhoto = questionPhoto;
    this.quizBody = quizBody;
    this.quizSubtitle = quizSubtitle;
    this.quizTitle = quizTitle;
    this.textGuessSign1 = textGuessSign1;
    this.textGuessSign2 = textGuessSign2;
    this.textGuessSign3 = textGuessSign3;
    this.textGuessSign4 = textGuessSign4;
    this.tickFourSigns1 = tickFourSigns1;
    this.tickFourSigns2 = tickFourSigns2;
    this.tickFourSigns3 = tickFourSigns3;
    this.tickFourSigns4 = tickFourSigns4;
    this.tickGuessSign1 = tickGuessSign1;
    this.tickGuessSign2 = tickGuessSign2;
    this.tickGuessSign3 = tickGuessSign3;
    this.tickGuessSign4 = tickGuessSign4;
  }

  /**
   * Returns the narrowed RelativeLayout type, which still satisfies the ViewBinding contract
   * because a covariant return is allowed.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the inflated root gets no layout params from a
   * parent and must be added to a hierarchy by the caller.
   */
  @NonNull
  public static FragmentGuessSignQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuessSignQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when attachToParent is true, because inflating with
    // true would return the parent rather than the layout root, and bind would then search the
    // wrong tree; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_guess_sign_quiz, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException; the no-parent overload avoids this by always passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so an attached root that fails a lookup is left in the
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Works on any already inflated root, for example one a fragment framework supplied, provided it
   * is a RelativeLayout whose tree holds every required id.
   */
  @NonNull
  public static FragmentGuessSignQuizBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names, so with both quizTitle and
      // tickGuessSign4 absent, the exception names quizTitle because it is checked first.
      id = R.id.adFloorContainer;
      // ViewBindings.findChildViewById searches below rootView, so an id placed on the root view
      // itself is not matched; the generic return is inferred as the local's type, and a view of
      // the wrong class under this id fails with ClassCastException rather than the missing-view
      // error.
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

      id = R.id.btnFourSigns1;
      FrameLayout btnFourSigns1 = ViewBindings.findChildViewById(rootView, id);
      if (btnFourSigns1 == null) {
        break missingId;
      }

      id = R.id.btnFourSigns2;
      FrameLayout btnFourSigns2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFourSigns2 == null) {
        break missingId;
      }

      id = R.id.btnFourSigns3;
      FrameLayout btnFourSigns3 = ViewBindings.findChildViewById(rootView, id);
      if (btnFourSigns3 == null) {
        break missingId;
      }

      id = R.id.btnFourSigns4;
      FrameLayout btnFourSigns4 = ViewBindings.findChildViewById(rootView, id);
      if (btnFourSigns4 == null) {
        break missingId;
      }

      id = R.id.btnGuessSign1;
      FrameLayout btnGuessSign1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuessSign1 == null) {
        break missingId;
      }

      id = R.id.btnGuessSign2;
      FrameLayout btnGuessSign2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuessSign2 == null) {
        break missingId;
      }

      id = R.id.btnGuessSign3;
      FrameLayout btnGuessSign3 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuessSign3 == null) {
        break missingId;
      }

      id = R.id.btnGuessSign4;
      FrameLayout btnGuessSign4 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuessSign4 == null) {
        break missingId;
      }

      id = R.id.crossFourSigns1;
      ImageView crossFourSigns1 = ViewBindings.findChildViewById(rootView, id);
      if (crossFourSigns1 == null) {
        break missingId;
      }

      id = R.id.crossFourSigns2;
      ImageView crossFourSigns2 = ViewBindings.findChildViewById(rootView, id);
      if (crossFourSigns2 == null) {
        break missingId;
      }

      id = R.id.crossFourSigns3;
      ImageView crossFourSigns3 = ViewBindings.findChildViewById(rootView, id);
      if (crossFourSigns3 == null) {
        break missingId;
      }

      id = R.id.crossFourSigns4;
      ImageView crossFourSigns4 = ViewBindings.findChildViewById(rootView, id);
      if (crossFourSigns4 == null) {
        break missingId;
      }

      id = R.id.crossGuessSign1;
      ImageView crossGuessSign1 = ViewBindings.findChildViewById(rootView, id);
      if (crossGuessSign1 == null) {
        break missingId;
      }

      id = R.id.crossGuessSign2;
      ImageView crossGuessSign2 = ViewBindings.findChildViewById(rootView, id);
      if (crossGuessSign2 == null) {
        break missingId;
      }

      id = R.id.crossGuessSign3;
      ImageView crossGuessSign3 = ViewBindings.findChildViewById(rootView, id);
      if (crossGuessSign3 == null) {
        break missingId;
      }

      id = R.id.crossGuessSign4;
      ImageView crossGuessSign4 = ViewBindings.findChildViewById(rootView, id);
      if (crossGuessSign4 == null) {
        break missingId;
      }

      id = R.id.fourSignsLayout;
      LinearLayout fourSignsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourSignsLayout == null) {
        break missingId;
      }

      id = R.id.guessSignLayout;
      LinearLayout guessSignLayout = ViewBindings.findChildViewById(rootView, id);
      if (guessSignLayout == null) {
        break missingId;
      }

      id = R.id.imageFourSigns1;
      ImageView imageFourSigns1 = ViewBindings.findChildViewById(rootView, id);
      if (imageFourSigns1 == null) {
        break missingId;
      }

      id = R.id.imageFourSigns2;
      ImageView imageFourSigns2 = ViewBindings.findChildViewById(rootView, id);
      if (imageFourSigns2 == null) {
        break missingId;
      }

      id = R.id.imageFourSigns3;
      ImageView imageFourSigns3 = ViewBindings.findChildViewById(rootView, id);
      if (imageFourSigns3 == null) {
        break missingId;
      }

      id = R.id.imageFourSigns4;
      ImageView imageFourSigns4 = ViewBindings.findChildViewById(rootView, id);
      if (imageFourSigns4 == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.questionCard;
      LinearLayout questionCard = ViewBindings.findChildViewById(rootView, id);
      if (questionCard == null) {
        break missingId;
      }

      id = R.id.questionPhoto;
      ImageView questionPhoto = ViewBindings.findChildViewById(rootView, id);
      if (questionPhoto == null) {
        break missingId;
      }

      id = R.id.quizBody;
      TextView quizBody = ViewBindings.findChildViewById(rootView, id);
      if (quizBody == null) {
        break missingId;
      }

      id = R.id.quizSubtitle;
      TextView quizSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (quizSubtitle == null) {
        break missingId;
      }

      id = R.id.quizTitle;
      TextView quizTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizTitle == null) {
        break missingId;
      }

      id = R.id.textGuessSign1;
      TextView textGuessSign1 = ViewBindings.findChildViewById(rootView, id);
      if (textGuessSign1 == null) {
        break missingId;
      }

      id = R.id.textGuessSign2;
      TextView textGuessSign2 = ViewBindings.findChildViewById(rootView, id);
      if (textGuessSign2 == null) {
        break missingId;
      }

      id = R.id.textGuessSign3;
      TextView textGuessSign3 = ViewBindings.findChildViewById(rootView, id);
      if (textGuessSign3 == null) {
        break missingId;
      }

      id = R.id.textGuessSign4;
      TextView textGuessSign4 = ViewBindings.findChildViewById(rootView, id);
      if (textGuessSign4 == null) {
        break missingId;
      }

      id = R.id.tickFourSigns1;
      ImageView tickFourSigns1 = ViewBindings.findChildViewById(rootView, id);
      if (tickFourSigns1 == null) {
        break missingId;
      }

      id = R.id.tickFourSigns2;
      ImageView tickFourSigns2 = ViewBindings.findChildViewById(rootView, id);
      if (tickFourSigns2 == null) {
        break missingId;
      }

      id = R.id.tickFourSigns3;
      ImageView tickFourSigns3 = ViewBindings.findChildViewById(rootView, id);
      if (tickFourSigns3 == null) {
        break missingId;
      }

      id = R.id.tickFourSigns4;
      ImageView tickFourSigns4 = ViewBindings.findChildViewById(rootView, id);
      if (tickFourSigns4 == null) {
        break missingId;
      }

      id = R.id.tickGuessSign1;
      ImageView tickGuessSign1 = ViewBindings.findChildViewById(rootView, id);
      if (tickGuessSign1 == null) {
        break missingId;
      }

      id = R.id.tickGuessSign2;
      ImageView tickGuessSign2 = ViewBindings.findChildViewById(rootView, id);
      if (tickGuessSign2 == null) {
        break missingId;
      }

      id = R.id.tickGuessSign3;
      ImageView tickGuessSign3 = ViewBindings.findChildViewById(rootView, id);
      if (tickGuessSign3 == null) {
        break missingId;
      }

      id = R.id.tickGuessSign4;
      ImageView tickGuessSign4 = ViewBindings.findChildViewById(rootView, id);
      if (tickGuessSign4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; it runs only after
      // all lookups, so a root of the wrong type that also misses a view reports the missing view
      // instead.
      return new FragmentGuessSignQuizBinding((RelativeLayout) rootView, adFloorContainer,
          adFloorLayout, adFloorShimmer, btnFourSigns1, btnFourSigns2, btnFourSigns3, btnFourSigns4,
          btnGuessSign1, btnGuessSign2, btnGuessSign3, btnGuessSign4, crossFourSigns1,
          crossFourSigns2, crossFourSigns3, crossFourSigns4, crossGuessSign1, crossGuessSign2,
          crossGuessSign3, crossGuessSign4, fourSignsLayout, guessSignLayout, imageFourSigns1,
          imageFourSigns2, imageFourSigns3, imageFourSigns4, imageLayout, progressBar, questionCard,
          questionPhoto, quizBody, quizSubtitle, quizTitle, textGuessSign1, textGuessSign2,
          textGuessSign3, textGuessSign4, tickFourSigns1, tickFourSigns2, tickFourSigns3,
          tickFourSigns4, tickGuessSign1, tickGuessSign2, tickGuessSign3, tickGuessSign4);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into the full package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so the method can keep its
    // non-null return promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
