/*
 * Turns the layout_signup_google resource into an object whose public final fields point straight
 * at its named descendant views, so callers need neither findViewById nor casts. Both inflate
 * overloads end in bind, which looks the views up one by one in a fixed order. Only when every
 * lookup succeeds does bind pass them to the private constructor; otherwise it throws, naming the
 * first id that was absent. Apart from the views themselves the object holds no state, and getRoot
 * returns the RelativeLayout the lookups started from.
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

/**
 * Instances come only from bind, because the constructor is private, and they never change after
 * construction since every field is final.
 */
public final class LayoutSignupGoogleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout btnSignup;

  /**
   * checkImageView1 to checkImageView3 are typed as RelativeLayout, not ImageView; if the layout
   * declares another class, bind fails with ClassCastException at the assignment after the lookup.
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

  @NonNull
  public final TextView over16;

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
  public final ImageView tick1;

  @NonNull
  public final ImageView tick2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userPhoto;

  /**
   * Only stores references: the null and type checks have already happened in bind, its sole
   * caller.
   */
  private LayoutSignupGoogleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView btn, @NonNull RelativeLayout btnSignup,
      @NonNull RelativeLayout checkImageView1, @NonNull RelativeLayout checkImageView2,
      @NonNull RelativeLayout checkImageView3, @NonNull RelativeLayout checkbox1,
      @NonNull RelativeLayout checkbox2, @NonNull RelativeLayout checkbox3, @NonNull TextView over16,
      @NonNull TextView privacyPolicy, @NonNull TextView signupPrivacyAcceptation,
      @NonNull TextView signupTermsAcceptation, @NonNull ImageView spinner, @NonNull TextView terms,
      @NonNull ImageView tick1, @NonNull ImageView tick2, @NonNull TextView tvTitle,
      @NonNull TextView userEmail, @NonNull LinearLayout userInfo, @NonNull TextView userName,
      @NonNull ImageView userPhoto) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btn = btn;
    this.btnSignup = btnSignup;
    this.checkImageView1 = checkImageView1;
    this.checkImageView2 = checkImageView2;
    this.checkImageView3 = checkImageView3;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.over16 = over16;
    this.privacyPolicy = privacyPolicy;
    this.signupPrivacyAcceptation = signupPrivacyAcceptation;
    this.signupTermsAcceptation = signupTermsAcceptation;
    this.spinner = spinner;
    this.terms = terms;
    this.tick1 = tick1;
    this.tick2 = tick2;
    this.tvTitle = tvTitle;
    this.userEmail = userEmail;
    this.userInfo = userInfo;
    this.userName = userName;
    this.userPhoto = userPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout_ size and margin attributes into
   * LayoutParams; use the three-argument overload when the container is known.
   */
  @NonNull
  public static LayoutSignupGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches afterwards, so bind sees the same root either way;
   * attachToParent true needs a non-null parent, because parent.addView is called on it directly.
   */
  @NonNull
  public static LayoutSignupGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even with attach false lets the inflater build LayoutParams of the parent's
    // type for the root.
    View root = inflater.inflate(R.layout.layout_signup_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. ViewBindings.findChildViewById searches the root's children
   * and their descendants, not the root itself, so every id below must sit inside the tree.
   */
  @NonNull
  public static LayoutSignupGoogleBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    // The labeled block replaces nested ifs: any break skips the return and drops to the throw
    // below the block.
    missingId: {
      // The order of these steps decides which id is reported when several are absent; for
      // example, if both backButton and userPhoto are missing, only backButton is named.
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

      id = R.id.over16;
      TextView over16 = ViewBindings.findChildViewById(rootView, id);
      if (over16 == null) {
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

      id = R.id.userEmail;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.userInfo;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPhoto;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      // The cast of the root is checked only here, so a root that is not a RelativeLayout fails
      // with ClassCastException after every child was found.
      return new LayoutSignupGoogleBinding((RelativeLayout) rootView, backButton, btn, btnSignup,
          checkImageView1, checkImageView2, checkImageView3, checkbox1, checkbox2, checkbox3, over16,
          privacyPolicy, signupPrivacyAcceptation, signupTermsAcceptation, spinner, terms, tick1,
          tick2, tvTitle, userEmail, userInfo, userName, userPhoto);
    }
    // getResourceName turns the integer into the package:type/entry form, for example
    // <package>:id/backButton, which is easier to trace than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a partly bound object; the
    // message is the fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
