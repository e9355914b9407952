/*
 * Holds typed references to the views of the fragment_fast_quiz layout, so callers need no
 * repeated ID lookups. A caller gets an instance from either inflate method, which inflates the
 * layout and hands the new root to bind, or by calling bind on a view tree that already exists.
 * bind finds all seventeen child views by ID under the given root and only then passes them, with
 * the root, to the private constructor. Every public field is therefore set once and is never null
 * afterwards. A layout that lacks any of these IDs makes bind throw instead of returning a partial
 * binding.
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
 * Implements ViewBinding, with getRoot narrowed to FrameLayout; the annotation silences
 * nullability inspections for the class.
 */
@SuppressWarnings("NullableProblems")
public final class FragmentFastQuizBinding implements ViewBinding {
  /**
   * The view that bind received, kept as a FrameLayout; the cast in bind means a root of any other
   * class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fastQuizRV;

  @NonNull
  public final TextView fastQuizzesFeedSubtitle;

  @NonNull
  public final TextView fastQuizzesFeedTitle;

  @NonNull
  public final TextView guess4SingsText;

  @NonNull
  public final TextView guess4SingsTime;

  @NonNull
  public final TextView guessSingText;

  @NonNull
  public final TextView guessSingTime;

  @NonNull
  public final ImageView icon4signal;

  @NonNull
  public final ImageView iconSignal;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final NestedScrollView layoutLoaded;

  @NonNull
  public final ShimmerFrameLayout shimmerRV;

  @NonNull
  public final RelativeLayout signal4Quiz;

  @NonNull
  public final LinearLayout signal4QuizTimeLayout;

  @NonNull
  public final RelativeLayout signalQuiz;

  @NonNull
  public final LinearLayout signalQuizTimeLayout;

  @NonNull
  public final ImageView spinner;

  private FragmentFastQuizBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView fastQuizRV,
      @NonNull TextView fastQuizzesFeedSubtitle, @NonNull TextView fastQuizzesFeedTitle,
      @NonNull TextView guess4SingsText, @NonNull TextView guess4SingsTime,
      @NonNull TextView guessSingText, @NonNull TextView guessSingTime,
      @NonNull ImageView icon4signal, @NonNull ImageView iconSignal,
      @NonNull LinearLayout innerLayout, @NonNull NestedScrollView layoutLoaded,
      @NonNull ShimmerFrameLayout shimmerRV, @NonNull RelativeLayout signal4Quiz,
      @NonNull LinearLayout signal4QuizTimeLayout, @NonNull RelativeLayout signalQuiz,
      @NonNull LinearLayout signalQuizTimeLayout, @NonNull ImageView spinner) {
    this.rootView = rootView;
    this.fastQuizRV = fastQuizRV;
    this.fastQuizzesFeedSubtitle = fastQuizzesFeedSubtitle;
    this.fastQuizzesFeedTitle = fastQuizzesFeedTitle;
    this.guess4SingsText = guess4SingsText;
    this.guess4SingsTime = guess4SingsTime;
    this.guessSingText = guessSingText;
    this.guessSingTime = guessSingTime;
    this.icon4signal = icon4signal;
    this.iconSignal = iconSignal;
    this.innerLayout = innerLayout;
    this.layoutLoaded = layoutLoaded;
    this.shimmerRV = shimmerRV;
    this.signal4Quiz = signal4Quiz;
    this.signal4QuizTimeLayout = signal4QuizTimeLayout;
    this.signalQuiz = signalQuiz;
    this.signalQuizTimeLayout = signalQuizTimeLayout;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater has no container from which to build
   * the root's layout parameters.
   */
  @NonNull
  public static FragmentFastQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use this form when the root should get layout parameters that suit parent, whether or not it
   * is attached right away.
   */
  @NonNull
  public static FragmentFastQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, so it returns the layout's own root rather than
    // parent; parent is still passed so the root receives layout parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_fast_quiz, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true and a null parent,
    // parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs, such as one inflated elsewhere, because each
   * lookup searches below rootView.
   */
  @NonNull
  public static FragmentFastQuizBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // holding the ID that failed; the block ends in a return, so the error code below runs only
    // after a break.
    missingId: {
      // The check order fixes which ID is reported when several are absent: fastQuizRV is checked
      // first and spinner last.
      id = R.id.fastQuizRV;
      RecyclerView fastQuizRV = ViewBindings.findChildViewById(rootView, id);
      if (fastQuizRV == null) {
        break missingId;
      }

      id = R.id.fastQuizzesFeedSubtitle;
      TextView fastQuizzesFeedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fastQuizzesFeedSubtitle == null) {
        break missingId;
      }

      id = R.id.fastQuizzesFeedTitle;
      TextView fastQuizzesFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (fastQuizzesFeedTitle == null) {
        break missingId;
      }

      id = R.id.guess4SingsText;
      TextView guess4SingsText = ViewBindings.findChildViewById(rootView, id);
      if (guess4SingsText == null) {
        break missingId;
      }

      id = R.id.guess4SingsTime;
      TextView guess4SingsTime = ViewBindings.findChildViewById(rootView, id);
      if (guess4SingsTime == null) {
        break missingId;
      }

      id = R.id.guessSingText;
      TextView guessSingText = ViewBindings.findChildViewById(rootView, id);
      if (guessSingText == null) {
        break missingId;
      }

      id = R.id.guessSingTime;
      TextView guessSingTime = ViewBindings.findChildViewById(rootView, id);
      if (guessSingTime == null) {
        break missingId;
      }

      // The resource ID is icon_4signal while the field is named icon4signal; icon_signal and
      // iconSignal below differ in the same way.
      id = R.id.icon_4signal;
      ImageView icon4signal = ViewBindings.findChildViewById(rootView, id);
      if (icon4signal == null) {
        break missingId;
      }

      id = R.id.icon_signal;
      ImageView iconSignal = ViewBindings.findChildViewById(rootView, id);
      if (iconSignal == null) {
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

      id = R.id.shimmerRV;
      ShimmerFrameLayout shimmerRV = ViewBindings.findChildViewById(rootView, id);
      if (shimmerRV == null) {
        break missingId;
      }

      id = R.id.signal4Quiz;
      RelativeLayout signal4Quiz = ViewBindings.findChildViewById(rootView, id);
      if (signal4Quiz == null) {
        break missingId;
      }

      id = R.id.signal4QuizTimeLayout;
      LinearLayout signal4QuizTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (signal4QuizTimeLayout == null) {
        break missingId;
      }

      id = R.id.signalQuiz;
      RelativeLayout signalQuiz = ViewBindings.findChildViewById(rootView, id);
      if (signalQuiz == null) {
        break missingId;
      }

      id = R.id.signalQuizTimeLayout;
      LinearLayout signalQuizTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (signalQuizTimeLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      ImageView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; a layout with every ID but a root of
      // another class throws ClassCastException here, not the missing-view error.
      return new FragmentFastQuizBinding((FrameLayout) rootView, fastQuizRV,
          fastQuizzesFeedSubtitle, fastQuizzesFeedTitle, guess4SingsText, guess4SingsTime,
          guessSingText, guessSingTime, icon4signal, iconSignal, innerLayout, layoutLoaded,
          shimmerRV, signal4Quiz, signal4QuizTimeLayout, signalQuiz, signalQuizTimeLayout, spinner);
    }
    // id is the last ID assigned before the break; for example, if fastQuizRV is found but
    // fastQuizzesFeedSubtitle is not, this names fastQuizzesFeedSubtitle's resource in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
