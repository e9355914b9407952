/*
 * Holds typed references to the views of the fragment_bill_registration layout, so callers reach
 * them through fields instead of repeated lookups. Both inflate overloads inflate that layout and
 * pass its root to bind. bind finds each of the 28 required child views by id and hands them, with
 * the root, to the private constructor. Every field is final and set once, and instances come only
 * from inflate or from bind on an already inflated view. If any required view is absent, bind
 * throws rather than returning a partly filled binding.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Implementing ViewBinding exposes the root through getRoot, the one method that interface
 * declares.
 */
public final class FragmentBillRegistrationBinding implements ViewBinding {
  /**
   * The root of the inflated layout stays private and is reached through getRoot, which narrows
   * the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field here is non-null once the object exists, because bind calls the constructor
   * only after each lookup has succeeded.
   */
  @NonNull
  public final ConstraintLayout birthDateLayout;

  @NonNull
  public final TextView birthDateTextView;

  @NonNull
  public final EditText birthPlaceEditText;

  @NonNull
  public final LinearLayout birthPlaceLayout;

  @NonNull
  public final ConstraintLayout cityLayout;

  @NonNull
  public final TextView cityTextView;

  @NonNull
  public final ConstraintLayout countryLayout;

  @NonNull
  public final TextView countryTextView;

  @NonNull
  public final RelativeLayout createBillButton;

  @NonNull
  public final TextView createBillLabel;

  @NonNull
  public final TextView createBillTextView;

  @NonNull
  public final EditText emailConfirmationEditText;

  @NonNull
  public final LinearLayout emailConfirmationLayout;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final EditText fiscalCodeEditText;

  @NonNull
  public final LinearLayout fiscalCodeLayout;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView noticeCode;

  @NonNull
  public final ConstraintLayout provinceLayout;

  @NonNull
  public final TextView provinceTextView;

  @NonNull
  public final ConstraintLayout sexLayout;

  @NonNull
  public final TextView sexTextView;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView shimmerText;

  @NonNull
  public final EditText surnameEditText;

  @NonNull
  public final LinearLayout surnameLayout;

