/*
 * Wraps the layout_trial resource, a LinearLayout root with nine required descendants, in an
 * object of typed public final fields. The one-argument inflate delegates with no parent and no
 * attach. The three-argument form inflates, optionally adds the root to parent, and hands it to
 * bind. bind resolves each child by id in a fixed order and either constructs the binding or
 * throws, naming the first missing id.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutTrialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnAd;

  @NonNull
  public final TextView btnAdText;

  @NonNull
  public final RelativeLayout btnTrial;

  @NonNull
  public final TextView btnTrialText;

  /**
   * The RecyclerView is exposed as inflated; this class gives it no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView captionRV;

  /**
   * Field names match the resource ids; or is an ordinary TextView field despite its short name.
   */
  @NonNull
  public final TextView or;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout timeLeftLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance has passed bind's null checks and holds no null field.
   */
  private LayoutTrialBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btnAd,
      @NonNull TextView btnAdText, @NonNull RelativeLayout btnTrial, @NonNull TextView btnTrialText,
      @NonNull RecyclerView captionRV, @NonNull TextView or, @NonNull TextView subtitle,
      @NonNull LinearLayout timeLeftLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAd = btnAd;
    this.btnAdText = btnAdText;
    this.btnTrial = btnTrial;
    this.btnTrialText = btnTrialText;
    this.captionRV = captionRV;
    this.or = or;
    this.subtitle = subtitle;
    this.timeLeftLayout = timeLeftLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent here means the root's layout_ attributes produce no LayoutParams; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrialBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    // Lookups search below the root, so an id placed on the root view itself would be reported
    // missing.
    missingId: {
      id = R.id.btnAd;
      RelativeLayout btnAd = ViewBindings.findChildViewById(rootView, id);
      if (btnAd == null) {
        break missingId;
      }

      id = R.id.btnAdText;
      TextView btnAdText = ViewBindings.findChildViewById(rootView, id);
      if (btnAdText == null) {
        break missingId;
      }

      id = R.id.btnTrial;
      RelativeLayout btnTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnTrial == null) {
        break missingId;
      }

      id = R.id.btnTrialText;
      TextView btnTrialText = ViewBindings.findChildViewById(rootView, id);
      if (btnTrialText == null) {
        break missingId;
      }

      id = R.id.captionRV;
      RecyclerView captionRV = ViewBindings.findChildViewById(rootView, id);
      if (captionRV == null) {
        break missingId;
      }

      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timeLeftLayout;
      LinearLayout timeLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftLayout == null) {
        break missingId;
      }

      // title is checked last, so if title and btnAd are both absent the error names btnAd, the
      // earlier lookup.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine children are found; any other root
      // class throws ClassCastException here.
      return new LayoutTrialBinding((LinearLayout) rootView, btnAd, btnAdText, btnTrial,
          btnTrialText, captionRV, or, subtitle, timeLeftLayout, title);
    }
    // Converts the failing integer id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
