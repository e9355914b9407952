/*
 * Binds the item_topics layout, a RelativeLayout root with twelve looked-up children, into one
 * object of final, typed fields. Inflation and binding are split: the inflate overloads only
 * create the tree and optionally attach it, while bind does every lookup. Because of this split, a
 * separately inflated view can be bound with bind alone. The root doubles as itemChapter.
 * completionBar is kept as a plain View, so callers get no narrower type for it.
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

public final class ItemTopicsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chapterPhoto;

  @NonNull
  public final TextView chapterSubtitle;

  @NonNull
  public final TextView chapterTitle;

  /**
   * Typed only as View, so bind accepts any view type carrying this id, and callers needing more
   * must cast.
   */
  @NonNull
  public final View completionBar;

  @NonNull
  public final LinearLayout completionLayout;

  @NonNull
  public final TextView completionText;

  /**
   * Same object as rootView, assigned from the cast root in bind.
   */
  @NonNull
  public final RelativeLayout itemChapter;

  @NonNull
  public final LinearLayout lockLayout;

  @NonNull
  public final TextView lockText;

  @NonNull
  public final ImageView selectChapter;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final LinearLayout totalBar;

  private ItemTopicsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chapterPhoto,
      @NonNull TextView chapterSubtitle, @NonNull TextView chapterTitle,
      @NonNull View completionBar, @NonNull LinearLayout completionLayout,
      @NonNull TextView completionText, @NonNull RelativeLayout itemChapter,
      @NonNull LinearLayout lockLayout, @NonNull TextView lockText,
      @NonNull ImageView selectChapter, @NonNull RelativeLayout textLayout,
      @NonNull RelativeLayout topLayout, @NonNull LinearLayout totalBar) {
    this.rootView = rootView;
    this.chapterPhoto = chapterPhoto;
    this.chapterSubtitle = chapterSubtitle;
    this.chapterTitle = chapterTitle;
    this.completionBar = completionBar;
    this.completionLayout = completionLayout;
    this.completionText = completionText;
    this.itemChapter = itemChapter;
    this.lockLayout = lockLayout;
    this.lockText = lockText;
    this.selectChapter = selectChapter;
    this.textLayout = textLayout;
    this.topLayout = topLayout;
    this.totalBar = totalBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself. Attachment, if requested,
    // happens on the next lines and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id kept in "id".
    int id;
    // Twelve lookups run in field order. The first null exits with id still naming that view, so
    // later views are not searched and only one missing id is reported per call.
    missingId: {
      id = R.id.chapterPhoto;
      ImageView chapterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (chapterPhoto == null) {
        break missingId;
      }

      id = R.id.chapterSubtitle;
      TextView chapterSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterSubtitle == null) {
        break missingId;
      }

      id = R.id.chapterTitle;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.completionBar;
      View completionBar = ViewBindings.findChildViewById(rootView, id);
      if (completionBar == null) {
        break missingId;
      }

      id = R.id.completionLayout;
      LinearLayout completionLayout = ViewBindings.findChildViewById(rootView, id);
      if (completionLayout == null) {
        break missingId;
      }

      id = R.id.completionText;
      TextView completionText = ViewBindings.findChildViewById(rootView, id);
      if (completionText == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, placed between completionText and
      // lockLayout. A root that is not a RelativeLayout throws ClassCastException here, after the
      // first six lookups have passed.
      RelativeLayout itemChapter = (RelativeLayout) rootView;

      id = R.id.lockLayout;
      LinearLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.lockText;
      TextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      id = R.id.selectChapter;
      ImageView selectChapter = ViewBindings.findChildViewById(rootView, id);
      if (selectChapter == null) {
        break missingId;
      }

      id = R.id.textLayout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.totalBar;
      LinearLayout totalBar = ViewBindings.findChildViewById(rootView, id);
      if (totalBar == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts yield the same object.
      return new ItemTopicsBinding((RelativeLayout) rootView, chapterPhoto, chapterSubtitle,
          chapterTitle, completionBar, completionLayout, completionText, itemChapter, lockLayout,
          lockText, selectChapter, textLayout, topLayout, totalBar);
    }
    // Builds the message from the full resource name of the first missing id. For example, a
    // layout lacking lockText reports that name even if selectChapter is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
