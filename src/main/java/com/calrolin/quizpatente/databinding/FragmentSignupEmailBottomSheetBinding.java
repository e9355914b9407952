/*
 * Holds typed references to the views of the fragment_signup_email_bottom_sheet layout, so callers
 * reach each widget without doing their own lookups. Callers either inflate the layout through one
 * of the two inflate methods, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up the twenty-five child ids in a fixed order. It stops at the first id that is
 * absent and throws with that id's resource name. Only when every lookup succeeds does it call the
 * private constructor, whose fields are all final and assigned once.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

/**
 * Instances come only from bind, since the constructor is private, and generic ViewBinding code
 * reaches the layout through getRoot.
 */
public final class FragmentSignupEmailBottomSheetBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot, which narrows the
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView btnSeePass;

  @NonNull
  public final RelativeLayout btnSignup;

  /**
   * Typed RelativeLayout like checkbox1 to checkbox3, so casting this field to ImageView would
   * fail at runtime.
   */
  @NonNull
  public final RelativeLayout checkImageView1;

  @NonNull
  public final RelativeLayout checkImageView2;

  @NonNull
  public final RelativeLayout checkImageView3;

  @NonNull
  public final RelativeLayout checkbox1;

  @NonNull
  public final RelativeLayout checkbox2;

  @NonNull
  public final RelativeLayout checkbox3;

  /**
   * Each of the three EditText fields pairs with a LinearLayout field of the same name plus
   * Layout; both are looked up separately, and both must exist.
   */
  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final LinearLayout emailEditTextLayout;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final LinearLayout nameEditTextLayout;

  @NonNull
  public final TextView over16;

  @NonNull
  public final EditText passEditText;

  @NonNull
  public final LinearLayout passEditTextLayout;

  @NonNull
  public final TextView privacyPolicy;

  /**
   * Bound from the snake_case id signup_privacy_acceptation, so search the layout for the
   * underscore name rather than this camel-case field name.
   */
  @NonNull
  public final TextView signupPrivacyAcceptation;

  @NonNull
  public final TextView signupTermsAcceptation;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final TextView terms;

  @NonNull
  public final ImageView tick1;

  @NonNull
  public final ImageView tick2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Being private makes bind the only way to build an instance, so each argument has already
   * passed its null check; the constructor just stores references.
   */
  private FragmentSignupEmailBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView btn, @NonNull ImageView btnSeePass,
      @NonNull RelativeLayout btnSignup, @NonNull RelativeLayout checkImageView1,
      @NonNull RelativeLayout checkImageView2, @NonNull RelativeLayout checkImageView3,
      @NonNull RelativeLayout checkbox1, @NonNull RelativeLayout checkbox2,
      @NonNull RelativeLayout checkbox3, @NonNull EditText emailEditText,
      @NonNull LinearLayout emailEditTextLayout, @NonNull EditText nameEditText,
      @NonNull LinearLayout nameEditTextLayout, @NonNull TextView over16,
      @NonNull EditText passEditText, @NonNull LinearLayout passEditTextLayout,
      @NonNull TextView privacyPolicy, @NonNull TextView signupPrivacyAcceptation,
      @NonNull TextView signupTermsAcceptation, @NonNull ImageView spinner,
      @NonNull TextView terms, @NonNull ImageView tick1, @NonNull ImageView tick2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btn = btn;
    this.btnSeePass = btnSeePass;
    this.btnSignup = btnSignup;
    this.checkImageView1 = checkImageView1;
    this.checkImageView2 = checkImageView2;
    this.checkImageView3 = checkImageView3;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.emailEditText = emailEditText;
    this.emailEditTextLayout = emailEditTextLayout;
    this.nameEditText = nameEditText;
    this.nameEditTextLayout = nameEditTextLayout;
    this.over16 = over16;
    this.passEditText = passEditText;
    this.passEditTextLayout = passEditTextLayout;
    this.privacyPolicy = privacyPolicy;
    this.signupPrivacyAcceptation = signupPrivacyAcceptation;
    this.signupTermsAcceptation = signupTermsAcceptation;
    this.spinner = spinner;
    this.terms = terms;
    this.tick1 = tick1;
    this.tick2 = tick2;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root that bind received, typed as RelativeLayout rather than the plain View
   * the interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout params cannot be resolved against a container, and the
   * view is left detached.
   */
  @NonNull
  public static FragmentSignupEmailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentSignupEmailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root itself rather than the
    // parent, which bind needs, while a non-null parent still supplies layout params for that
    // root.
    View root = inflater.inflate(R.layout.fragment_signup_email_bottom_sheet, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the caller the attached view it asked for without
      // changing which view bind receives.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that contains every required id; otherwise this method
   * throws a NullPointerException or a ClassCastException.
   */
  @NonNull
  public static FragmentSignupEmailBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is the single exit for failures: any break skips the return and falls
    // through to the throw, with id still holding the lookup that failed.
    missingId: {
      // Lookups run in field order, so only the first absent view is reported; if both btn and
      // tvTitle are missing, the message names btn.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnSeePass;
      ImageView btnSeePass = ViewBindings.findChildViewById(rootView, id);
      if (btnSeePass == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      RelativeLayout btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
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

      id = R.id.checkImageView3;
      RelativeLayout checkImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView3 == null) {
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

      id = R.id.checkbox3;
      RelativeLayout checkbox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox3 == null) {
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

      id = R.id.over16;
      TextView over16 = ViewBindings.findChildViewById(rootView, id);
      if (over16 == null) {
        break missingId;
      }

      id = R.id.passEditText;
      EditText passEditText = ViewBindings.findChildViewById(rootView, id);
      if (passEditText == null) {
        break missingId;
      }

      id = R.id.passEditTextLayout;
      LinearLayout passEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (passEditTextLayout == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.signup_privacy_acceptation;
      TextView signupPrivacyAcceptation = ViewBindings.findChildViewById(rootView, id);
      if (signupPrivacyAcceptation == null) {
        break missingId;
      }

      id = R.id.signup_terms_acceptation;
      TextView signupTermsAcceptation = ViewBindings.findChildViewById(rootView, id);
      if (signupTermsAcceptation == null) {
        break missingId;
      }

      id = R.id.spinner;
      ImageView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.tick1;
      ImageView tick1 = ViewBindings.findChildViewById(rootView, id);
      if (tick1 == null) {
        break missingId;
      }

      id = R.id.tick2;
      ImageView tick2 = ViewBindings.findChildViewById(rootView, id);
      if (tick2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new FragmentSignupEmailBottomSheetBinding((RelativeLayout) rootView, backButton, btn,
          btnSeePass, btnSignup, checkImageView1, checkImageView2, checkImageView3, checkbox1,
          checkbox2, checkbox3, emailEditText, emailEditTextLayout, nameEditText,
          nameEditTextLayout, over16, passEditText, passEditTextLayout, privacyPolicy,
          signupPrivacyAcceptation, signupTermsAcceptation, spinner, terms, tick1, tick2, tvTitle);
    }
    // Turns the numeric id into its full resource name, of the form package:id/btn when the btn
    // lookup failed, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; the message names only the first
    // missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
