/*
 * Binds the message_mine resource, a RelativeLayout root holding an ImageView and a TextView found
 * by id, into a small object of public final fields. Both inflate overloads pass the root to bind,
 * which resolves the two children in order and then calls the private constructor, or throws a
 * NullPointerException naming whichever child was absent first.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class MessageMineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView messageUserPhoto;

  @NonNull
  public final TextView txtMyMessage;

  /**
   * Private, so instances only come from bind with both children already checked for null.
   */
  private MessageMineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView messageUserPhoto, @NonNull TextView txtMyMessage) {
    this.rootView = rootView;
    this.messageUserPhoto = messageUserPhoto;
    this.txtMyMessage = txtMyMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attaching, the root is added to parent after inflation, so parent must be non-null
    // then.
    View root = inflater.inflate(R.layout.message_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageMineBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    // messageUserPhoto is checked first, so if both views are missing, only its id is reported.
    missingId: {
      id = R.id.messageUserPhoto;
      ImageView messageUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (messageUserPhoto == null) {
        break missingId;
      }

      id = R.id.txtMyMessage;
      TextView txtMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMyMessage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here; any other root class throws
      // ClassCastException.
      return new MessageMineBinding((RelativeLayout) rootView, messageUserPhoto, txtMyMessage);
    }
    // The integer id is turned into its readable resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
