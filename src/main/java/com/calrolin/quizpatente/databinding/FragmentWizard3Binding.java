/*
 * Binds the third wizard step's layout, holding its back and keep controls, car image, card and
 * one text group as typed fields. inflate creates the fragment_wizard3 tree and forwards it to
 * bind, which looks up the five children by id. The binding is constructed only if all five are
 * present; otherwise bind throws NullPointerException with the first missing id's name.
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

public final class FragmentWizard3Binding implements ViewBinding {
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

  private FragmentWizard3Binding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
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
  public static FragmentWizard3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWizard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attaching is done explicitly below. parent must
    // therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wizard3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWizard3Binding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // The five lookups run in declaration order. A missing card, for example, stops the block
    // before first_wizard3_text and keepButton are looked up.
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

      // The root cast comes after the lookups, so a root of another type raises ClassCastException
      // only once all five children are found.
      return new FragmentWizard3Binding((RelativeLayout) rootView, backButton, car, card,
          firstWizard3Text, keepButton);
    }
    // id is the constant from the failed step, turned into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
