/*
 * Binds R.layout.layout_message_ticket, whose LinearLayout root holds an ImageView and a
 * FragmentContainerView, to two final fields plus getRoot. Both inflate overloads delegate to
 * bind. bind requires both children by id before building the binding, so neither field is ever
 * null on a returned instance.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutMessageTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final androidx.fragment.app.FragmentContainerView messageTicketController;

  private LayoutMessageTicketBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull androidx.fragment.app.FragmentContainerView messageTicketController) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.messageTicketController = messageTicketController;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout itself, which bind needs as its
    // root. Attaching to parent happens only through addView below, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_message_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageTicketBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.messageTicketController;
      // This class only holds the container view; it puts no fragment into it.
      androidx.fragment.app.FragmentContainerView messageTicketController = ViewBindings.findChildViewById(rootView, id);
      if (messageTicketController == null) {
        break missingId;
      }

      // This is reached only when both lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new LayoutMessageTicketBinding((LinearLayout) rootView, btnClose,
          messageTicketController);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
