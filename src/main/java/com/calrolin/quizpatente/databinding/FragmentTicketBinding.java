/*
 * Wraps an inflated ticket-list layout and exposes its root RelativeLayout and six child views,
 * including a RecyclerView, as typed non-null fields. inflate builds R.layout.fragment_ticket and
 * passes it to bind. bind finds each child by id and either returns a complete instance or throws
 * naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentTicketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closedTicketText;

  @NonNull
  public final TextView noTickets;

  @NonNull
  public final TextView openTicketText;

  @NonNull
  public final RecyclerView recyclerTicket;

  @NonNull
  public final LinearLayout selectedBar;

  @NonNull
  public final LinearLayout selector;

  /**
   * Private, so instances come only from bind, after all six views were found.
   */
  private FragmentTicketBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView closedTicketText, @NonNull TextView noTickets,
      @NonNull TextView openTicketText, @NonNull RecyclerView recyclerTicket,
      @NonNull LinearLayout selectedBar, @NonNull LinearLayout selector) {
    this.rootView = rootView;
    this.closedTicketText = closedTicketText;
    this.noTickets = noTickets;
    this.openTicketText = openTicketText;
    this.recyclerTicket = recyclerTicket;
    this.selectedBar = selectedBar;
    this.selector = selector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, with parent used only for layout params. parent must
   * be non-null when attachToParent is true, because the root is then added to it.
   */
  @NonNull
  public static FragmentTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order closedTicketText, noTickets, openTicketText, recyclerTicket,
    // selectedBar, selector. The first null stops the chain and leaves id set to that view's id.
    missingId: {
      id = R.id.closedTicketText;
      TextView closedTicketText = ViewBindings.findChildViewById(rootView, id);
      if (closedTicketText == null) {
        break missingId;
      }

      id = R.id.noTickets;
      TextView noTickets = ViewBindings.findChildViewById(rootView, id);
      if (noTickets == null) {
        break missingId;
      }

      id = R.id.openTicketText;
      TextView openTicketText = ViewBindings.findChildViewById(rootView, id);
      if (openTicketText == null) {
        break missingId;
      }

      id = R.id.recyclerTicket;
      RecyclerView recyclerTicket = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTicket == null) {
        break missingId;
      }

      id = R.id.selectedBar;
      LinearLayout selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      id = R.id.selector;
      LinearLayout selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though every lookup succeeded.
      return new FragmentTicketBinding((RelativeLayout) rootView, closedTicketText, noTickets,
          openTicketText, recyclerTicket, selectedBar, selector);
    }
    // The message carries the full resource name of the missing id. For example, it ends in
    // ":id/selector" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
