/*
 * Binds the create-bill form: a ScrollView root containing a button layout, text views, an arrow
 * image, a ConstraintLayout and a LinearLayout. Both inflate overloads funnel into bind, which
 * looks up twelve ids in order and stops at the first absent one with an exception. Layout ids use
 * underscores and map to camelCase fields, e.g. create_bill_button to createBillButton. Every
 * binding instance therefore holds all twelve views, and the field types must match the view
 * classes in the layout.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentCreateBillBinding implements ViewBinding {
  /**
   * A ScrollView accepts a single direct child, so the twelve views bound here sit below that
   * child, and the lookups in bind reach them there rather than as direct children of the root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final RelativeLayout createBillButton;

  @NonNull
  public final TextView createBillLabel;

  @NonNull
  public final TextView detailsTextView;

  /**
   * Typed as AppCompatImageView, so the view with this id must be that class or a subclass of it,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView paymentArrow;

  /**
   * Declared as a TextView and looked up as one; bind accepts any view with this id that is a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView paymentEditText;

  @NonNull
  public final ConstraintLayout paymentLayout;

  @NonNull
  public final TextView reason;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView tariffEditText;

  @NonNull
  public final TextView tariffLabel;

  @NonNull
  public final LinearLayout tariffLayout;

  /**
   * Private, with twelve views plus the root; bind calls it only after every lookup has returned a
   * view.
   */
  private FragmentCreateBillBinding(@NonNull ScrollView rootView, @NonNull TextView buttonText,
      @NonNull RelativeLayout createBillButton, @NonNull TextView createBillLabel,
      @NonNull TextView detailsTextView, @NonNull AppCompatImageView paymentArrow,
      @NonNull TextView paymentEditText, @NonNull ConstraintLayout paymentLayout,
      @NonNull TextView reason, @NonNull TextView subtitle, @NonNull TextView tariffEditText,
      @NonNull TextView tariffLabel, @NonNull LinearLayout tariffLayout) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.createBillButton = createBillButton;
    this.createBillLabel = createBillLabel;
    this.detailsTextView = detailsTextView;
    this.paymentArrow = paymentArrow;
    this.paymentEditText = paymentEditText;
    this.paymentLayout = paymentLayout;
    this.reason = reason;
    this.subtitle = subtitle;
    this.tariffEditText = tariffEditText;
    this.tariffLabel = tariffLabel;
    this.tariffLayout = tariffLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView stored at construction; this is the view a fragment hands back as its
    // content.
    return rootView;
  }

  @NonNull
  public static FragmentCreateBillBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the ScrollView root, which bind casts; passing
    // true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_create_bill, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateBillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks follow field order, and the first null ends the block. id then still holds that
    // view's id, so the message shows its resource name, e.g.
    // "com.calrolin.quizpatente:id/payment_layout".
    missingId: {
      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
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

      id = R.id.details_text_view;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.payment_arrow;
      AppCompatImageView paymentArrow = ViewBindings.findChildViewById(rootView, id);
      if (paymentArrow == null) {
        break missingId;
      }

      id = R.id.payment_edit_text;
      TextView paymentEditText = ViewBindings.findChildViewById(rootView, id);
      if (paymentEditText == null) {
        break missingId;
      }

      id = R.id.payment_layout;
      // Needs a ConstraintLayout with this id; it is the seventh lookup, so the six ids before it
      // must already resolve for this check to run.
      ConstraintLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tariff_edit_text;
      TextView tariffEditText = ViewBindings.findChildViewById(rootView, id);
      if (tariffEditText == null) {
        break missingId;
      }

      id = R.id.tariff_label;
      TextView tariffLabel = ViewBindings.findChildViewById(rootView, id);
      if (tariffLabel == null) {
        break missingId;
      }

      id = R.id.tariff_layout;
      LinearLayout tariffLayout = ViewBindings.findChildViewById(rootView, id);
      if (tariffLayout == null) {
        break missingId;
      }

      // Cast to ScrollView; if the layout's top element were another type, this throws
      // ClassCastException after all twelve lookups succeeded.
      return new FragmentCreateBillBinding((ScrollView) rootView, buttonText, createBillButton,
          createBillLabel, detailsTextView, paymentArrow, paymentEditText, paymentLayout, reason,
          subtitle, tariffEditText, tariffLabel, tariffLayout);
    }
    // id is the last value assigned before the break, that is, the first absent view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown with the resource name so the failing id shows in the crash
    // message; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
