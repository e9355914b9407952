/*
 * Inflates or wraps a message layout and looks up its photo ImageView and message TextView by id,
 * keeping them in final fields so callers need no further lookups. Both inflate overloads end in
 * bind, which finds each child and passes them to the private constructor. If either child is
 * missing, bind throws instead of returning a partial binding.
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

public final class MessageOtherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView messageSchoolPhoto;

  @NonNull
  public final TextView txtOtherMessage;

  private MessageOtherBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView messageSchoolPhoto, @NonNull TextView txtOtherMessage) {
    this.rootView = rootView;
    this.messageSchoolPhoto = messageSchoolPhoto;
    this.txtOtherMessage = txtOtherMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.message_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOtherBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Each break skips the return and jumps to the error path, with id still set to the lookup
    // that failed.
    missingId: {
      id = R.id.messageSchoolPhoto;
      ImageView messageSchoolPhoto = ViewBindings.findChildViewById(rootView, id);
      if (messageSchoolPhoto == null) {
        break missingId;
      }

      id = R.id.txtOtherMessage;
      TextView txtOtherMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherMessage == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout, or this cast throws ClassCastException.
      return new MessageOtherBinding((RelativeLayout) rootView, messageSchoolPhoto,
          txtOtherMessage);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
