/*
 * Holds typed references to the views the question detail layout needs, so callers use fields
 * instead of repeated id lookups. A binding comes either from inflate, which inflates
 * R.layout.fragment_question_detail and passes the tree to bind, or from calling bind on a tree
 * that already exists. bind looks up 26 ids in a fixed order and builds the instance only when all
 * of them are found; otherwise it throws and names the first id that was missing. Every field is
 * final and set once in the private constructor, so a binding never changes after it is created.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Implements ViewBinding so generic code can get the top-level view through getRoot without
 * knowing which layout this is.
 */
public final class FragmentQuestionDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree, private and exposed through getRoot; typed as FrameLayout because
   * bind casts the view it receives to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout adLayout;

  /**
   * Placeholder container from the shimmer library; if the view under adShimmer is of another
   * class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout adShimmer;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout btnAsk;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final TextView commentLabel;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView correctAnswer;

  @NonNull
  public final TextView correctLabel;

  @NonNull
  public final ImageView explanationImage;

  @NonNull
  public final TextView explanationLabel;

  @NonNull
  public final LinearLayout explanationLayout;

  @NonNull
  public final TextView explanationText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final LinearLayout innerLayout;

  /**
   * layoutLoaded and layoutShimmer are two separate scroll containers held side by side; nothing
   * here decides which of them is shown.
   */
  @NonNull
  public final NestedScrollView layoutLoaded;

  @NonNull
  public final NestedScrollView layoutShimmer;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView shimmerComment;

  @NonNull
  public final TextView shimmerExplanation;

  @NonNull
  public final TextView userAnswer;

  @NonNull
  public final TextView userAnswerLabel;

  @NonNull
  public final LinearLayout userAnswerLayout;

  /**
   * Only the reference is held; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView videosRecyclerView;

  /**
   * Private so instances come only from bind, which passes every argument only after checking that
   * its lookup returned a view.
   */
  private FragmentQuestionDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout adLayout,
      @NonNull ShimmerFrameLayout adShimmer, @NonNull TextView btn, @NonNull RelativeLayout btnAsk,
      @NonNull ImageView commentImage, @NonNull TextView commentLabel, @NonNull TextView commentText,
      @NonNull TextView correctAnswer, @NonNull TextView correctLabel,
      @NonNull ImageView explanationImage, @NonNull TextView explanationLabel,
      @NonNull LinearLayout explanationLayout, @NonNull TextView explanationText,
      @NonNull ImageView image, @NonNull RelativeLayout imageLayout,
      @NonNull LinearLayout innerLayout, @NonNull NestedScrollView layoutLoaded,
      @NonNull NestedScrollView layoutShimmer, @NonNull TextView questionText,
      @NonNull TextView shimmerComment, @NonNull TextView shimmerExplanation,
      @NonNull TextView userAnswer, @NonNull TextView userAnswerLabel,
      @NonNull LinearLayout userAnswerLayout, @NonNull RecyclerView videosRecyclerView) {
    // References are stored as found, without further checks, because bind has already rejected
    // any null lookup.
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.adShimmer = adShimmer;
    this.btn = btn;
    this.btnAsk = btnAsk;
    this.commentImage = commentImage;
    this.commentLabel = commentLabel;
    this.commentText = commentText;
    this.correctAnswer = correctAnswer;
    this.correctLabel = correctLabel;
    this.explanationImage = explanationImage;
    this.explanationLabel = explanationLabel;
    this.explanationLayout = explanationLayout;
    this.explanationText = explanationText;
    this.image = image;
    this.imageLayout = imageLayout;
    this.innerLayout = innerLayout;
    this.layoutLoaded = layoutLoaded;
    this.layoutShimmer = layoutShimmer;
    this.questionText = questionText;
    this.shimmerComment = shimmerComment;
    this.shimmerExplanation = shimmerExplanation;
    this.userAnswer = userAnswer;
    this.userAnswerLabel = userAnswerLabel;
    this.userAnswerLayout = userAnswerLayout;
    this.videosRecyclerView = videosRecyclerView;
  }

  /**
   * Returns the same FrameLayout that bind received, narrowing the ViewBinding return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params on the XML root are not resolved against any
   * container; same as inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent;
    // passing parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_question_detail, parent, false);
    // Attaching is done by hand after inflation; attachToParent true needs a non-null parent,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh tree goes through the same lookups as any other, so a layout missing an id fails
    // here at inflation time.
    return bind(root);
  }

  /**
   * Wraps a tree inflated elsewhere; rootView must be a FrameLayout with all 26 ids below it.
   */
  @NonNull
  public static FragmentQuestionDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each step assigns id before its lookup, and a null result breaks out of the block, skipping
    // the remaining lookups and the constructor.
    missingId: {
      // Lookup order only affects the error: if adLayout and image were both absent, the break
      // happens at adLayout and only that name is reported.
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

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnAsk;
      RelativeLayout btnAsk = ViewBindings.findChildViewById(rootView, id);
      if (btnAsk == null) {
        break missingId;
      }

      id = R.id.commentImage;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.commentLabel;
      TextView commentLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentLabel == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.correctAnswer;
      TextView correctAnswer = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswer == null) {
        break missingId;
      }

      id = R.id.correctLabel;
      TextView correctLabel = ViewBindings.findChildViewById(rootView, id);
      if (correctLabel == null) {
        break missingId;
      }

      id = R.id.explanationImage;
      ImageView explanationImage = ViewBindings.findChildViewById(rootView, id);
      if (explanationImage == null) {
        break missingId;
      }

      id = R.id.explanationLabel;
      TextView explanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (explanationLabel == null) {
        break missingId;
      }

      id = R.id.explanationLayout;
      LinearLayout explanationLayout = ViewBindings.findChildViewById(rootView, id);
      if (explanationLayout == null) {
        break missingId;
      }

      id = R.id.explanationText;
      TextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.innerLayout;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.layoutLoaded;
      NestedScrollView layoutLoaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoaded == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      NestedScrollView layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.shimmerComment;
      TextView shimmerComment = ViewBindings.findChildViewById(rootView, id);
      if (shimmerComment == null) {
        break missingId;
      }

      id = R.id.shimmerExplanation;
      TextView shimmerExplanation = ViewBindings.findChildViewById(rootView, id);
      if (shimmerExplanation == null) {
        break missingId;
      }

      id = R.id.userAnswer;
      TextView userAnswer = ViewBindings.findChildViewById(rootView, id);
      if (userAnswer == null) {
        break missingId;
      }

      id = R.id.userAnswerLabel;
      TextView userAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (userAnswerLabel == null) {
        break missingId;
      }

      id = R.id.userAnswerLayout;
      LinearLayout userAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (userAnswerLayout == null) {
        break missingId;
      }

      id = R.id.videosRecyclerView;
      RecyclerView videosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videosRecyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new FragmentQuestionDetailBinding((FrameLayout) rootView, adContainer, adLayout,
          adShimmer, btn, btnAsk, commentImage, commentLabel, commentText, correctAnswer,
          correctLabel, explanationImage, explanationLabel, explanationLayout, explanationText,
          image, imageLayout, innerLayout, layoutLoaded, layoutShimmer, questionText,
          shimmerComment, shimmerExplanation, userAnswer, userAnswerLabel, userAnswerLayout,
          videosRecyclerView);
    }
    // Turns the failing id into its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller gets either a binding with every field set or
    // no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
