/*
 * Holds the views of the fragment_scan_bill layout: a RelativeLayout root, a CameraX PreviewView,
 * a TextView and a ProgressBar. Inflation funnels into bind, which fetches the three children by
 * id in declaration order and hands them to the private constructor. A missing child stops binding
 * with a NullPointerException that names its id.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentScanBillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final ProgressBar loader;

  private FragmentScanBillBinding(@NonNull RelativeLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull TextView hintLabel,
      @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.hintLabel = hintLabel;
    this.loader = loader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here. The root is attached with addView afterwards if
    // attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_scan_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned before each search, leaving this block keeps the id that failed. With
    // camera_preview present and hint_label missing, the message names R.id.hint_label.
    missingId: {
      // These ids keep their underscored layout spelling, camera_preview and hint_label, while the
      // fields use camelCase.
      id = R.id.camera_preview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.hint_label;
      TextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout.
      return new FragmentScanBillBinding((RelativeLayout) rootView, cameraPreview, hintLabel,
          loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
