/*
 * Binds the second wizard step's layout, giving typed access to its back and keep controls, the
 * car and gift images, the card, a rule layout and two text groups. The views come from the
 * fragment_wizard2 layout, either inflated here or supplied by the caller, and bind resolves all
 * eight by id in turn. If any is absent, bind stops at it and throws NullPointerException naming
 * that id. Otherwise it builds the binding with every field set.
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

public final class FragmentWizard2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView car;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final LinearLayout firstWizard2Text;

  @NonNull
  public final ImageView gift;

  @NonNull
  public final RelativeLayout keepButton;

  @NonNull
  public final RelativeLayout ruleLayout;

  @NonNull
  public final LinearLayout secondWizard2Text;

  private FragmentWizard2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView car, @NonNull RelativeLayout card,
      @NonNull LinearLayout firstWizard2Text, @NonNull ImageView gift,
      @NonNull RelativeLayout keepButton, @NonNull RelativeLayout ruleLayout,
      @NonNull LinearLayout secondWizard2Text) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.car = car;
    this.card = card;
    this.firstWizard2Text = firstWizard2Text;
    this.gift = gift;
    this.keepButton = keepButton;
    this.ruleLayout = ruleLayout;
    this.secondWizard2Text = secondWizard2Text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWizard2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root stays unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWizard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wizard2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWizard2Binding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // Checks run from backButton to secondWizard2Text. For example, if gift alone is missing, id
    // equals R.id.gift at the break and that name is reported.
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

      id = R.id.first_wizard2_text;
      LinearLayout firstWizard2Text = ViewBindings.findChildViewById(rootView, id);
      if (firstWizard2Text == null) {
        break missingId;
      }

      id = R.id.gift;
      ImageView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.keepButton;
      RelativeLayout keepButton = ViewBindings.findChildViewById(rootView, id);
      if (keepButton == null) {
        break missingId;
      }

      id = R.id.ruleLayout;
      RelativeLayout ruleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleLayout == null) {
        break missingId;
      }

      id = R.id.second_wizard2_text;
      LinearLayout secondWizard2Text = ViewBindings.findChildViewById(rootView, id);
      if (secondWizard2Text == null) {
        break missingId;
      }

      // The root is cast only after all eight children exist. A root that is not a RelativeLayout
      // then fails with ClassCastException.
      return new FragmentWizard2Binding((RelativeLayout) rootView, backButton, car, card,
          firstWizard2Text, gift, keepButton, ruleLayout, secondWizard2Text);
    }
    // Converts the integer id into its resource name so the message identifies the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
