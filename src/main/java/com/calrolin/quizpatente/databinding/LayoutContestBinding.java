/*
 * Binds the views of the layout_contest layout resource to typed fields, with a FrameLayout as
 * root. inflate builds the view tree and passes its root to bind. bind performs 30 lookups by ID
 * in the order of the constructor's parameters and calls the private constructor only after every
 * one succeeds. The first absent child ends binding with a NullPointerException that names its
 * resource ID, so callers get either a complete binding or an exception. Each field refers to the
 * view in the inflated tree, so reading or changing a field acts on that view.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutContestBinding implements ViewBinding {
  /**
   * Root returned by getRoot(). Unlike the other fields, it is not looked up by ID; it is the view
   * given to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout btnContest;

  @NonNull
  public final TextView btnContestText;

  @NonNull
  public final RelativeLayout checkImageView1;

  @NonNull
  public final RelativeLayout checkbox1;

  /**
   * Each EditText field here has a LinearLayout field and a TextView field with the same prefix.
   * bind looks up all three separately, so each needs its own ID in the layout.
   */
  @NonNull
  public final EditText emailConfirmationEditText;

  @NonNull
  public final LinearLayout emailConfirmationEditTextLayout;

  @NonNull
  public final TextView emailConfirmationTitle;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final LinearLayout emailEditTextLayout;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final LinearLayout nameEditTextLayout;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final EditText parentEmailEditText;

  @NonNull
  public final LinearLayout parentEmailEditTextLayout;

  @NonNull
  public final TextView parentEmailSubtitle;

  @NonNull
  public final TextView parentEmailTitle;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final LinearLayout phoneEditTextLayout;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final RelativeLayout showAllRules;

  @NonNull
  public final TextView showAllRulesText;

  /**
   * Bound from R.id.signup_terms_acceptation; the underscored resource ID becomes this camel-case
   * field name.
   */
  @NonNull
  public final TextView signupTermsAcceptation;

  /**
   * Separate from subtitle below. The two fields differ only in letter case and come from distinct
   * IDs, R.id.subTitle and R.id.subtitle.
   */
  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final EditText surnameEditText;

  @NonNull
  public final LinearLayout surnameEditTextLayout;

  @NonNull
  public final TextView surnameTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances. Many parameters share a type, so arguments passed out
   * of order would still compile yet wire views to the wrong fields; the call in bind lists them
   * in this same order.
   */
  private LayoutContestBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull RelativeLayout btnContest, @NonNull TextView btnContestText,
      @NonNull RelativeLayout checkImageView1, @NonNull RelativeLayout checkbox1,
      @NonNull EditText emailConfirmationEditText,
      @NonNull LinearLayout emailConfirmationEditTextLayout,
      @NonNull TextView emailConfirmationTitle, @NonNull EditText emailEditText,
      @NonNull LinearLayout emailEditTextLayout, @NonNull TextView emailTitle,
      @NonNull EditText nameEditText, @NonNull LinearLayout nameEditTextLayout,
      @NonNull TextView nameTitle, @NonNull EditText parentEmailEditText,
      @NonNull LinearLayout parentEmailEditTextLayout, @NonNull TextView parentEmailSubtitle,
      @NonNull TextView parentEmailTitle, @NonNull EditText phoneEditText,
      @NonNull LinearLayout phoneEditTextLayout, @NonNull TextView phoneTitle,
      @NonNull RelativeLayout showAllRules, @NonNull TextView showAllRulesText,
      @NonNull TextView signupTermsAcceptation, @NonNull TextView subTitle,
      @NonNull TextView subtitle, @NonNull EditText surnameEditText,
      @NonNull LinearLayout surnameEditTextLayout, @NonNull TextView surnameTitle,
      @NonNull TextView title) {
    // Only stores references; no view is inspected or altered, so building a binding has no effect
    // on the layout.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContest = btnContest;
    this.btnContestText = btnContestText;
    this.checkImageView1 = checkImageView1;
    this.checkbox1 = checkbox1;
    this.emailConfirmationEditText = emailConfirmationEditText;
    this.emailConfirmationEditTextLayout = emailConfirmationEditTextLayout;
    this.emailConfirmationTitle = emailConfirmationTitle;
    this.emailEditText = emailEditText;
    this.emailEditTextLayout = emailEditTextLayout;
    this.emailTitle = emailTitle;
    this.nameEditText = nameEditText;
    this.nameEditTextLayout = nameEditTextLayout;
    this.nameTitle = nameTitle;
    this.parentEmailEditText = parentEmailEditText;
    this.parentEmailEditTextLayout = parentEmailEditTextLayout;
    this.parentEmailSubtitle = parentEmailSubtitle;
    this.parentEmailTitle = parentEmailTitle;
    this.phoneEditText = phoneEditText;
    this.phoneEditTextLayout = phoneEditTextLayout;
    this.phoneTitle = phoneTitle;
    this.showAllRules = showAllRules;
    this.showAllRulesText = showAllRulesText;
    this.signupTermsAcceptation = signupTermsAcceptation;
    this.subTitle = subTitle;
    this.subtitle = subtitle;
    this.surnameEditText = surnameEditText;
    this.surnameEditTextLayout = surnameEditTextLayout;
    this.surnameTitle = surnameTitle;
    this.title = title;
  }

  /**
   * The covariant return type FrameLayout matches the cast in bind, so callers get the root
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when attachToParent is true. Attaching happens in addView below, after
    // inflation has used parent for layout params, and in that case it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_contest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // break missingId jumps past the return to the code after the block and skips all later
    // lookups. Only a run in which all 30 lookups return a view reaches the constructor.
    missingId: {
      id = R.id.btnClose;
      // The generic lookup is assigned to ImageView, so a view with this ID but another type
      // throws ClassCastException rather than breaking to missingId.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The lookups do not depend on each other's results. Their order matters only for which
      // missing ID is reported first.
      id = R.id.btnContest;
      RelativeLayout btnContest = ViewBindings.findChildViewById(rootView, id);
      if (btnContest == null) {
        break missingId;
      }

      id = R.id.btnContestText;
      TextView btnContestText = ViewBindings.findChildViewById(rootView, id);
      if (btnContestText == null) {
        break missingId;
      }

      id = R.id.checkImageView1;
      RelativeLayout checkImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView1 == null) {
        break missingId;
      }

      id = R.id.checkbox1;
      RelativeLayout checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.emailConfirmationEditText;
      EditText emailConfirmationEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailConfirmationEditText == null) {
        break missingId;
      }

      id = R.id.emailConfirmationEditTextLayout;
      LinearLayout emailConfirmationEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailConfirmationEditTextLayout == null) {
        break missingId;
      }

      id = R.id.emailConfirmationTitle;
      TextView emailConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailEditTextLayout;
      LinearLayout emailEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailEditTextLayout == null) {
        break missingId;
      }

      // Worked case: if emailTitle is absent, id is left at R.id.emailTitle. The name, phone,
      // surname and other later lookups never run, and the exception names emailTitle.
      id = R.id.emailTitle;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameEditTextLayout;
      LinearLayout nameEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameEditTextLayout == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.parentEmailEditText;
      EditText parentEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (parentEmailEditText == null) {
        break missingId;
      }

      id = R.id.parentEmailEditTextLayout;
      LinearLayout parentEmailEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentEmailEditTextLayout == null) {
        break missingId;
      }

      id = R.id.parentEmailSubtitle;
      TextView parentEmailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (parentEmailSubtitle == null) {
        break missingId;
      }

      id = R.id.parentEmailTitle;
      TextView parentEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentEmailTitle == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phoneEditTextLayout;
      LinearLayout phoneEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditTextLayout == null) {
        break missingId;
      }

      id = R.id.phoneTitle;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.showAllRules;
      RelativeLayout showAllRules = ViewBindings.findChildViewById(rootView, id);
      if (showAllRules == null) {
        break missingId;
      }

      id = R.id.showAllRulesText;
      TextView showAllRulesText = ViewBindings.findChildViewById(rootView, id);
      if (showAllRulesText == null) {
        break missingId;
      }

      // Renaming this ID in the layout removes the R.id constant, so this line stops compiling
      // until it is updated.
      id = R.id.signup_terms_acceptation;
      TextView signupTermsAcceptation = ViewBindings.findChildViewById(rootView, id);
      if (signupTermsAcceptation == null) {
        break missingId;
      }

      // If this view is absent, binding stops here even when a view with R.id.subtitle exists; the
      // two IDs never stand in for each other.
      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.surnameEditText;
      EditText surnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (surnameEditText == null) {
        break missingId;
      }

      id = R.id.surnameEditTextLayout;
      LinearLayout surnameEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (surnameEditTextLayout == null) {
        break missingId;
      }

      id = R.id.surnameTitle;
      TextView surnameTitle = ViewBindings.findChildViewById(rootView, id);
      if (surnameTitle == null) {
        break missingId;
      }

      // title is searched last, so it is reported only when every other child is present.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view exception.
      return new LayoutContestBinding((FrameLayout) rootView, btnClose, btnContest, btnContestText,
          checkImageView1, checkbox1, emailConfirmationEditText, emailConfirmationEditTextLayout,
          emailConfirmationTitle, emailEditText, emailEditTextLayout, emailTitle, nameEditText,
          nameEditTextLayout, nameTitle, parentEmailEditText, parentEmailEditTextLayout,
          parentEmailSubtitle, parentEmailTitle, phoneEditText, phoneEditTextLayout, phoneTitle,
          showAllRules, showAllRulesText, signupTermsAcceptation, subTitle, subtitle,
          surnameEditText, surnameEditTextLayout, surnameTitle, title);
    }
    // getResourceName turns the numeric ID into its full name for the message, e.g.
    // com.calrolin.quizpatente:id/phoneTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed prefix. bind therefore never returns a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
