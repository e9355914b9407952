/*
 * Binds a layout_school_services tree to public final fields: five children looked up by id, plus
 * card, which is the LinearLayout root itself. inflate builds the tree and calls bind. bind
 * resolves the ids in field order and throws, naming the first missing one, if any lookup returns
 * null. The binding keeps only these references.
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

public final class LayoutSchoolServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final RelativeLayout btnRegister;

  /**
   * Not a looked-up child: bind assigns the root itself here, so card and getRoot() are the same
   * object.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView schoolServicesSubtitle;

  @NonNull
  public final TextView title;

  private LayoutSchoolServicesBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull TextView btnLater, @NonNull RelativeLayout btnRegister, @NonNull LinearLayout card,
      @NonNull TextView schoolServicesSubtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnLater = btnLater;
    this.btnRegister = btnRegister;
    this.card = card;
    this.schoolServicesSubtitle = schoolServicesSubtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSchoolServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSchoolServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled after inflation, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.layout_school_services, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSchoolServicesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnLater;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      RelativeLayout btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      // This step sets no id and cannot break, so id still names btnRegister, which was found; the
      // next lookup overwrites id before any break can happen.
      LinearLayout card = (LinearLayout) rootView;

      id = R.id.schoolServicesSubtitle;
      TextView schoolServicesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (schoolServicesSubtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // card and rootView go in as the same object; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new LayoutSchoolServicesBinding((LinearLayout) rootView, btn, btnLater, btnRegister,
          card, schoolServicesSubtitle, title);
    }
    // Names only the first missing id. For example, if title is absent but every earlier child
    // exists, the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
