/*
 * Holds typed references to the views of the item_ticket layout, whose root is a LinearLayout that
 * also serves as itemTicket. The inflate overloads create the tree and hand its root to bind. bind
 * looks up five children by id in order and throws on the first one that is absent. bind also
 * works on a tree inflated elsewhere.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind takes it from the cast root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout itemTicket;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final ImageView ticketAnswerIcon;

  @NonNull
  public final TextView ticketAnswerText;

  @NonNull
  public final ImageView ticketPhoto;

  @NonNull
  public final TextView ticketText;

  private ItemTicketBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemTicket,
      @NonNull RelativeLayout textLayout, @NonNull ImageView ticketAnswerIcon,
      @NonNull TextView ticketAnswerText, @NonNull ImageView ticketPhoto,
      @NonNull TextView ticketText) {
    this.rootView = rootView;
    this.itemTicket = itemTicket;
    this.textLayout = textLayout;
    this.ticketAnswerIcon = ticketAnswerIcon;
    this.ticketAnswerText = ticketAnswerText;
    this.ticketPhoto = ticketPhoto;
    this.ticketText = ticketText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout root. With
    // attachToParent true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id kept in "id".
    int id;
    // A null from any lookup leaves the block with id set to the view that failed. For example, a
    // missing ticketPhoto after the first three lookups succeed reports ticketPhoto, and
    // ticketText is never searched.
    missingId: {
      // The cast comes first and is unchecked, so a root that is not a LinearLayout throws
      // ClassCastException before any child lookup.
      LinearLayout itemTicket = (LinearLayout) rootView;

      id = R.id.textLayout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.ticketAnswerIcon;
      ImageView ticketAnswerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketAnswerIcon == null) {
        break missingId;
      }

      id = R.id.ticketAnswerText;
      TextView ticketAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (ticketAnswerText == null) {
        break missingId;
      }

      id = R.id.ticketPhoto;
      ImageView ticketPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ticketPhoto == null) {
        break missingId;
      }

      id = R.id.ticketText;
      TextView ticketText = ViewBindings.findChildViewById(rootView, id);
      if (ticketText == null) {
        break missingId;
      }

      return new ItemTicketBinding((LinearLayout) rootView, itemTicket, textLayout,
          ticketAnswerIcon, ticketAnswerText, ticketPhoto, ticketText);
    }
    // Resolves the failing id to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
