/*
 * Holds typed references to the views of the layout_no_trial layout, including two RelativeLayout
 * buttons with their text views and a RecyclerView. inflate builds the tree and hands it to bind,
 * which checks the seven children in the order of its lookups. It returns an instance only when
 * all seven are found. The first null stops the chain, and the id recorded for it is turned into a
 * resource name for the exception message.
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

public final class LayoutNoTrialBinding implements ViewBinding {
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

  @NonNull
  public final RecyclerView captionRV;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LayoutNoTrialBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btnAd,
      @NonNull TextView btnAdText, @NonNull RelativeLayout btnTrial,
      @NonNull TextView btnTrialText, @NonNull RecyclerView captionRV,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAd = btnAd;
    this.btnAdText = btnAdText;
    this.btnTrial = btnTrial;
    this.btnTrialText = btnTrialText;
    this.captionRV = captionRV;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoTrialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; only a full
    // pass reaches the return inside it.
    missingId: {
      id = R.id.btnAd;
      RelativeLayout btnAd = ViewBindings.findChildViewById(rootView, id);
      if (btnAd == null) {
        break missingId;
      }

      id = R.id.btnAdText;
      // If btnAd is found but btnAdText is not, id still holds R.id.btnAdText when the block is
      // left, so the message names btnAdText rather than btnAd or a later view.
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

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutNoTrialBinding((LinearLayout) rootView, btnAd, btnAdText, btnTrial,
          btnTrialText, captionRV, subtitle, title);
    }
    // getResourceName returns the package:type/entry form, so a missing caption list is reported
    // with a name ending in id/captionRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
