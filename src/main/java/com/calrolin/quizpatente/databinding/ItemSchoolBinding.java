/*
 * Wraps a view tree inflated from R.layout.item_school and exposes its views as final fields, one
 * of which is the root itself. Both inflate overloads lead to bind, which looks up the children by
 * id and then calls the private constructor, the only place the fields are set.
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

public final class ItemSchoolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView schoolAddress;

  @NonNull
  public final TextView schoolDistance;

  @NonNull
  public final RelativeLayout schoolImage;

  /**
   * Same object as the private root: bind fills it from the root view rather than from a lookup,
   * so it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout schoolLayout;

  @NonNull
  public final ImageView schoolLogo;

  @NonNull
  public final TextView schoolName;

  private ItemSchoolBinding(@NonNull RelativeLayout rootView, @NonNull TextView schoolAddress,
      @NonNull TextView schoolDistance, @NonNull RelativeLayout schoolImage,
      @NonNull RelativeLayout schoolLayout, @NonNull ImageView schoolLogo,
      @NonNull TextView schoolName) {
    this.rootView = rootView;
    this.schoolAddress = schoolAddress;
    this.schoolDistance = schoolDistance;
    this.schoolImage = schoolImage;
    this.schoolLayout = schoolLayout;
    this.schoolLogo = schoolLogo;
    this.schoolName = schoolName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the value handed to bind is the item root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchoolBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here to the throw below, with id still naming the view just
    // sought.
    missingId: {
      id = R.id.schoolAddress;
      TextView schoolAddress = ViewBindings.findChildViewById(rootView, id);
      if (schoolAddress == null) {
        break missingId;
      }

      id = R.id.schoolDistance;
      TextView schoolDistance = ViewBindings.findChildViewById(rootView, id);
      if (schoolDistance == null) {
        break missingId;
      }

      id = R.id.schoolImage;
      RelativeLayout schoolImage = ViewBindings.findChildViewById(rootView, id);
      if (schoolImage == null) {
        break missingId;
      }

      // The root doubles as schoolLayout. The cast happens partway through, so a root that is not
      // a RelativeLayout but has the first three children throws ClassCastException before
      // schoolLogo is checked.
      RelativeLayout schoolLayout = (RelativeLayout) rootView;

      id = R.id.schoolLogo;
      ImageView schoolLogo = ViewBindings.findChildViewById(rootView, id);
      if (schoolLogo == null) {
        break missingId;
      }

      id = R.id.schoolName;
      TextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
        break missingId;
      }

      return new ItemSchoolBinding((RelativeLayout) rootView, schoolAddress, schoolDistance,
          schoolImage, schoolLayout, schoolLogo, schoolName);
    }
    // For example, when schoolName is the only absent view, every earlier check passes, id ends as
    // R.id.schoolName, and the NullPointerException message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
