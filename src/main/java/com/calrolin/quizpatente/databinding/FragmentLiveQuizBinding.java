/*
 * Holds typed references to the twenty-seven named children of the fragment_live_quiz layout, plus
 * its RelativeLayout root. Both inflate overloads end in bind, which is the only path that builds
 * an instance. bind looks up each ID in a fixed order, and any miss ends in an exception naming
 * that ID, so no partly filled binding is ever returned. The fields are public and final, so
 * callers read the views directly and share them with anything else holding this binding; the
 * binding only carries references and adds no behaviour of its own.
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

/**
 * Implementing ViewBinding lets generic code reach the inflated tree through getRoot alone,
 * without knowing the named fields below.
 */
public final class FragmentLiveQuizBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final FrameLayout btnFalse;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final LinearLayout btnListen;

  @NonNull
  public final FrameLayout btnTrue;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final ImageView crossFalse;

  @NonNull
  public final ImageView crossTrue;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final RelativeLayout layoutShimmer;

  @NonNull
  public final TextView listen;

  @NonNull
  public final TextView noQuestions;

  @NonNull
  public final RelativeLayout questionCard;

  @NonNull
  public final LinearLayout questionExplanation;

  @NonNull
  public final RecyclerView questionIndexRV;

  @NonNull
  public final ImageView questionPhoto;

  @NonNull
  public final TextView quizBody;

  @NonNull
  public final TextView quizTitle;

  /**
   * Bound by its own ID; this NestedScrollView is a child somewhere under the root and is a
   * different view from rootView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView selector;

  @NonNull
  public final TextView textFalse;

  @NonNull
  public final TextView textTrue;

  @NonNull
  public final ImageView tickFalse;

  @NonNull
  public final ImageView tickTrue;

  @NonNull
  public final RelativeLayout topCard;

  @NonNull
  public final LinearLayout updateButton;

  /**
   * Private, so an instance comes only from bind, which has already null-checked every argument.
   * Several neighbouring parameters share a type, for example textFalse and textTrue, so a swapped
   * argument would still compile and silently bind the wrong view.
   */
  private FragmentLiveQuizBinding(@NonNull RelativeLayout rootView, @NonNull TextView answer,
      @NonNull FrameLayout btnFalse, @NonNull LinearLayout btnLayout,
      @NonNull LinearLayout btnListen, @NonNull FrameLayout btnTrue,
      @NonNull ImageView commentImage, @NonNull TextView commentText,
      @NonNull ImageView crossFalse, @NonNull ImageView crossTrue,
      @NonNull RelativeLayout imageLayout, @NonNull RelativeLayout layoutShimmer,
      @NonNull TextView listen, @NonNull TextView noQuestions,
      @NonNull RelativeLayout questionCard, @NonNull LinearLayout questionExplanation,
      @NonNull RecyclerView questionIndexRV, @NonNull ImageView questionPhoto,
      @NonNull TextView quizBody, @NonNull TextView quizTitle,
      @NonNull NestedScrollView scrollView, @NonNull ImageView selector,
      @NonNull TextView textFalse, @NonNull TextView textTrue, @NonNull ImageView tickFalse,
      @NonNull ImageView tickTrue, @NonNull RelativeLayout topCard,
      @NonNull LinearLayout updateButton) {
    this.rootView = rootView;
    this.answer = answer;
    this.btnFalse = btnFalse;
    this.btnLayout = btnLayout;
    this.btnListen = btnListen;
    this.btnTrue = btnTrue;
    this.commentImage = commentImage;
    this.commentText = commentText;
    this.crossFalse = crossFalse;
    this.crossTrue = crossTrue;
    this.imageLayout = imageLayout;
    this.layoutShimmer = layoutShimmer;
    this.listen = listen;
    this.noQuestions = noQuestions;
    this.questionCard = questionCard;
    this.questionExplanation = questionExplanation;
    this.questionIndexRV = questionIndexRV;
    this.questionPhoto = questionPhoto;
    this.quizBody = quizBody;
    this.quizTitle = quizTitle;
    this.scrollView = scrollView;
    this.selector = selector;
    this.textFalse = textFalse;
    this.textTrue = textTrue;
    this.tickFalse = tickFalse;
    this.tickTrue = tickTrue;
    this.topCard = topCard;
    this.updateButton = updateButton;
  }

  /**
   * Returns exactly the view that bind received, after its cast; for a binding made by inflate,
   * this is the freshly inflated tree, already added to the parent if that was requested.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FragmentLiveQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and false keeps the inflater from
    // attaching; attachToParent true with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.fragment_live_quiz, parent, false);
    // The tree is attached before bind runs. bind searches only below root, so whether the root is
    // attached has no effect on the lookups.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as it contains every ID checked below. The
   * order of the checks only decides which ID is reported when several are absent: if both answer
   * and updateButton are missing, the message names answer because its check runs first.
   */
  @NonNull
  public static FragmentLiveQuizBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // The block ends in a return, so control can only leave it through a break. Reaching the lines
    // after the block therefore means a lookup failed, and id still holds that ID.
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.btnFalse;
      FrameLayout btnFalse = ViewBindings.findChildViewById(rootView, id);
      if (btnFalse == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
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

      id = R.id.commentImage;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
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

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      RelativeLayout layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      id = R.id.listen;
      TextView listen = ViewBindings.findChildViewById(rootView, id);
      if (listen == null) {
        break missingId;
      }

      // The ID is no_questions, while the field is noQuestions, so searching the layout for the
      // field's name will not find this view.
      id = R.id.no_questions;
      TextView noQuestions = ViewBindings.findChildViewById(rootView, id);
      if (noQuestions == null) {
        break missingId;
      }

      id = R.id.questionCard;
      RelativeLayout questionCard = ViewBindings.findChildViewById(rootView, id);
      if (questionCard == null) {
        break missingId;
      }

      id = R.id.questionExplanation;
      LinearLayout questionExplanation = ViewBindings.findChildViewById(rootView, id);
      if (questionExplanation == null) {
        break missingId;
      }

      id = R.id.questionIndexRV;
      RecyclerView questionIndexRV = ViewBindings.findChildViewById(rootView, id);
      if (questionIndexRV == null) {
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

      id = R.id.quizTitle;
      TextView quizTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selector;
      ImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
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

      id = R.id.topCard;
      RelativeLayout topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.updateButton;
      LinearLayout updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, otherwise ClassCastException is thrown
      // after all twenty-seven lookups have succeeded. The argument order must match the
      // constructor's parameter order exactly.
      return new FragmentLiveQuizBinding((RelativeLayout) rootView, answer, btnFalse, btnLayout,
          btnListen, btnTrue, commentImage, commentText, crossFalse, crossTrue, imageLayout,
          layoutShimmer, listen, noQuestions, questionCard, questionExplanation, questionIndexRV,
          questionPhoto, quizBody, quizTitle, scrollView, selector, textFalse, textTrue, tickFalse,
          tickTrue, topCard, updateButton);
    }
    // getResourceName turns the numeric ID back into its qualified package:type/name form, so a
    // missing updateButton gives a message ending in id/updateButton.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. A layout that lacks a view fails here,
    // at bind time, rather than later when that field would be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
