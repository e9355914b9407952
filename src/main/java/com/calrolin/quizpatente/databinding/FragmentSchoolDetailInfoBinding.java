/*
 * Maps the fragment_school_detail_info layout onto a LinearLayout root and six TextViews. Either
 * inflate overload ends in bind, which finds all six by id in a fixed order before the private
 * constructor runs. Any missing one aborts binding with a NullPointerException that names its id.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentSchoolDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView schoolAddress;

  @NonNull
  public final TextView schoolEmail;

  @NonNull
  public final TextView schoolPhone;

  private FragmentSchoolDetailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressLabel, @NonNull TextView emailLabel, @NonNull TextView phoneLabel,
      @NonNull TextView schoolAddress, @NonNull TextView schoolEmail, @NonNull TextView schoolPhone) {
    this.rootView = rootView;
    this.addressLabel = addressLabel;
    this.emailLabel = emailLabel;
    this.phoneLabel = phoneLabel;
    this.schoolAddress = schoolAddress;
    this.schoolEmail = schoolEmail;
    this.schoolPhone = schoolPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params only. The root is added to parent below, and only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_school_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchoolDetailInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so the block exits holding the first id that matched
    // no view. With addressLabel, emailLabel and phoneLabel present but schoolAddress missing, the
    // exception names R.id.schoolAddress.
    missingId: {
      id = R.id.addressLabel;
      // The generic result is narrowed to TextView on assignment, so a view of another class under
      // this id raises ClassCastException.
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.phoneLabel;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.schoolAddress;
      TextView schoolAddress = ViewBindings.findChildViewById(rootView, id);
      if (schoolAddress == null) {
        break missingId;
      }

      id = R.id.schoolEmail;
      TextView schoolEmail = ViewBindings.findChildViewById(rootView, id);
      if (schoolEmail == null) {
        break missingId;
      }

      id = R.id.schoolPhone;
      TextView schoolPhone = ViewBindings.findChildViewById(rootView, id);
      if (schoolPhone == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentSchoolDetailInfoBinding((LinearLayout) rootView, addressLabel, emailLabel,
          phoneLabel, schoolAddress, schoolEmail, schoolPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
