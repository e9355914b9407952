/*
 * Gives typed access to the views of the fragment_recover_success_bottom_sheet layout: its
 * RelativeLayout root, one ImageView and three TextViews. Both inflate overloads end in bind. bind
 * looks up every child by id and only then calls the private constructor, so an instance exists
 * only when all four children were found. Callers that already hold an inflated tree can skip
 * inflation and call bind on its root directly.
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

public final class FragmentRecoverSuccessBottomSheetBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView resetPassSocial;

  @NonNull
  public final TextView tvOrWithEmail;

  @NonNull
  public final TextView tvTitle;

  private FragmentRecoverSuccessBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView resetPassSocial,
      @NonNull TextView tvOrWithEmail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.resetPassSocial = resetPassSocial;
    this.tvOrWithEmail = tvOrWithEmail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoverSuccessBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoverSuccessBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that fit that parent. Attaching
    // stays off here and is done with addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recover_success_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoverSuccessBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id before searching, so breaking out leaves id holding the first
    // view not found. For example, if backButton exists but resetPassSocial does not, the thrown
    // message ends with the resource name of R.id.resetPassSocial, in the package:type/entry form
    // that getResourceName returns.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.resetPassSocial;
      TextView resetPassSocial = ViewBindings.findChildViewById(rootView, id);
      if (resetPassSocial == null) {
        break missingId;
      }

      id = R.id.tvOrWithEmail;
      TextView tvOrWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvOrWithEmail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new FragmentRecoverSuccessBottomSheetBinding((RelativeLayout) rootView, backButton,
          resetPassSocial, tvOrWithEmail, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
