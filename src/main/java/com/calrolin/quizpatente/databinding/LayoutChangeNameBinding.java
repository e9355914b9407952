/*
 * Binds the views of the layout_change_name layout resource to typed fields. inflate builds the
 * view tree from the resource and passes its root to bind. bind looks up seven children by ID in a
 * fixed order and, only when all are found, hands them with the root to the private constructor. A
 * missing child aborts binding with a NullPointerException naming its resource ID, so no field is
 * ever left null.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutChangeNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout btnSave;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final LinearLayout nameEditTextLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutChangeNameBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull ImageView btnClose, @NonNull RelativeLayout btnSave, @NonNull EditText nameEditText,
      @NonNull LinearLayout nameEditTextLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.nameEditText = nameEditText;
    this.nameEditTextLayout = nameEditTextLayout;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here because addView below applies the flag, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangeNameBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn;
      // The generic result is assigned to TextView, so a view with this ID but another type throws
      // ClassCastException instead of reaching missingId.
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      RelativeLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameEditTextLayout;
      LinearLayout nameEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameEditTextLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutChangeNameBinding((LinearLayout) rootView, btn, btnClose, btnSave,
          nameEditText, nameEditTextLayout, progressBar, title);
    }
    // id still holds the ID of the failed lookup. If progressBar is absent, id is R.id.progressBar
    // and the title lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
