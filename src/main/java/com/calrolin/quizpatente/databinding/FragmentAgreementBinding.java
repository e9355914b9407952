/*
 * Holds typed references to the views of the agreement screen layout, so callers reach each view
 * without their own id lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which finds every
 * required child by id and builds the object through the private constructor. If any child is
 * absent, bind throws rather than returning a partly filled object, so every field of a returned
 * instance is set. All fields are final and are fixed at construction.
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

/**
 * Instances come only from bind, because the constructor is private, so the non-null markers on
 * the fields hold for every instance a caller can obtain.
 */
public final class FragmentAgreementBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and exposed through getRoot; it must itself be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The five agreement groups repeat one shape: a container, a text view, two checkbox layouts and
   * two inner layouts, each found under its own id.
   */
  @NonNull
  public final RelativeLayout agreement1;

  @NonNull
  public final TextView agreement1Text;

  @NonNull
  public final RelativeLayout agreement1checkbox1;

  @NonNull
  public final RelativeLayout agreement1checkbox2;

  @NonNull
  public final RelativeLayout agreement1layout1;

  @NonNull
  public final RelativeLayout agreement1layout2;

  @NonNull
  public final RelativeLayout agreement2;

  @NonNull
  public final TextView agreement2Text;

  @NonNull
  public final RelativeLayout agreement2checkbox1;

  @NonNull
  public final RelativeLayout agreement2checkbox2;

  @NonNull
  public final RelativeLayout agreement2layout1;

  @NonNull
  public final RelativeLayout agreement2layout2;

  @NonNull
  public final RelativeLayout agreement3;

  @NonNull
  public final TextView agreement3Text;

  @NonNull
  public final RelativeLayout agreement3checkbox1;

  @NonNull
  public final RelativeLayout agreement3checkbox2;

  @NonNull
  public final RelativeLayout agreement3layout1;

  @NonNull
  public final RelativeLayout agreement3layout2;

  @NonNull
  public final RelativeLayout agreement4;

  @NonNull
  public final TextView agreement4Text;

  @NonNull
  public final RelativeLayout agreement4checkbox1;

  @NonNull
  public final RelativeLayout agreement4checkbox2;

  @NonNull
  public final RelativeLayout agreement4layout1;

  @NonNull
  public final RelativeLayout agreement4layout2;

  @NonNull
  public final RelativeLayout agreement5;

  @NonNull
  public final TextView agreement5Text;

  @NonNull
  public final RelativeLayout agreement5checkbox1;

  @NonNull
  public final RelativeLayout agreement5checkbox2;

  @NonNull
  public final RelativeLayout agreement5layout1;

  @NonNull
  public final RelativeLayout agreement5layout2;

  /**
   * These last three views sit outside the five agreement groups and are looked up after them.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout btnSignup;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view exactly as bind found it, with no checks of its own, so callers of this
   * constructor must already have verified that none is null.
   */
  private FragmentAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout agreement1, @NonNull TextView agreement1Text,
      @NonNull RelativeLayout agreement1checkbox1, @NonNull RelativeLayout agreement1checkbox2,
      @NonNull RelativeLayout agreement1layout1, @NonNull RelativeLayout agreement1layout2,
      @NonNull RelativeLayout agreement2, @NonNull TextView agreement2Text,
      @NonNull RelativeLayout agreement2checkbox1, @NonNull RelativeLayout agreement2checkbox2,
      @NonNull RelativeLayout agreement2layout1, @NonNull RelativeLayout agreement2layout2,
      @NonNull RelativeLayout agreement3, @NonNull TextView agreement3Text,
      @NonNull RelativeLayout agreement3checkbox1, @NonNull RelativeLayout agreement3checkbox2,
      @NonNull RelativeLayout agreement3layout1, @NonNull RelativeLayout agreement3layout2,
      @NonNull RelativeLayout agreement4, @NonNull TextView agreement4Text,
      @NonNull RelativeLayout agreement4checkbox1, @NonNull RelativeLayout agreement4checkbox2,
      @NonNull RelativeLayout agreement4layout1, @NonNull RelativeLayout agreement4layout2,
      @NonNull RelativeLayout agreement5, @NonNull TextView agreement5Text,
      @NonNull RelativeLayout agreement5checkbox1, @NonNull RelativeLayout agreement5checkbox2,
      @NonNull RelativeLayout agreement5layout1, @NonNull RelativeLayout agreement5layout2,
      @NonNull ImageView backButton, @NonNull RelativeLayout btnSignup, @NonNull TextView tvTitle) {
    // Plain field assignments in parameter order; a new view must be added to the parameter list,
    // this block and the call in bind together, or the field stays unset.
    this.rootView = rootView;
    this.agreement1 = agreement1;
    this.agreement1Text = agreement1Text;
    this.agreement1checkbox1 = agreement1checkbox1;
    this.agreement1checkbox2 = agreement1checkbox2;
    this.agreement1layout1 = agreement1layout1;
    this.agreement1layout2 = agreement1layout2;
    this.agreement2 = agreement2;
    this.agreement2Text = agreement2Text;
    this.agreement2checkbox1 = agreement2checkbox1;
    this.agreement2checkbox2 = agreement2checkbox2;
    this.agreement2layout1 = agreement2layout1;
    this.agreement2layout2 = agreement2layout2;
    this.agreement3 = agreement3;
    this.agreement3Text = agreement3Text;
    this.agreement3checkbox1 = agreement3checkbox1;
    this.agreement3checkbox2 = agreement3checkbox2;
    this.agreement3layout1 = agreement3layout1;
    this.agreement3layout2 = agreement3layout2;
    this.agreement4 = agreement4;
    this.agreement4Text = agreement4Text;
    this.agreement4checkbox1 = agreement4checkbox1;
    this.agreement4checkbox2 = agreement4checkbox2;
    this.agreement4layout1 = agreement4layout1;
    this.agreement4layout2 = agreement4layout2;
    this.agreement5 = agreement5;
    this.agreement5Text = agreement5Text;
    this.agreement5checkbox1 = agreement5checkbox1;
    this.agreement5checkbox2 = agreement5checkbox2;
    this.agreement5layout1 = agreement5layout1;
    this.agreement5layout2 = agreement5layout2;
    this.backButton = backButton;
    this.btnSignup = btnSignup;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view object passed to bind, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere; the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the view is added to it directly.
   */
  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters that suit parent without
    // attaching the view yet; attachment, if wanted, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_agreement, parent, false);
    // Attaching by hand keeps the returned root as the inflated view itself, so bind receives the
    // layout's own root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id surfaces here as the exception thrown by bind, after the view may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Fails with ClassCastException if rootView is not a RelativeLayout, because the root is cast
   * when the object is built.
   */
  @NonNull
  public static FragmentAgreementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below; only full success
    // reaches the return inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.agreement1;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null when nothing with this id is found there.
      RelativeLayout agreement1 = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order and stop at the first gap, so if both agreement2Text and
      // tvTitle were absent, the error would name agreement2Text only.
      if (agreement1 == null) {
        break missingId;
      }

      id = R.id.agreement1Text;
      TextView agreement1Text = ViewBindings.findChildViewById(rootView, id);
      if (agreement1Text == null) {
        break missingId;
      }

      id = R.id.agreement1checkbox1;
      RelativeLayout agreement1checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (agreement1checkbox1 == null) {
        break missingId;
      }

      id = R.id.agreement1checkbox2;
      RelativeLayout agreement1checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (agreement1checkbox2 == null) {
        break missingId;
      }

      id = R.id.agreement1layout1;
      RelativeLayout agreement1layout1 = ViewBindings.findChildViewById(rootView, id);
      if (agreement1layout1 == null) {
        break missingId;
      }

      id = R.id.agreement1layout2;
      RelativeLayout agreement1layout2 = ViewBindings.findChildViewById(rootView, id);
      if (agreement1layout2 == null) {
        break missingId;
      }

      id = R.id.agreement2;
      RelativeLayout agreement2 = ViewBindings.findChildViewById(rootView, id);
      if (agreement2 == null) {
        break missingId;
      }

      id = R.id.agreement2Text;
      TextView agreement2Text = ViewBindings.findChildViewById(rootView, id);
      if (agreement2Text == null) {
        break missingId;
      }

      id = R.id.agreement2checkbox1;
      RelativeLayout agreement2checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (agreement2checkbox1 == null) {
        break missingId;
      }

      id = R.id.agreement2checkbox2;
      RelativeLayout agreement2checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (agreement2checkbox2 == null) {
        break missingId;
      }

      id = R.id.agreement2layout1;
      RelativeLayout agreement2layout1 = ViewBindings.findChildViewById(rootView, id);
      if (agreement2layout1 == null) {
        break missingId;
      }

      id = R.id.agreement2layout2;
      RelativeLayout agreement2layout2 = ViewBindings.findChildViewById(rootView, id);
      if (agreement2layout2 == null) {
        break missingId;
      }

      id = R.id.agreement3;
      RelativeLayout agreement3 = ViewBindings.findChildViewById(rootView, id);
      if (agreement3 == null) {
        break missingId;
      }

      id = R.id.agreement3Text;
      TextView agreement3Text = ViewBindings.findChildViewById(rootView, id);
      if (agreement3Text == null) {
        break missingId;
      }

      id = R.id.agreement3checkbox1;
      RelativeLayout agreement3checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (agreement3checkbox1 == null) {
        break missingId;
      }

      id = R.id.agreement3checkbox2;
      RelativeLayout agreement3checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (agreement3checkbox2 == null) {
        break missingId;
      }

      id = R.id.agreement3layout1;
      RelativeLayout agreement3layout1 = ViewBindings.findChildViewById(rootView, id);
      if (agreement3layout1 == null) {
        break missingId;
      }

      id = R.id.agreement3layout2;
      RelativeLayout agreement3layout2 = ViewBindings.findChildViewById(rootView, id);
      if (agreement3layout2 == null) {
        break missingId;
      }

      id = R.id.agreement4;
      RelativeLayout agreement4 = ViewBindings.findChildViewById(rootView, id);
      if (agreement4 == null) {
        break missingId;
      }

      id = R.id.agreement4Text;
      TextView agreement4Text = ViewBindings.findChildViewById(rootView, id);
      if (agreement4Text == null) {
        break missingId;
      }

      id = R.id.agreement4checkbox1;
      RelativeLayout agreement4checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (agreement4checkbox1 == null) {
        break missingId;
      }

      id = R.id.agreement4checkbox2;
      RelativeLayout agreement4checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (agreement4checkbox2 == null) {
        break missingId;
      }

      id = R.id.agreement4layout1;
      RelativeLayout agreement4layout1 = ViewBindings.findChildViewById(rootView, id);
      if (agreement4layout1 == null) {
        break missingId;
      }

      id = R.id.agreement4layout2;
      RelativeLayout agreement4layout2 = ViewBindings.findChildViewById(rootView, id);
      if (agreement4layout2 == null) {
        break missingId;
      }

      id = R.id.agreement5;
      RelativeLayout agreement5 = ViewBindings.findChildViewById(rootView, id);
      if (agreement5 == null) {
        break missingId;
      }

      id = R.id.agreement5Text;
      TextView agreement5Text = ViewBindings.findChildViewById(rootView, id);
      if (agreement5Text == null) {
        break missingId;
      }

      id = R.id.agreement5checkbox1;
      RelativeLayout agreement5checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (agreement5checkbox1 == null) {
        break missingId;
      }

      id = R.id.agreement5checkbox2;
      RelativeLayout agreement5checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (agreement5checkbox2 == null) {
        break missingId;
      }

      id = R.id.agreement5layout1;
      RelativeLayout agreement5layout1 = ViewBindings.findChildViewById(rootView, id);
      if (agreement5layout1 == null) {
        break missingId;
      }

      id = R.id.agreement5layout2;
      RelativeLayout agreement5layout2 = ViewBindings.findChildViewById(rootView, id);
      if (agreement5layout2 == null) {
        break missingId;
      }

      // The cast to ImageView is implied by the local's type; a view with this id but another
      // class would fail with a ClassCastException rather than the missing-view error.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      RelativeLayout btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirty-three child lookups succeeded, so every argument here is
      // non-null.
      return new FragmentAgreementBinding((RelativeLayout) rootView, agreement1, agreement1Text,
          agreement1checkbox1, agreement1checkbox2, agreement1layout1, agreement1layout2,
          agreement2, agreement2Text, agreement2checkbox1, agreement2checkbox2, agreement2layout1,
          agreement2layout2, agreement3, agreement3Text, agreement3checkbox1, agreement3checkbox2,
          agreement3layout1, agreement3layout2, agreement4, agreement4Text, agreement4checkbox1,
          agreement4checkbox2, agreement4layout1, agreement4layout2, agreement5, agreement5Text,
          agreement5checkbox1, agreement5checkbox2, agreement5layout1, agreement5layout2, backButton,
          btnSignup, tvTitle);
    }
    // id still holds the value set just before the failed lookup, so this names the first missing
    // view; getResourceName returns the full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException with the resource name so the message identifies which required
    // view the layout lacks, for example one ending in id/tvTitle when that lookup came back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
