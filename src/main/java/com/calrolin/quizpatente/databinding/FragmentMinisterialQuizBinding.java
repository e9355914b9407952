/*
 * Gives typed, non-null access to the twenty-four named views of the ministerial quiz layout,
 * covering ad floor containers, the true and false answer controls with their icons, the question
 * card and a question index list. Each inflate method creates the view tree and delegates to bind.
 * bind looks up every view by id in alphabetical order and builds the binding only when all
 * lookups succeed. Otherwise it throws, naming the first absent id. Field order, constructor
 * parameters, lookup order and the constructor call in bind all follow the same alphabetical
 * sequence, so a new view must be added at the matching position in each.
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
 * View binding for {@link R.layout fragment_ministerial_quiz}.
 */
public final class FragmentMinisterialQuizBinding implements ViewBinding {
  /**
   * This is the object passed to bind, cast to RelativeLayout; a layout whose root is another type
   * fails in bind with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adFloorContainer;

  @NonNull
  public final FrameLayout adFloorLayout;

  /**
   * The type comes from the Shimmer library, so the element with this id must be a
   * ShimmerFrameLayout or a subclass; any other type fails with ClassCastException when the lookup
   * result is assigned.
   */
  @NonNull
  public final ShimmerFrameLayout adFloorShimmer;

  /**
   * The true and false answer controls are FrameLayout containers; their labels and tick and cross
   * icons are separate fields bound by their own ids, so each can be changed independently.
   */
  @NonNull
  public final FrameLayout btnFalse;

  @NonNull
  public final LinearLayout btnListen;

  @NonNull
  public final FrameLayout btnTrue;

  @NonNull
  public final LinearLayout buttons;

  /**
   * One cross and one tick icon exist per answer, giving four icon fields in all; nothing here
   * sets their visibility, which stays as the layout defines it.
   */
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

  /**
   * This scroll container is bound like any other child, and the lookup finds it even when it is
   * nested inside another view group.
   */
  @NonNull
  public final NestedScrollView nested;

  @NonNull
  public final RelativeLayout questionCard;

  /**
   * Only the RecyclerView reference is bound; no adapter or layout manager is set here, so the
   * list shows nothing until a caller supplies them.
   */
  @NonNull
  public final RecyclerView questionIndexRV;

  @NonNull
  public final ImageView questionPhoto;

  @NonNull
  public final TextView quizBody;

  @NonNull
  public final TextView quizTitle;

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

  /**
   * The constructor is private so instances come only from bind, which guarantees all twenty-five
   * arguments, the root included, are non-null.
   */
  private FragmentMinisterialQuizBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adFloorContainer, @NonNull FrameLayout adFloorLayout,
      @NonNull ShimmerFrameLayout adFloorShimmer, @NonNull FrameLayout btnFalse,
      @NonNull LinearLayout btnListen, @NonNull FrameLayout btnTrue, @NonNull LinearLayout buttons,
      @NonNull ImageView crossFalse, @NonNull ImageView crossTrue,
      @NonNull RelativeLayout imageLayout, @NonNull RelativeLayout layoutShimmer,
      @NonNull TextView listen, @NonNull NestedScrollView nested,
      @NonNull RelativeLayout questionCard, @NonNull RecyclerView questionIndexRV,
      @NonNull ImageView questionPhoto, @NonNull TextView quizBody, @NonNull TextView quizTitle,
      @NonNull ImageView selector, @NonNull TextView textFalse, @NonNull TextView textTrue,
      @NonNull ImageView tickFalse, @NonNull ImageView tickTrue,
      @NonNull RelativeLayout topCard) {
    this.rootView = rootView;
    this.adFloorContainer = adFloorContainer;
    this.adFloorLayout = adFloorLayout;
    this.adFloorShimmer = adFloorShimmer;
    this.btnFalse = btnFalse;
    this.btnListen = btnListen;
    this.btnTrue = btnTrue;
    this.buttons = buttons;
    this.crossFalse = crossFalse;
    this.crossTrue = crossTrue;
    this.imageLayout = imageLayout;
    this.layoutShimmer = layoutShimmer;
    this.listen = listen;
    this.nested = nested;
    this.questionCard = questionCard;
    this.questionIndexRV = questionIndexRV;
    this.questionPhoto = questionPhoto;
    this.quizBody = quizBody;
    this.quizTitle = quizTitle;
    this.selector = selector;
    this.textFalse = textFalse;
    this.textTrue = textTrue;
    this.tickFalse = tickFalse;
    this.tickTrue = tickTrue;
    this.topCard = topCard;
  }

  /**
   * The covariant return type narrows ViewBinding's View to RelativeLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMinisterialQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMinisterialQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent is used only to build layout params, and it is
    // added to afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ministerial_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinisterialQuizBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so on the first null the break leaves id pointing
    // at that view; for example, if crossFalse and tickTrue are both missing, the error names
    // crossFalse, because it is checked earlier.
    missingId: {
      id = R.id.adFloorContainer;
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
      // The generic lookup infers ShimmerFrameLayout from the declared variable type, so a
      // mismatched view type surfaces here as ClassCastException rather than as a null.
      ShimmerFrameLayout adFloorShimmer = ViewBindings.findChildViewById(rootView, id);
      if (adFloorShimmer == null) {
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
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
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

      id = R.id.nested;
      NestedScrollView nested = ViewBindings.findChildViewById(rootView, id);
      if (nested == null) {
        break missingId;
      }

      id = R.id.questionCard;
      RelativeLayout questionCard = ViewBindings.findChildViewById(rootView, id);
      if (questionCard == null) {
        break missingId;
      }

      id = R.id.questionIndexRV;
      // Every lookup runs even for views a caller may never touch, so removing any of these ids
      // from the layout makes bind fail for the whole screen.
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

      // This point is reached only after all twenty-four lookups succeeded, and the cast on
      // rootView is the last check before construction.
      return new FragmentMinisterialQuizBinding((RelativeLayout) rootView, adFloorContainer,
          adFloorLayout, adFloorShimmer, btnFalse, btnListen, btnTrue, buttons, crossFalse,
          crossTrue, imageLayout, layoutShimmer, listen, nested, questionCard, questionIndexRV,
          questionPhoto, quizBody, quizTitle, selector, textFalse, textTrue, tickFalse, tickTrue,
          topCard);
    }
    // Converts the numeric id to its full resource name so the message identifies the missing view
    // instead of showing an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
