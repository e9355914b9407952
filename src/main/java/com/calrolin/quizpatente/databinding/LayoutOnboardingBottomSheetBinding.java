/*
 * Holds typed references to the views of the layout_onboarding_bottom_sheet layout, whose root is
 * a RelativeLayout rather than a LinearLayout like the other bindings here. Its eleven children
 * cover back, close and save controls, a NestedScrollView placeholder, a RecyclerView list, a
 * progress bar, labels and a top section. inflate creates the tree and bind looks each child up by
 * id in declaration order. An instance exists only when all eleven are found; otherwise the first
 * missing id is reported by name.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class LayoutOnboardingBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout btnSave;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final NestedScrollView licensePlaceholder;

  @NonNull
  public final RecyclerView licenseRV;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * title is a RelativeLayout here, not a TextView, so it offers no setText as the title fields of
   * the other bindings do.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final LinearLayout topBottomSheet;

  @NonNull
  public final TextView whichLangLabel;

  @NonNull
  public final TextView whichLicenseLabel;

  /**
   * Takes the root plus eleven children; bind passes them by position, so the parameter order must
   * match the call at the end of bind.
   */
  private LayoutOnboardingBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnClose, @NonNull RelativeLayout btnSave,
      @NonNull TextView btnText, @NonNull NestedScrollView licensePlaceholder,
      @NonNull RecyclerView licenseRV, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout title, @NonNull LinearLayout topBottomSheet,
      @NonNull TextView whichLangLabel, @NonNull TextView whichLicenseLabel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.btnText = btnText;
    this.licensePlaceholder = licensePlaceholder;
    this.licenseRV = licenseRV;
    this.progressBar = progressBar;
    this.title = title;
    this.topBottomSheet = topBottomSheet;
    this.whichLangLabel = whichLangLabel;
    this.whichLicenseLabel = whichLicenseLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root from the parent's
    // layout parameters. The root is added only if requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_onboarding_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardingBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each of the eleven lookups either continues or breaks to the error path, so a layout missing
    // several views reports only the earliest in this sequence.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      RelativeLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnText;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.licensePlaceholder;
      // findChildViewById is generic, so the NestedScrollView type comes from the assignment. A
      // view with this id but of another type fails with ClassCastException rather than the
      // missing-view message.
      NestedScrollView licensePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (licensePlaceholder == null) {
        break missingId;
      }

      id = R.id.licenseRV;
      RecyclerView licenseRV = ViewBindings.findChildViewById(rootView, id);
      if (licenseRV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBottomSheet;
      LinearLayout topBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (topBottomSheet == null) {
        break missingId;
      }

      id = R.id.whichLangLabel;
      TextView whichLangLabel = ViewBindings.findChildViewById(rootView, id);
      if (whichLangLabel == null) {
        break missingId;
      }

      id = R.id.whichLicenseLabel;
      TextView whichLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (whichLicenseLabel == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose root is of another type throws
      // ClassCastException after all lookups have passed.
      return new LayoutOnboardingBottomSheetBinding((RelativeLayout) rootView, btnBack, btnClose,
          btnSave, btnText, licensePlaceholder, licenseRV, progressBar, title, topBottomSheet,
          whichLangLabel, whichLicenseLabel);
    }
    // With progressBar missing, id is R.id.progressBar when control arrives here, so the exception
    // text ends in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
