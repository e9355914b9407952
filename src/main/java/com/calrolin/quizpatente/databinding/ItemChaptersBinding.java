/*
 * Gives typed access to the views of the item_chapters layout, whose root is a RelativeLayout.
 * inflate creates the layout, optionally adds it to a parent, and hands the root to bind. bind
 * resolves twelve child views by id in a fixed order and takes the root itself, by cast, as
 * itemChapter. The first lookup that returns null stops the process with a NullPointerException
 * naming that id, so a binding exists only when the layout has every listed view. Each field is
 * final and assigned once by the private constructor, so callers may read them at any time without
 * null checks.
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

public final class ItemChaptersBinding implements ViewBinding {
  /**
   * Shares its object with itemChapter; getRoot is the only way out.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chapterPhoto;

  @NonNull
  public final TextView chapterSubtitle;

  @NonNull
  public final TextView chapterTitle;

  /**
   * Declared as a plain View, so the layout may use any view class under this id without breaking
   * the lookup.
   */
  @NonNull
  public final View completionBar;

  @NonNull
  public final LinearLayout completionLayout;

  @NonNull
  public final TextView completionText;

  /**
   * Filled from the root by cast in bind, not by an id lookup.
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

  /**
   * Only bind calls this, after all lookups succeeded, so no argument reaching it is null.
   */
  private ItemChaptersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chapterPhoto,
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
  public static ItemChaptersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChaptersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the parent here only shapes layout params;
    // attachToParent true with a null parent throws a NullPointerException at that addView.
    View root = inflater.inflate(R.layout.item_chapters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns a full binding or throws, so this overload never returns a partial one.
    return bind(root);
  }

  @NonNull
  public static ItemChaptersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The fixed order decides which id is reported: if chapterTitle and lockText are both
      // absent, the message names chapterTitle.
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
      // The lookup only needs a View here, so the type of the found view is never checked against
      // a subclass.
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

      // findChildViewById searches below the root, so the root is cast instead; a root that is not
      // a RelativeLayout throws ClassCastException at this point.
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

      // Runs only once all twelve lookups produced non-null views.
      return new ItemChaptersBinding((RelativeLayout) rootView, chapterPhoto, chapterSubtitle,
          chapterTitle, completionBar, completionLayout, completionText, itemChapter, lockLayout,
          lockText, selectChapter, textLayout, topLayout, totalBar);
    }
    // id holds the last value assigned, which is the id whose lookup failed; its resource name,
    // such as "com.calrolin.quizpatente:id/totalBar", is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
