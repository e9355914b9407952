/*
 * Gives typed access to the root and nine child views of the delete-account layout. Both inflate
 * overloads end in bind, which looks up each child by id under the root in a fixed order. It calls
 * the private constructor only after all nine are found, so no instance ever holds a missing view.
 * The first id that cannot be found stops binding with a NullPointerException naming that id's
 * resource.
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

/**
 * Binding for layout_delete_account: one field per view the code reaches, all required. The
 * root is a LinearLayout.
 */
public final class LayoutDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView btnDelete;

  /**
   * Bind fetches this id as a RelativeLayout, so the layout must declare that class under this id.
   * Any other view class makes bind fail with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnLogout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView subtitle3;

  @NonNull
  public final TextView subtitleAccount;

  @NonNull
  public final TextView subtitleDev;

  @NonNull
  public final TextView title;

  private LayoutDeleteAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull TextView btnDelete, @NonNull RelativeLayout btnLogout, @NonNull TextView subtitle,
      @NonNull TextView subtitle2, @NonNull TextView subtitle3, @NonNull TextView subtitleAccount,
      @NonNull TextView subtitleDev, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnDelete = btnDelete;
    this.btnLogout = btnLogout;
    this.subtitle = subtitle;
    this.subtitle2 = subtitle2;
    this.subtitle3 = subtitle3;
    this.subtitleAccount = subtitleAccount;
    this.subtitleDev = subtitleDev;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so the returned view is always the layout's root, which
    // bind needs. The parent only supplies layout params, and attaching is done by the addView
    // step instead.
    View root = inflater.inflate(R.layout.layout_delete_account, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeleteAccountBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Worked case: suppose btn and btnDelete resolve but btnLogout does not. Then id still holds
    // R.id.btnLogout at the break, the remaining six lookups are skipped, and the message below
    // names btnLogout's resource.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      RelativeLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.subtitle3;
      TextView subtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle3 == null) {
        break missingId;
      }

      id = R.id.subtitleAccount;
      TextView subtitleAccount = ViewBindings.findChildViewById(rootView, id);
      if (subtitleAccount == null) {
        break missingId;
      }

      id = R.id.subtitleDev;
      TextView subtitleDev = ViewBindings.findChildViewById(rootView, id);
      if (subtitleDev == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the bound view itself to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new LayoutDeleteAccountBinding((LinearLayout) rootView, btn, btnDelete, btnLogout,
          subtitle, subtitle2, subtitle3, subtitleAccount, subtitleDev, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
