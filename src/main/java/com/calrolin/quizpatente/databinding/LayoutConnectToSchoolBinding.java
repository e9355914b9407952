/*
 * Binds the views of the layout_connect_to_school layout resource to typed fields. inflate builds
 * the view tree and passes its root to bind, which looks up five children by ID in a fixed order.
 * It hands them to the private constructor only when none is absent. The card field is the root
 * itself, so card and getRoot() refer to one LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutConnectToSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final RelativeLayout btnSearch;

  @NonNull
  public final TextView btnSearchText;

  /**
   * Same object as rootView, because bind sets it from the root instead of an ID lookup.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView connectToSchoolSubtitle;

  @NonNull
  public final TextView title;

  private LayoutConnectToSchoolBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLater,
      @NonNull RelativeLayout btnSearch, @NonNull TextView btnSearchText,
      @NonNull LinearLayout card, @NonNull TextView connectToSchoolSubtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnSearch = btnSearch;
    this.btnSearchText = btnSearchText;
    this.card = card;
    this.connectToSchoolSubtitle = connectToSchoolSubtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectToSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConnectToSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens in addView below, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_connect_to_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConnectToSchoolBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnLater;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      RelativeLayout btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSearchText;
      TextView btnSearchText = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchText == null) {
        break missingId;
      }

      // A root of another type fails with ClassCastException at this cast, so the remaining
      // lookups are skipped.
      LinearLayout card = (LinearLayout) rootView;

      id = R.id.connectToSchoolSubtitle;
      TextView connectToSchoolSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (connectToSchoolSubtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutConnectToSchoolBinding((LinearLayout) rootView, btnLater, btnSearch,
          btnSearchText, card, connectToSchoolSubtitle, title);
    }
    // If btnSearchText is absent, id is R.id.btnSearchText, and connectToSchoolSubtitle and title
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
