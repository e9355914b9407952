/*
 * Binds the email signup layout: a RelativeLayout root plus twenty-three child views, namely text
 * fields and their layouts, checkbox containers, text links, images and a submit container.
 * inflate builds the tree from fragment_signup_email, optionally attaches it, and passes the root
 * to bind. bind resolves each child by ID in a fixed order and builds the binding only when all
 * are found. Otherwise it throws a NullPointerException naming the first missing ID. The binding
 * stores nothing beyond these final view references, so all interaction happens on the views
 * themselves.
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

public final class FragmentSignupEmailBinding implements ViewBinding {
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

  @NonNull
  public final TextView signupPrivacyAcceptation;

  @NonNull
  public final TextView signupTermsAcceptation;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView tvTitle;

  /**
   * Seven parameters share the RelativeLayout type and several share TextView or EditText.
   * Swapping two of them in the call from bind would still compile but wire fields to the wrong
   * views, so argument order must match the parameter list.
   */
  private FragmentSignupEmailBinding(@NonNull RelativeLayout rootView,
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
      @NonNull TextView terms, @NonNull TextView tvTitle) {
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
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Exposes the root as a RelativeLayout, the type bind casts it to.
    return rootView;
  }

  @NonNull
  public static FragmentSignupEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching here would make inflate return the parent
    // instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_signup_email, parent, false);
    // parent.addView runs only when requested, and a null parent with attachToParent true throws
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any lookup jumps past the constructor call to the error path. Because id is
    // reassigned before each lookup, it identifies exactly the view that failed.
    missingId: {
      // Lookups run top to bottom. If backButton and spinner were both absent, the exception would
      // name only backButton.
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

      // The checkImageView views are declared as RelativeLayout, so the layout must use
      // RelativeLayout or a subclass for these IDs. Otherwise the inferred cast throws
      // ClassCastException.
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

      // Each EditText is paired with a LinearLayout found separately under its own ID. Both must
      // be present for bind to succeed.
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

      // This ID is written in snake_case in the layout while the field uses camelCase. Renaming
      // the layout ID changes the R.id constant this line refers to.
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

      // tvTitle is the last lookup, so reaching the constructor means all twenty-three views were
      // found.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to RelativeLayout is unchecked by the lookups above and throws
      // ClassCastException if the layout's root has another type.
      return new FragmentSignupEmailBinding((RelativeLayout) rootView, backButton, btn, btnSeePass,
          btnSignup, checkImageView1, checkImageView2, checkImageView3, checkbox1, checkbox2,
          checkbox3, emailEditText, emailEditTextLayout, nameEditText, nameEditTextLayout, over16,
          passEditText, passEditTextLayout, privacyPolicy, signupPrivacyAcceptation,
          signupTermsAcceptation, spinner, terms, tvTitle);
    }
    // The message shows the layout's ID, not the field name. For example: "Missing required view
    // with ID: com.calrolin.quizpatente:id/signup_terms_acceptation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
