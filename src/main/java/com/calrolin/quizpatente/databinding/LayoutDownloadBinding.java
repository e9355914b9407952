/*
 * Gives typed access to the root and five child views of the download layout. Both inflate
 * overloads end in bind, which looks up each child under the root in declaration order and
 * constructs the binding only once all five are found. Otherwise it throws a NullPointerException
 * naming the first id that was absent.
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
 * Binding for layout_download: one field per view the code reaches, all required. The root is a
 * LinearLayout.
 */
public final class LayoutDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  /**
   * This field and btnDownload are fetched as RelativeLayout. A layout that declares another class
   * under either id makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final RelativeLayout btnDownload;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LayoutDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnClose, @NonNull RelativeLayout btnDownload,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnClose = btnClose;
    this.btnDownload = btnDownload;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always gets the layout's own root. Attaching,
    // when asked for, happens afterwards through addView.
    View root = inflater.inflate(R.layout.layout_download, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Worked case: if btn resolves but btnClose does not, id holds R.id.btnClose at the break. The
    // three later lookups never run, and getResourceName turns that id into the text of the
    // exception.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnClose;
      RelativeLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      RelativeLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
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

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutDownloadBinding((LinearLayout) rootView, btn, btnClose, btnDownload,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
