/*
 * Collects typed references to the fragment_redeem_reward layout: a RelativeLayout root, three
 * ImageViews, three TextViews, two nested RelativeLayouts and two LinearLayouts. Inflation always
 * finishes in bind, which resolves the ten children by id in a fixed order and passes them, with
 * the cast root, to the private constructor. No instance is ever built with a missing child: the
 * first absent id aborts the bind with a NullPointerException that names it.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentRedeemRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final TextView choose;

  @NonNull
  public final LinearLayout firstRedeemRewardText;

  @NonNull
  public final TextView later;

  @NonNull
  public final RelativeLayout laterButton;

  @NonNull
  public final TextView reached;

  @NonNull
  public final ImageView reward1;

  @NonNull
  public final ImageView reward2;

  @NonNull
  public final ImageView reward3;

  @NonNull
  public final LinearLayout rewards;

  private FragmentRedeemRewardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout card, @NonNull TextView choose,
      @NonNull LinearLayout firstRedeemRewardText, @NonNull TextView later,
      @NonNull RelativeLayout laterButton, @NonNull TextView reached, @NonNull ImageView reward1,
      @NonNull ImageView reward2, @NonNull ImageView reward3, @NonNull LinearLayout rewards) {
    this.rootView = rootView;
    this.card = card;
    this.choose = choose;
    this.firstRedeemRewardText = firstRedeemRewardText;
    this.later = later;
    this.laterButton = laterButton;
    this.reached = reached;
    this.reward1 = reward1;
    this.reward2 = reward2;
    this.reward3 = reward3;
    this.rewards = rewards;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params here, since attachToRoot is false and the view is
    // added by hand afterwards. So parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_redeem_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order the fields are declared, and each sets id first. If card,
    // choose and first_redeem_reward_text are found but later is not, the block is left with id
    // equal to R.id.later and the message reports that name.
    missingId: {
      id = R.id.card;
      // findChildViewById returns a generic type that is narrowed to RelativeLayout on assignment.
      // A child of another class under this id therefore fails with ClassCastException rather than
      // returning null.
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.choose;
      TextView choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      // The id keeps the layout's underscored spelling while the field is camelCase, so this
      // lookup has to match the id exactly as written in the layout.
      id = R.id.first_redeem_reward_text;
      LinearLayout firstRedeemRewardText = ViewBindings.findChildViewById(rootView, id);
      if (firstRedeemRewardText == null) {
        break missingId;
      }

      id = R.id.later;
      TextView later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.laterButton;
      RelativeLayout laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.reached;
      TextView reached = ViewBindings.findChildViewById(rootView, id);
      if (reached == null) {
        break missingId;
      }

      id = R.id.reward1;
      ImageView reward1 = ViewBindings.findChildViewById(rootView, id);
      if (reward1 == null) {
        break missingId;
      }

      id = R.id.reward2;
      ImageView reward2 = ViewBindings.findChildViewById(rootView, id);
      if (reward2 == null) {
        break missingId;
      }

      id = R.id.reward3;
      ImageView reward3 = ViewBindings.findChildViewById(rootView, id);
      if (reward3 == null) {
        break missingId;
      }

      id = R.id.rewards;
      LinearLayout rewards = ViewBindings.findChildViewById(rootView, id);
      if (rewards == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout for this cast to succeed.
      return new FragmentRedeemRewardBinding((RelativeLayout) rootView, card, choose,
          firstRedeemRewardText, later, laterButton, reached, reward1, reward2, reward3, rewards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
