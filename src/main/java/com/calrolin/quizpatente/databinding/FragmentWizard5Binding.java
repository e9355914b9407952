/*
 * Builds a holder for the fragment_wizard5 layout. inflate creates the view tree from that layout,
 * and bind looks up seven required child views under its root, keeping them and the root in final
 * fields. Only bind calls the private constructor, and only once all seven lookups succeed, so
 * callers never see a holder with a missing view. The first absent id ends the lookups with an
 * exception naming it.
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

public final class FragmentWizard5Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView car;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final RelativeLayout cardMid;

  @NonNull
  public final LinearLayout firstWizard5Text;

  @NonNull
  public final RelativeLayout keepButton;

  @NonNull
  public final ImageView people;

  /**
   * Stores the references as given; the checks that make every field non-null are done in bind.
   */
  private FragmentWizard5Binding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView car, @NonNull RelativeLayout card, @NonNull RelativeLayout cardMid,
      @NonNull LinearLayout firstWizard5Text, @NonNull RelativeLayout keepButton,
      @NonNull ImageView people) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.car = car;
    this.card = card;
    this.cardMid = cardMid;
    this.firstWizard5Text = firstWizard5Text;
    this.keepButton = keepButton;
    this.people = people;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWizard5Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach, so the root's own layout attributes have no
    // container to build params from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWizard5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, since that would return parent instead of the new
    // root. addView below does the attaching and requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wizard5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWizard5Binding bind(@NonNull View rootView) {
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

      id = R.id.card_mid;
      RelativeLayout cardMid = ViewBindings.findChildViewById(rootView, id);
      if (cardMid == null) {
        break missingId;
      }

      id = R.id.first_wizard5_text;
      LinearLayout firstWizard5Text = ViewBindings.findChildViewById(rootView, id);
      if (firstWizard5Text == null) {
        break missingId;
      }

      id = R.id.keepButton;
      RelativeLayout keepButton = ViewBindings.findChildViewById(rootView, id);
      if (keepButton == null) {
        break missingId;
      }

      id = R.id.people;
      ImageView people = ViewBindings.findChildViewById(rootView, id);
      if (people == null) {
        break missingId;
      }

      return new FragmentWizard5Binding((RelativeLayout) rootView, backButton, car, card, cardMid,
          firstWizard5Text, keepButton, people);
    }
    // Only reachable through a break, so id names the first missing view. For example, if all
    // lookups through card succeed but card_mid is absent, the thrown message ends with
    // package:id/card_mid and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
