/*
 * Wraps the inflated quiz-results layout, whose root is a FrameLayout, and holds a typed reference
 * to each required child view. Callers either call inflate, which inflates the layout resource and
 * hands the root to bind, or call bind directly on a view that is already inflated. bind looks up
 * every child by id in a fixed order. The first lookup that returns null stops the search and
 * throws a NullPointerException naming that id, so a binding object exists only when every view
 * was found. getRoot returns the root so it can be placed in a view hierarchy.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentPostMinisterialQuizBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. bind passes the same cast root for this field and for
   * postMinisterialQuiz, so both fields refer to one object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The binding only stores this list and sets no adapter or layout manager on it, so callers must
   * set both before any items can appear.
   */
  @NonNull
  public final RecyclerView answersRV;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout btnRetry;

  @NonNull
  public final TextView btnTryAgain;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final AppBarLayout headerLayout;

  @NonNull
  public final TextView incompleteLabelIn;

  /**
   * Typed as plain View, so only View methods can be used without a cast; rightSelectedIn and
   * wrongSelectedIn follow the same rule.
   */
  @NonNull
  public final View incompleteSelectedIn;

  @NonNull
  public final LinearLayout incompleteSelectorIn;

  @NonNull
  public final TextView kmText;

  @NonNull
  public final RelativeLayout loader;

  @NonNull
  public final TextView noQuizText;

  /**
   * Not filled by a child lookup: bind casts the root view itself into this field, so it is never
   * null once a binding exists and is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout postMinisterialQuiz;

  @NonNull
  public final TextView quizTitle;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final TextView rightLabelIn;

  @NonNull
  public final View rightSelectedIn;

  @NonNull
  public final LinearLayout rightSelectorIn;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final LinearLayout selectorIn;

  @NonNull
  public final Space spacerIn;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final RelativeLayout topNavigation;

  @NonNull
  public final LinearLayout topPart;

  @NonNull
  public final TextView wrongLabel;

  @NonNull
  public final TextView wrongLabelIn;

  @NonNull
  public final View wrongSelectedIn;

  @NonNull
  public final LinearLayout wrongSelectorIn;

  @NonNull
  public final TextView wrongText;

  /**
   * Private, so bind is the only way to build an instance. The references are stored without
   * checks, which relies on bind having already rejected any null lookup.
   */
  private FragmentPostMinisterialQuizBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView answersRV, @NonNull ImageView arrow, @NonNull RelativeLayout btnRetry,
      @NonNull TextView btnTryAgain, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull AppBarLayout headerLayout, @NonNull TextView incompleteLabelIn,
      @NonNull View incompleteSelectedIn, @NonNull LinearLayout incompleteSelectorIn,
      @NonNull TextView kmText, @NonNull RelativeLayout loader, @NonNull TextView noQuizText,
      @NonNull FrameLayout postMinisterialQuiz, @NonNull TextView quizTitle,
      @NonNull TextView resultText, @NonNull TextView rightLabel, @NonNull TextView rightLabelIn,
      @NonNull View rightSelectedIn, @NonNull LinearLayout rightSelectorIn,
      @NonNull TextView rightText, @NonNull LinearLayout selectorIn, @NonNull Space spacerIn,
      @NonNull ImageView spinner, @NonNull ImageView topImage,
      @NonNull RelativeLayout topNavigation, @NonNull LinearLayout topPart,
      @NonNull TextView wrongLabel, @NonNull TextView wrongLabelIn, @NonNull View wrongSelectedIn,
      @NonNull LinearLayout wrongSelectorIn, @NonNull TextView wrongText) {
    this.rootView = rootView;
    this.answersRV = answersRV;
    this.arrow = arrow;
    this.btnRetry = btnRetry;
    this.btnTryAgain = btnTryAgain;
    this.collapsingLayout = collapsingLayout;
    this.headerLayout = headerLayout;
    this.incompleteLabelIn = incompleteLabelIn;
    this.incompleteSelectedIn = incompleteSelectedIn;
    this.incompleteSelectorIn = incompleteSelectorIn;
    this.kmText = kmText;
    this.loader = loader;
    this.noQuizText = noQuizText;
    this.postMinisterialQuiz = postMinisterialQuiz;
    this.quizTitle = quizTitle;
    this.resultText = resultText;
    this.rightLabel = rightLabel;
    this.rightLabelIn = rightLabelIn;
    this.rightSelectedIn = rightSelectedIn;
    this.rightSelectorIn = rightSelectorIn;
    this.rightText = rightText;
    this.selectorIn = selectorIn;
    this.spacerIn = spacerIn;
    this.spinner = spinner;
    this.topImage = topImage;
    this.topNavigation = topNavigation;
    this.topPart = topPart;
    this.wrongLabel = wrongLabel;
    this.wrongLabelIn = wrongLabelIn;
    this.wrongSelectedIn = wrongSelectedIn;
    this.wrongSelectorIn = wrongSelectorIn;
    this.wrongText = wrongText;
  }

  /**
   * Returns the stored root without another lookup, so repeated calls are cheap and always give
   * the same view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach request, so the result is detached and no parent turns the
   * root's layout_ attributes into layout params; callers add it to a hierarchy themselves.
   */
  @NonNull
  public static FragmentPostMinisterialQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostMinisterialQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. parent is
    // passed only so the root gets layout params that suit it, and the attach is done by hand just
    // below.
    View root = inflater.inflate(R.layout.fragment_post_ministerial_quiz, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only below root, so whether or not root was attached first does not change
    // which views it finds.
    return bind(root);
  }

  /**
   * Turns an inflated root into a binding or throws. Each required view is looked up in turn and a
   * single missing one aborts the whole bind, so callers never receive a partly filled object.
   */
  @NonNull
  public static FragmentPostMinisterialQuizBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the id that
    // failed. For example, if no view has R.id.arrow, the search stops there and none of the later
    // lookups run.
    missingId: {
      id = R.id.answersRV;
      // findChildViewById searches the root's descendants; a null result means the inflated tree
      // contains no view with this id.
      RecyclerView answersRV = ViewBindings.findChildViewById(rootView, id);
      if (answersRV == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      RelativeLayout btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      TextView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // The resource id is written with underscores (collapsing_layout) while the field is
      // camelCase, so renaming the id in the layout must be matched here.
      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      AppBarLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.incompleteLabelIn;
      TextView incompleteLabelIn = ViewBindings.findChildViewById(rootView, id);
      if (incompleteLabelIn == null) {
        break missingId;
      }

      id = R.id.incompleteSelectedIn;
      View incompleteSelectedIn = ViewBindings.findChildViewById(rootView, id);
      if (incompleteSelectedIn == null) {
        break missingId;
      }

      id = R.id.incompleteSelectorIn;
      LinearLayout incompleteSelectorIn = ViewBindings.findChildViewById(rootView, id);
      if (incompleteSelectorIn == null) {
        break missingId;
      }

      id = R.id.kmText;
      TextView kmText = ViewBindings.findChildViewById(rootView, id);
      if (kmText == null) {
        break missingId;
      }

      id = R.id.loader;
      RelativeLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.noQuizText;
      TextView noQuizText = ViewBindings.findChildViewById(rootView, id);
      if (noQuizText == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a FrameLayout throws
      // ClassCastException here, not the NullPointerException used for missing children.
      FrameLayout postMinisterialQuiz = (FrameLayout) rootView;

      id = R.id.quizTitle;
      TextView quizTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizTitle == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.rightLabel;
      TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.rightLabelIn;
      TextView rightLabelIn = ViewBindings.findChildViewById(rootView, id);
      if (rightLabelIn == null) {
        break missingId;
      }

      id = R.id.rightSelectedIn;
      View rightSelectedIn = ViewBindings.findChildViewById(rootView, id);
      if (rightSelectedIn == null) {
        break missingId;
      }

      id = R.id.rightSelectorIn;
      LinearLayout rightSelectorIn = ViewBindings.findChildViewById(rootView, id);
      if (rightSelectorIn == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.selectorIn;
      LinearLayout selectorIn = ViewBindings.findChildViewById(rootView, id);
      if (selectorIn == null) {
        break missingId;
      }

      id = R.id.spacerIn;
      Space spacerIn = ViewBindings.findChildViewById(rootView, id);
      if (spacerIn == null) {
        break missingId;
      }

      id = R.id.spinner;
      ImageView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.topNavigation;
      RelativeLayout topNavigation = ViewBindings.findChildViewById(rootView, id);
      if (topNavigation == null) {
        break missingId;
      }

      id = R.id.topPart;
      LinearLayout topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = R.id.wrongLabel;
      TextView wrongLabel = ViewBindings.findChildViewById(rootView, id);
      if (wrongLabel == null) {
        break missingId;
      }

      id = R.id.wrongLabelIn;
      TextView wrongLabelIn = ViewBindings.findChildViewById(rootView, id);
      if (wrongLabelIn == null) {
        break missingId;
      }

      id = R.id.wrongSelectedIn;
      View wrongSelectedIn = ViewBindings.findChildViewById(rootView, id);
      if (wrongSelectedIn == null) {
        break missingId;
      }

      id = R.id.wrongSelectorIn;
      LinearLayout wrongSelectorIn = ViewBindings.findChildViewById(rootView, id);
      if (wrongSelectorIn == null) {
        break missingId;
      }

      id = R.id.wrongText;
      TextView wrongText = ViewBindings.findChildViewById(rootView, id);
      if (wrongText == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. Many parameters share a type, mostly TextView,
      // so this positional argument list must keep the constructor's exact order; a swap would
      // still compile but would wire the wrong view to a field.
      return new FragmentPostMinisterialQuizBinding((FrameLayout) rootView, answersRV, arrow,
          btnRetry, btnTryAgain, collapsingLayout, headerLayout, incompleteLabelIn,
          incompleteSelectedIn, incompleteSelectorIn, kmText, loader, noQuizText,
          postMinisterialQuiz, quizTitle, resultText, rightLabel, rightLabelIn, rightSelectedIn,
          rightSelectorIn, rightText, selectorIn, spacerIn, spinner, topImage, topNavigation,
          topPart, wrongLabel, wrongLabelIn, wrongSelectedIn, wrongSelectorIn, wrongText);
    }
    // Reached only through a break. It turns the failing integer id into its full resource name,
    // such as "com.calrolin.quizpatente:id/arrow", so the error names the missing view instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
