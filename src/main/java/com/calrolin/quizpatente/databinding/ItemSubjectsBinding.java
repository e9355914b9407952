/*
 * Wraps a view tree inflated from R.layout.item_subjects and exposes six descendants plus the root
 * itself as final fields. Either inflate overload ends in bind, which takes the root as
 * itemSubject, looks up the rest by id, and only then calls the private constructor. The first
 * absent id makes bind throw instead.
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

public final class ItemSubjectsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the private root, assigned in bind without a lookup.
   */
  @NonNull
  public final RelativeLayout itemSubject;

  @NonNull
  public final ImageView subjectPhoto;

  @NonNull
  public final TextView subjectSubtitle;

  @NonNull
  public final TextView subjectTitle;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final LinearLayout verificationLayout;

  @NonNull
  public final TextView verificationText;

  private ItemSubjectsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemSubject, @NonNull ImageView subjectPhoto,
      @NonNull TextView subjectSubtitle, @NonNull TextView subjectTitle,
      @NonNull RelativeLayout textLayout, @NonNull LinearLayout verificationLayout,
      @NonNull TextView verificationText) {
    this.rootView = rootView;
    this.itemSubject = itemSubject;
    this.subjectPhoto = subjectPhoto;
    this.subjectSubtitle = subjectSubtitle;
    this.subjectTitle = subjectTitle;
    this.textLayout = textLayout;
    this.verificationLayout = verificationLayout;
    this.verificationText = verificationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the item root that bind expects. attachToParent
    // true then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_subjects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectsBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path below knows which id failed.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing-id check.
      RelativeLayout itemSubject = (RelativeLayout) rootView;

      id = R.id.subjectPhoto;
      ImageView subjectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (subjectPhoto == null) {
        break missingId;
      }

      id = R.id.subjectSubtitle;
      TextView subjectSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (subjectSubtitle == null) {
        break missingId;
      }

      id = R.id.subjectTitle;
      TextView subjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (subjectTitle == null) {
        break missingId;
      }

      id = R.id.textLayout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Lookups go in a fixed order, so the reported view is the first one absent in that order.
      id = R.id.verificationLayout;
      LinearLayout verificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationLayout == null) {
        break missingId;
      }

      id = R.id.verificationText;
      TextView verificationText = ViewBindings.findChildViewById(rootView, id);
      if (verificationText == null) {
        break missingId;
      }

      return new ItemSubjectsBinding((RelativeLayout) rootView, itemSubject, subjectPhoto,
          subjectSubtitle, subjectTitle, textLayout, verificationLayout, verificationText);
    }
    // For example, if subjectPhoto is found but subjectSubtitle is not, id is R.id.subjectSubtitle
    // here and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