  /**
   * Private, so instances come only from bind, which never passes null. The parameter order must
   * match the call at the end of bind: many parameters share a type, so swapping two of them would
   * still compile and put the wrong view in a field.
   */
  private FragmentBillRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout birthDateLayout, @NonNull TextView birthDateTextView,
      @NonNull EditText birthPlaceEditText, @NonNull LinearLayout birthPlaceLayout,
      @NonNull ConstraintLayout cityLayout, @NonNull TextView cityTextView,
      @NonNull ConstraintLayout countryLayout, @NonNull TextView countryTextView,
      @NonNull RelativeLayout createBillButton, @NonNull TextView createBillLabel,
      @NonNull TextView createBillTextView, @NonNull EditText emailConfirmationEditText,
      @NonNull LinearLayout emailConfirmationLayout, @NonNull EditText emailEditText,
      @NonNull LinearLayout emailLayout, @NonNull EditText fiscalCodeEditText,
      @NonNull LinearLayout fiscalCodeLayout, @NonNull EditText nameEditText,
      @NonNull LinearLayout nameLayout, @NonNull TextView noticeCode,
      @NonNull ConstraintLayout provinceLayout, @NonNull TextView provinceTextView,
      @NonNull ConstraintLayout sexLayout, @NonNull TextView sexTextView,
      @NonNull ShimmerFrameLayout shimmer, @NonNull TextView shimmerText,
      @NonNull EditText surnameEditText, @NonNull LinearLayout surnameLayout) {
    this.rootView = rootView;
    this.birthDateLayout = birthDateLayout;
    this.birthDateTextView = birthDateTextView;
    this.birthPlaceEditText = birthPlaceEditText;
    this.birthPlaceLayout = birthPlaceLayout;
    this.cityLayout = cityLayout;
    this.cityTextView = cityTextView;
    this.countryLayout = countryLayout;
    this.countryTextView = countryTextView;
    this.createBillButton = createBillButton;
    this.createBillLabel = createBillLabel;
    this.createBillTextView = createBillTextView;
    this.emailConfirmationEditText = emailConfirmationEditText;
    this.emailConfirmationLayout = emailConfirmationLayout;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.fiscalCodeEditText = fiscalCodeEditText;
    this.fiscalCodeLayout = fiscalCodeLayout;
    this.nameEditText = nameEditText;
    this.nameLayout = nameLayout;
    this.noticeCode = noticeCode;
    this.provinceLayout = provinceLayout;
    this.provinceTextView = provinceTextView;
    this.sexLayout = sexLayout;
    this.sexTextView = sexTextView;
    this.shimmer = shimmer;
    this.shimmerText = shimmerText;
    this.surnameEditText = surnameEditText;
    this.surnameLayout = surnameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root's XML layout parameters are not resolved against any
   * container and the view is left unattached.
   */
  @NonNull
  public static FragmentBillRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used so LayoutInflater can build layout parameters for the root, but attachment is
   * done separately. A true attachToParent therefore needs a non-null parent, or the addView call
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentBillRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root as the view to search.
    View root = inflater.inflate(R.layout.fragment_bill_registration, parent, false);
    if (attachToParent) {
      // Adding the view here instead of through inflate keeps root pointing at the inflated layout
      // whatever the flag is.
      parent.addView(root);
    }
    // When bind throws on a missing view and attachToParent is true, the root has already been
    // added to parent by that point.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all 28 ids and whose root is a RelativeLayout;
   * nothing checks which layout the view came from.
   */
  @NonNull
  public static FragmentBillRegistrationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // id is reassigned before each lookup, so it always equals the id being searched, and that
      // is the value the error path reads after the block.
      id = R.id.birth_date_layout;
      // findChildViewById searches the descendants of rootView. Its generic result type is
      // inferred from the local variable, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      ConstraintLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.birth_date_text_view;
      TextView birthDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthDateTextView == null) {
        break missingId;
      }

      id = R.id.birth_place_edit_text;
      EditText birthPlaceEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthPlaceEditText == null) {
        break missingId;
      }

      id = R.id.birth_place_layout;
      LinearLayout birthPlaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthPlaceLayout == null) {
        break missingId;
      }

      // The checks run in this fixed order. If both city_layout and shimmer were absent, the block
      // would be left at city_layout with id holding it, so only that name would be reported.
      id = R.id.city_layout;
      ConstraintLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.city_text_view;
      TextView cityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      id = R.id.country_layout;
      ConstraintLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.country_text_view;
      TextView countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.create_bill_button;
      RelativeLayout createBillButton = ViewBindings.findChildViewById(rootView, id);
      if (createBillButton == null) {
        break missingId;
      }

      id = R.id.create_bill_label;
      TextView createBillLabel = ViewBindings.findChildViewById(rootView, id);
      if (createBillLabel == null) {
        break missingId;
      }

      id = R.id.create_bill_text_view;
      TextView createBillTextView = ViewBindings.findChildViewById(rootView, id);
      if (createBillTextView == null) {
        break missingId;
      }

      id = R.id.email_confirmation_edit_text;
      EditText emailConfirmationEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailConfirmationEditText == null) {
        break missingId;
      }

      id = R.id.email_confirmation_layout;
      LinearLayout emailConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailConfirmationLayout == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.fiscal_code_edit_text;
      EditText fiscalCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (fiscalCodeEditText == null) {
        break missingId;
      }

      id = R.id.fiscal_code_layout;
      LinearLayout fiscalCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fiscalCodeLayout == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.notice_code;
      TextView noticeCode = ViewBindings.findChildViewById(rootView, id);
      if (noticeCode == null) {
        break missingId;
      }

      id = R.id.province_layout;
      ConstraintLayout provinceLayout = ViewBindings.findChildViewById(rootView, id);
      if (provinceLayout == null) {
        break missingId;
      }

      id = R.id.province_text_view;
      TextView provinceTextView = ViewBindings.findChildViewById(rootView, id);
      if (provinceTextView == null) {
        break missingId;
      }

      id = R.id.sex_layout;
      ConstraintLayout sexLayout = ViewBindings.findChildViewById(rootView, id);
      if (sexLayout == null) {
        break missingId;
      }

      id = R.id.sex_text_view;
      TextView sexTextView = ViewBindings.findChildViewById(rootView, id);
      if (sexTextView == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.shimmer_text;
      TextView shimmerText = ViewBindings.findChildViewById(rootView, id);
      if (shimmerText == null) {
        break missingId;
      }

      id = R.id.surname_edit_text;
      EditText surnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (surnameEditText == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all 28 views were found.
      id = R.id.surname_layout;
      LinearLayout surnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (surnameLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root class throws
      // ClassCastException here even though every child was found.
      return new FragmentBillRegistrationBinding((RelativeLayout) rootView, birthDateLayout,
          birthDateTextView, birthPlaceEditText, birthPlaceLayout, cityLayout, cityTextView,
          countryLayout, countryTextView, createBillButton, createBillLabel, createBillTextView,
          emailConfirmationEditText, emailConfirmationLayout, emailEditText, emailLayout,
          fiscalCodeEditText, fiscalCodeLayout, nameEditText, nameLayout, noticeCode,
          provinceLayout, provinceTextView, sexLayout, sexTextView, shimmer, shimmerText,
          surnameEditText, surnameLayout);
    }
    // Reached only through a break, so id holds the first missing id. getResourceName turns it
    // into a name of the form package:id/entry, for example one ending in id/birth_date_layout
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failed lookup is reported as a NullPointerException that carries the readable name, so
    // the caller learns which required view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
