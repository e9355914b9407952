/*
 * Binds the custom snackbar layout, a RelativeLayout root with an action button and two text
 * views. inflate builds the layout and hands it to bind. bind takes the root as mainError and
 * looks up the remaining three children by id, failing with an exception that names the first
 * missing one.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class CustomSnackbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind uses the root itself for it.
   */
  @NonNull
  public final RelativeLayout mainError;

  @NonNull
  public final Button snackbarAction;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private CustomSnackbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainError, @NonNull Button snackbarAction,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.mainError = mainError;
    this.snackbarAction = snackbarAction;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnackbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The id is stored before each lookup, so a break leaves the id of the first missing child
    // here. For example, if snackbar_action is found but textView1 is not, the message names
    // textView1 and textView2 is never searched.
    missingId: {
      // Taken from the root without a null check, so this step never breaks out. A root of another
      // type throws ClassCastException.
      RelativeLayout mainError = (RelativeLayout) rootView;

      // The resource id is snackbar_action, while the field is named snackbarAction.
      id = R.id.snackbar_action;
      Button snackbarAction = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAction == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new CustomSnackbarBinding((RelativeLayout) rootView, mainError, snackbarAction,
          textView1, textView2);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
