/*
 * Binds the views of the layout_open_ticket layout: an EditText with its own LinearLayout, send,
 * delete and close controls, a progress bar, a title, a subtitle and a text view named btn.
 * inflate builds the tree and bind does the lookups in the order of the fields. bind returns an
 * instance only when all nine children are found. Every field is final and non-null, so code
 * holding a binding can use ticketEditText without a null check.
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

public final class LayoutOpenTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView btnClose;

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
  public final LinearLayout ticketEditTextLayout;

  @NonNull
  public final TextView title;

  /**
   * Stores the references as given; it is private so every instance passes through the checks in
   * bind first.
   */
  private LayoutOpenTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull ImageView btnClose, @NonNull TextView btnDelete, @NonNull RelativeLayout btnSend,
      @NonNull ProgressBar progressBar, @NonNull TextView subtitle, @NonNull EditText ticketEditText,
      @NonNull LinearLayout ticketEditTextLayout, @NonNull TextView title) {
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
  public static LayoutOpenTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpenTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_open_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenTicketBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block turns nine null checks into one exit: the first failing lookup leaves id
    // set to its own resource id and skips the constructor call.
    missingId: {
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

      // If ticketEditText is absent while the six views before it exist, the exception names
      // ticketEditText and the last two lookups never run.
      id = R.id.ticketEditText;
      EditText ticketEditText = ViewBindings.findChildViewById(rootView, id);
      if (ticketEditText == null) {
        break missingId;
      }

      id = R.id.ticketEditTextLayout;
      LinearLayout ticketEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketEditTextLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutOpenTicketBinding((LinearLayout) rootView, btn, btnClose, btnDelete, btnSend,
          progressBar, subtitle, ticketEditText, ticketEditTextLayout, title);
    }
    // getResourceName turns the numeric id into package:id/name text so the failure message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
