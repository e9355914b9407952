/*
 * Binds the contest-completed screen: a FrameLayout root with two images, a card layout and five
 * text views. inflate reads the layout and hands the root to bind, which resolves eight ids in
 * order and returns a binding only when each one is found. Callers then read the public fields and
 * use getRoot() to show the tree. A missing id produces a NullPointerException with that id's
 * resource name instead of a binding with null fields.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentContestCompletedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView backText;

  /**
   * Typed as a LinearLayout, so the element with this id must be a LinearLayout, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final ImageView rocket;

  @NonNull
  public final TextView subtitle;

  /**
   * subtitle, subtitle2 and subtitle3 are separate required views; each has its own lookup and its
   * own failure case in bind.
   */
  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView subtitle3;

  @NonNull
  public final TextView title;

  /**
   * Private, reached only after bind has found all eight views, so no field of an instance is
   * null.
   */
  private FragmentContestCompletedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView backText, @NonNull LinearLayout card,
      @NonNull ImageView rocket, @NonNull TextView subtitle, @NonNull TextView subtitle2,
      @NonNull TextView subtitle3, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.backText = backText;
    this.card = card;
    this.rocket = rocket;
    this.subtitle = subtitle;
    this.subtitle2 = subtitle2;
    this.subtitle3 = subtitle3;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContestCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller is responsible for placing
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContestCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind and getRoot work from.
    View root = inflater.inflate(R.layout.fragment_contest_completed, parent, false);
    // If true, parent has to be non-null, since addView is called on it with the freshly inflated
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContestCompletedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup. When a view is absent, the break leaves id naming it,
    // e.g. "Missing required view with ID: com.calrolin.quizpatente:id/rocket".
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.backText;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.rocket;
      ImageView rocket = ViewBindings.findChildViewById(rootView, id);
      if (rocket == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.subtitle3;
      TextView subtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A layout whose top element is not a FrameLayout fails here with ClassCastException, after
      // all eight lookups succeeded.
      return new FragmentContestCompletedBinding((FrameLayout) rootView, arrow, backText, card,
          rocket, subtitle, subtitle2, subtitle3, title);
    }
    // Reached only via a break from the block above, with id naming the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
