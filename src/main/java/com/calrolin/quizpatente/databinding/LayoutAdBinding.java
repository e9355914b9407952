/*
 * Gives typed access to the layout_ad layout, whose root is a FrameLayout holding five required
 * children. The inflate overloads create and optionally attach the tree. bind then looks up each
 * child in order and throws on the first missing one. btnClose is kept as a plain View, so any
 * view type carrying that id is accepted.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutAdBinding implements ViewBinding {
  /**
   * Returned by getRoot and not exposed otherwise; it is cast to FrameLayout only after every
   * child is found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View btnClose;

  @NonNull
  public final TextView countdownLabel;

  @NonNull
  public final RelativeLayout loader;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final VideoView videoView;

  private LayoutAdBinding(@NonNull FrameLayout rootView, @NonNull View btnClose,
      @NonNull TextView countdownLabel, @NonNull RelativeLayout loader, @NonNull ImageView spinner,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.countdownLabel = countdownLabel;
    this.loader = loader;
    this.spinner = spinner;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root for bind; attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id kept in "id".
    int id;
    // Order matters only for reporting: if both loader and spinner are missing, the message names
    // loader, the first absent view.
    missingId: {
      id = R.id.btnClose;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.countdownLabel;
      TextView countdownLabel = ViewBindings.findChildViewById(rootView, id);
      if (countdownLabel == null) {
        break missingId;
      }

      id = R.id.loader;
      RelativeLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.spinner;
      ImageView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new LayoutAdBinding((FrameLayout) rootView, btnClose, countdownLabel, loader, spinner,
          videoView);
    }
    // getResourceName expands the numeric id into its package-qualified name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
