/*
 * Binds the item_privacy layout, with title and body texts, agree and don't-agree texts, and two
 * pairs of checkbox containers. inflate produces the tree and bind resolves the nine child views
 * by id in field order. The root LinearLayout is also exposed as itemQuestion. The first missing
 * child aborts binding with an exception that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final RelativeLayout checkImageView1;

  @NonNull
  public final RelativeLayout checkImageView2;

  @NonNull
  public final RelativeLayout checkbox1;

  @NonNull
  public final RelativeLayout checkbox2;

  @NonNull
  public final TextView dontAgree;

  /**
   * Not a separate view: bind sets this to the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout itemQuestion;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private ItemPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull LinearLayout agreementLayout, @NonNull RelativeLayout checkImageView1,
      @NonNull RelativeLayout checkImageView2, @NonNull RelativeLayout checkbox1,
      @NonNull RelativeLayout checkbox2, @NonNull TextView dontAgree,
      @NonNull LinearLayout itemQuestion, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.agree = agree;
    this.agreementLayout = agreementLayout;
    this.checkImageView1 = checkImageView1;
    this.checkImageView2 = checkImageView2;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.dontAgree = dontAgree;
    this.itemQuestion = itemQuestion;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation while attaching is done by addView.
    // Passing attachToParent true with a null parent reaches parent.addView and fails there.
    View root = inflater.inflate(R.layout.item_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups share one id variable that is always set before its search. If, say, agree
    // through checkbox2 are found but dontAgree is not, the break leaves id equal to
    // R.id.dontAgree and the message names it.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.agreementLayout;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.checkImageView1;
      RelativeLayout checkImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView1 == null) {
        break missingId;
      }

      id = R.id.checkImageView2;
      RelativeLayout checkImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView2 == null) {
        break missingId;
      }

      id = R.id.checkbox1;
      RelativeLayout checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      RelativeLayout checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.dontAgree;
      TextView dontAgree = ViewBindings.findChildViewById(rootView, id);
      if (dontAgree == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id, so this step cannot break out of the block.
      // The root must be a LinearLayout.
      LinearLayout itemQuestion = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Returns only after every lookup succeeded. The root is passed twice, once as rootView and
      // once as itemQuestion.
      return new ItemPrivacyBinding((LinearLayout) rootView, agree, agreementLayout, checkImageView1,
          checkImageView2, checkbox1, checkbox2, dontAgree, itemQuestion, text, title);
    }
    // Runs only when a lookup broke out of the block, turning the pending id into its resource
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
