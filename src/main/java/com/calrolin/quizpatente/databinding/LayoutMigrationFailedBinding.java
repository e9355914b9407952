/*
 * Binds the LinearLayout root of R.layout.layout_migration_failed to six typed children: two
 * RelativeLayouts and four TextViews. An instance is built only in bind, which is reached directly
 * or from either inflate overload. bind resolves btn, btnDelete, btnDeleteText, btnRetry,
 * subtitleDev and title in that order. The first id with no matching child aborts binding with a
 * NullPointerException carrying that id's resource name. Otherwise the private constructor stores
 * the six views and the root, none of them null.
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

public final class LayoutMigrationFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final TextView btnDeleteText;

  @NonNull
  public final RelativeLayout btnRetry;

  @NonNull
  public final TextView subtitleDev;

  @NonNull
  public final TextView title;

  private LayoutMigrationFailedBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnDelete, @NonNull TextView btnDeleteText,
      @NonNull RelativeLayout btnRetry, @NonNull TextView subtitleDev, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnDelete = btnDelete;
    this.btnDeleteText = btnDeleteText;
    this.btnRetry = btnRetry;
    this.subtitleDev = subtitleDev;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMigrationFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMigrationFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout rather than parent, which is
    // what bind must receive. When attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.layout_migration_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMigrationFailedBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup, so at any break it names exactly the child that was
      // not found.
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDeleteText;
      TextView btnDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteText == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      RelativeLayout btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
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

      // The root is cast only after all lookups, so a root that is not a LinearLayout gives
      // ClassCastException instead of the missing-view error.
      return new LayoutMigrationFailedBinding((LinearLayout) rootView, btn, btnDelete,
          btnDeleteText, btnRetry, subtitleDev, title);
    }
    // Example: a layout that has btn, btnDelete and btnDeleteText but lacks btnRetry leaves id at
    // R.id.btnRetry. The exception text then becomes the prefix followed by a name of the form
    // package:id/btnRetry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
