/*
 * Gives typed access to the views of the fragment_wizard4 layout. The inflate methods build the
 * view tree and pass its root to bind, which looks up five required child views by id and stores
 * them, with the root, in final fields. The constructor is private and called only from bind, so a
 * returned holder has every field set. A layout lacking any of the five ids makes bind throw
 * rather than return a partial holder.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentWizard4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView car;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final LinearLayout firstWizard3Text;

  @NonNull
  public final RelativeLayout keepButton;

  private FragmentWizard4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView car, @NonNull RelativeLayout card,
      @NonNull LinearLayout firstWizard3Text, @NonNull RelativeLayout keepButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.car = car;
    this.card = card;
    this.firstWizard3Text = firstWizard3Text;
    this.keepButton = keepButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWizard4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWizard4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, passing parent only so the root's layout params come from it. Attaching
    // happens next, so bind receives the new root rather than the parent. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_wizard4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWizard4Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.car;
      ImageView car = ViewBindings.findChildViewById(rootView, id);
      if (car == null) {
        break missingId;
      }

      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.first_wizard3_text;
      LinearLayout firstWizard3Text = ViewBindings.findChildViewById(rootView, id);
      if (firstWizard3Text == null) {
        break missingId;
      }

      id = R.id.keepButton;
      RelativeLayout keepButton = ViewBindings.findChildViewById(rootView, id);
      if (keepButton == null) {
        break missingId;
      }

      // Assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentWizard4Binding((RelativeLayout) rootView, backButton, car, card,
          firstWizard3Text, keepButton);
    }
    // Reached only by break, with id holding the failed lookup. For example, if backButton and car
    // exist but card does not, the message ends with the name in the form package:id/card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
