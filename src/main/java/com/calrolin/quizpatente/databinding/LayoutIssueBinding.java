/*
 * Gives typed access to the root and nine child views of the issue layout, including a text field
 * and a progress bar. Both inflate overloads end in bind, which resolves the children under the
 * root in declaration order. It constructs the binding only if all nine exist, so callers never
 * need null checks on these fields. A missing child aborts binding with a NullPointerException
 * naming that id's resource.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

/**
 * Binding for layout_issue: one field per view the code reaches, all required. The root is a
 * LinearLayout.
 */
public final class LayoutIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  /**
   * Each field's class is the one bind requests for its id. A layout that declares a different
   * class under any of these ids makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final EditText ticketEditText;

  @NonNull
  public final RelativeLayout ticketEditTextLayout;

  @NonNull
  public final TextView title;

  private LayoutIssueBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnClose, @NonNull TextView btnDelete,
      @NonNull RelativeLayout btnSend, @NonNull ProgressBar progressBar, @NonNull TextView subtitle,
      @NonNull EditText ticketEditText, @NonNull RelativeLayout ticketEditTextLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnSend = btnSend;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.ticketEditText = ticketEditText;
    this.ticketEditTextLayout = ticketEditTextLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always receives the layout's root. The parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.layout_issue, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIssueBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Worked case: if the first four children resolve but progressBar does not, id holds
    // R.id.progressBar at the break. The four remaining lookups never run, and that id's resource
    // name is put in the exception.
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

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSend;
      RelativeLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.ticketEditText;
      EditText ticketEditText = ViewBindings.findChildViewById(rootView, id);
      if (ticketEditText == null) {
        break missingId;
      }

      id = R.id.ticketEditTextLayout;
      RelativeLayout ticketEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketEditTextLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The bound view must itself be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutIssueBinding((LinearLayout) rootView, btn, btnClose, btnDelete, btnSend,
          progressBar, subtitle, ticketEditText, ticketEditTextLayout, title);
    }
    // Only reachable through a break, so id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
