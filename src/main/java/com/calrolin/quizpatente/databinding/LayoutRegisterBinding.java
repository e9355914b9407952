/*
 * Binds a layout_register tree, with a LinearLayout root and seven required children including a
 * CameraX PreviewView and a ProgressBar, to public final fields. inflate creates the tree and
 * calls bind. bind looks each id up in turn and either builds the binding through the private
 * constructor or throws, naming the first id it could not find. The class keeps no state beyond
 * these references.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout btnSave;

  /**
   * CameraX view bound from the id preview_view; nothing in this binding connects a camera to it.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from the snake-case id qr_code_scanner, which differs from the field name.
   */
  @NonNull
  public final RelativeLayout qrCodeScanner;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is its only caller and passes references already checked non-null.
   */
  private LayoutRegisterBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull ImageView btnClose, @NonNull RelativeLayout btnSave, @NonNull PreviewView previewView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout qrCodeScanner,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.previewView = previewView;
    this.progressBar = progressBar;
    this.qrCodeScanner = qrCodeScanner;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater read its layout params, while false keeps the new root
    // detached until the explicit addView.
    View root = inflater.inflate(R.layout.layout_register, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegisterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, btn first, and stop at the first null, so later ids are never
      // searched once one is missing.
      id = R.id.btn;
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

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qr_code_scanner;
      RelativeLayout qrCodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeScanner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new LayoutRegisterBinding((LinearLayout) rootView, btn, btnClose, btnSave, previewView,
          progressBar, qrCodeScanner, title);
    }
    // Turns the first missing id into its resource name. For example, a tree missing only its
    // title child yields a message naming title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
