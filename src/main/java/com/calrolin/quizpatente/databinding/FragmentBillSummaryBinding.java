/*
 * Gives typed, final access to the 22 required child views of the fragment_bill_summary layout,
 * plus its RelativeLayout root. The two inflate overloads inflate that layout and delegate to
 * bind. bind resolves every id in a fixed order and only then calls the private constructor, so a
 * returned binding never holds a null field. A hierarchy missing any of these ids makes bind throw
 * instead of return.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Implementing ViewBinding lets getRoot below override with the narrower RelativeLayout return
 * type.
 */
public final class FragmentBillSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All public fields are final and non-null once built, since the constructor runs only after
   * bind has found every view.
   */
  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView commission;

  @NonNull
  public final TextView commissionLabel;

  @NonNull
  public final RelativeLayout createBillButton;

  @NonNull
  public final TextView createBillLabel;

  @NonNull
  public final EditText emailConfirmationEditText;

  @NonNull
  public final LinearLayout emailConfirmationLayout;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView entityLabel;

  @NonNull
  public final TextView entityName;

  @NonNull
  public final TextView noticeCode;

  @NonNull
  public final TextView noticeCodeLabel;

  @NonNull
  public final LinearLayout payerNameLayout;

  @NonNull
  public final EditText paymentEditText;

  @NonNull
  public final TextView reason;

  @NonNull
  public final TextView reasonLabel;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalLabel;

  /**
   * Parameters follow the lookup order in bind. Most are TextView, so two swapped arguments would
   * still compile and bind the wrong view to a field.
   */
  private FragmentBillSummaryBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull TextView amountLabel, @NonNull TextView buttonText, @NonNull TextView commission,
      @NonNull TextView commissionLabel, @NonNull RelativeLayout createBillButton,
      @NonNull TextView createBillLabel, @NonNull EditText emailConfirmationEditText,
      @NonNull LinearLayout emailConfirmationLayout, @NonNull EditText emailEditText,
      @NonNull LinearLayout emailLayout, @NonNull TextView entityLabel, @NonNull TextView entityName,
      @NonNull TextView noticeCode, @NonNull TextView noticeCodeLabel,
      @NonNull LinearLayout payerNameLayout, @NonNull EditText paymentEditText,
      @NonNull TextView reason, @NonNull TextView reasonLabel, @NonNull ShimmerFrameLayout shimmer,
      @NonNull TextView total, @NonNull TextView totalLabel) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountLabel = amountLabel;
    this.buttonText = buttonText;
    this.commission = commission;
    this.commissionLabel = commissionLabel;
    this.createBillButton = createBillButton;
    this.createBillLabel = createBillLabel;
    this.emailConfirmationEditText = emailConfirmationEditText;
    this.emailConfirmationLayout = emailConfirmationLayout;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.entityLabel = entityLabel;
    this.entityName = entityName;
    this.noticeCode = noticeCode;
    this.noticeCodeLabel = noticeCodeLabel;
    this.payerNameLayout = payerNameLayout;
    this.paymentEditText = paymentEditText;
    this.reason = reason;
    this.reasonLabel = reasonLabel;
    this.shimmer = shimmer;
    this.total = total;
    this.totalLabel = totalLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attachment, so the root's XML layout
   * parameters are not applied against any container.
   */
  @NonNull
  public static FragmentBillSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout parameters. attachToRoot is always false, so inflate returns
    // the layout's own root instead of parent.
    View root = inflater.inflate(R.layout.fragment_bill_summary, parent, false);
    if (attachToParent) {
      // Manual attachment needs a non-null parent whenever attachToParent is true; otherwise
      // addView throws NullPointerException.
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays there.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all 22 ids and whose root is a RelativeLayout; the
   * source layout is not checked.
   */
  @NonNull
  public static FragmentBillSummaryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // id is reassigned before each lookup, so the error path always reads the id of the lookup
      // that failed.
      id = R.id.amount;
      // The result type is inferred from the local variable, so a view of another class under this
      // id throws ClassCastException here instead of breaking out.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.commission;
      TextView commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.commission_label;
      TextView commissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (commissionLabel == null) {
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

      id = R.id.entity_label;
      TextView entityLabel = ViewBindings.findChildViewById(rootView, id);
      if (entityLabel == null) {
        break missingId;
      }

      id = R.id.entity_name;
      TextView entityName = ViewBindings.findChildViewById(rootView, id);
      if (entityName == null) {
        break missingId;
      }

      id = R.id.notice_code;
      TextView noticeCode = ViewBindings.findChildViewById(rootView, id);
      if (noticeCode == null) {
        break missingId;
      }

      id = R.id.notice_code_label;
      TextView noticeCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (noticeCodeLabel == null) {
        break missingId;
      }

      id = R.id.payer_name_layout;
      LinearLayout payerNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (payerNameLayout == null) {
        break missingId;
      }

      id = R.id.payment_edit_text;
      EditText paymentEditText = ViewBindings.findChildViewById(rootView, id);
      if (paymentEditText == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.reason_label;
      TextView reasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (reasonLabel == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // This fixed order decides which single id a failure reports. If total and amount were both
      // missing, the block would already have been left at amount, so only amount would be named.
      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all 22 views were found.
      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout; any other root class throws ClassCastException
      // even though every child was found.
      return new FragmentBillSummaryBinding((RelativeLayout) rootView, amount, amountLabel,
          buttonText, commission, commissionLabel, createBillButton, createBillLabel,
          emailConfirmationEditText, emailConfirmationLayout, emailEditText, emailLayout,
          entityLabel, entityName, noticeCode, noticeCodeLabel, payerNameLayout, paymentEditText,
          reason, reasonLabel, shimmer, total, totalLabel);
    }
    // Reached only by a break. getResourceName gives a name of the form package:id/entry, for
    // example one ending in id/payment_edit_text when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with that name attached, never as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
