/*
 * Wraps a view tree inflated from R.layout.item_stats_chapter and exposes twelve descendant views
 * plus the root itself as final fields. Either inflate overload ends in bind, which looks up each
 * descendant by id in a fixed order and, only when all are found, passes them to the private
 * constructor. On the first missing id bind throws instead, so a caller gets either a complete
 * binding or none. Instances hold nothing but these view references.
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

public final class ItemStatsChapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answerProgressBar;

  @NonNull
  public final ImageView chapterPhoto;

  @NonNull
  public final TextView chapterSubtitle;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final LinearLayout completionLayout;

  @NonNull
  public final TextView completionText;

  /**
   * Refers to the same view as the private root, because bind assigns it from rootView rather than
   * searching for it.
   */
  @NonNull
  public final RelativeLayout itemChapter;

  /**
   * Typed as a plain View, so whatever widget the layout uses under this id is accepted without a
   * cast.
   */
  @NonNull
  public final View progressBarCorrect;

  @NonNull
  public final View progressBarWrong;

  @NonNull
  public final TextView proveText;

  @NonNull
  public final RelativeLayout signupLayout;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final RelativeLayout topLayout;

  private ItemStatsChapterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answerProgressBar, @NonNull ImageView chapterPhoto,
      @NonNull TextView chapterSubtitle, @NonNull TextView chapterTitle,
      @NonNull LinearLayout completionLayout, @NonNull TextView completionText,
      @NonNull RelativeLayout itemChapter, @NonNull View progressBarCorrect,
      @NonNull View progressBarWrong, @NonNull TextView proveText,
      @NonNull RelativeLayout signupLayout, @NonNull RelativeLayout textLayout,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.answerProgressBar = answerProgressBar;
    this.chapterPhoto = chapterPhoto;
    this.chapterSubtitle = chapterSubtitle;
    this.chapterTitle = chapterTitle;
    this.completionLayout = completionLayout;
    this.completionText = completionText;
    this.itemChapter = itemChapter;
    this.progressBarCorrect = progressBarCorrect;
    this.progressBarWrong = progressBarWrong;
    this.proveText = proveText;
    this.signupLayout = signupLayout;
    this.textLayout = textLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatsChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout parameters derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatsChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToParent false in the inflate call itself so that it returns the inflated root
    // for bind. Attaching afterwards with true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stats_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatsChapterBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error path can name the view whose lookup failed.
    int id;
    missingId: {
      id = R.id.answerProgressBar;
      LinearLayout answerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (answerProgressBar == null) {
        break missingId;
      }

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

      // Taken from the root without a lookup. The cast fails with ClassCastException if the root
      // is not a RelativeLayout, after the first six lookups have passed.
      RelativeLayout itemChapter = (RelativeLayout) rootView;

      id = R.id.progressBarCorrect;
      View progressBarCorrect = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCorrect == null) {
        break missingId;
      }

      id = R.id.progressBarWrong;
      View progressBarWrong = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWrong == null) {
        break missingId;
      }

      id = R.id.proveText;
      TextView proveText = ViewBindings.findChildViewById(rootView, id);
      if (proveText == null) {
        break missingId;
      }

      id = R.id.signupLayout;
      RelativeLayout signupLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLayout == null) {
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

      return new ItemStatsChapterBinding((RelativeLayout) rootView, answerProgressBar, chapterPhoto,
          chapterSubtitle, chapterTitle, completionLayout, completionText, itemChapter,
          progressBarCorrect, progressBarWrong, proveText, signupLayout, textLayout, topLayout);
    }
    // For example, a layout missing only proveText passes eight lookups, breaks with id equal to
    // R.id.proveText, and the thrown message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
