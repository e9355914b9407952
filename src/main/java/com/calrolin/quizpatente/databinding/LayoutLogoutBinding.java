/*
 * Binds the LinearLayout root of R.layout.layout_logout to six typed children: four TextViews, a
 * RelativeLayout and a ProgressBar. An instance can be made only through bind, which is reached
 * directly or from either inflate overload. bind resolves the six ids one after another and stops
 * at the first one that is absent, reporting it through a NullPointerException. No field aliases
 * the root, so getRoot is the only way to reach it.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDeleteLogout;

  @NonNull
  public final RelativeLayout btnLogout;

  @NonNull
  public final TextView btnLogoutText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleLogout;

  @NonNull
  public final TextView titleLogout;

  private LayoutLogoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDeleteLogout,
      @NonNull RelativeLayout btnLogout, @NonNull TextView btnLogoutText,
      @NonNull ProgressBar progressBar, @NonNull TextView subtitleLogout,
      @NonNull TextView titleLogout) {
    this.rootView = rootView;
    this.btnDeleteLogout = btnDeleteLogout;
    this.btnLogout = btnLogout;
    this.btnLogoutText = btnLogoutText;
    this.progressBar = progressBar;
    this.subtitleLogout = subtitleLogout;
    this.titleLogout = titleLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout rather than parent. parent, if
    // given, still provides layout params. The addView below then attaches it, and that call needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field-name order. If btnLogoutText and progressBar are both absent, the
      // error names btnLogoutText, because it is checked first and the break skips the rest.
      id = R.id.btnDeleteLogout;
      TextView btnDeleteLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteLogout == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      RelativeLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnLogoutText;
      TextView btnLogoutText = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoutText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitleLogout;
      TextView subtitleLogout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLogout == null) {
        break missingId;
      }

      id = R.id.titleLogout;
      TextView titleLogout = ViewBindings.findChildViewById(rootView, id);
      if (titleLogout == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new LayoutLogoutBinding((LinearLayout) rootView, btnDeleteLogout, btnLogout,
          btnLogoutText, progressBar, subtitleLogout, titleLogout);
    }
    // getResourceName turns the int id into a name of the form package:id/entry for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
