/*
 * Gives typed access to the views of the signup bottom-sheet layout, binding the same eight IDs
 * and view types as FragmentSignupBinding on a different layout resource. inflate creates the view
 * tree from fragment_signup_bottom_sheet, optionally adds it to a parent, and hands the root to
 * bind. bind looks up each child once and throws a NullPointerException naming the first absent
 * ID, so every public field of a returned binding is non-null.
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

public final class FragmentSignupBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnEmail;

  @NonNull
  public final RelativeLayout btnGoogle;

  @NonNull
  public final TextView btnGuest;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final TextView tvAlreadyHaveAccount;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvOrWithEmail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, so the fields are set exactly once from views it has already checked.
   */
  private FragmentSignupBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnEmail, @NonNull RelativeLayout btnGoogle,
      @NonNull TextView btnGuest, @NonNull ImageView spinner,
      @NonNull TextView tvAlreadyHaveAccount, @NonNull TextView tvLogin,
      @NonNull TextView tvOrWithEmail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnGoogle = btnGoogle;
    this.btnGuest = btnGuest;
    this.spinner = spinner;
    this.tvAlreadyHaveAccount = tvAlreadyHaveAccount;
    this.tvLogin = tvLogin;
    this.tvOrWithEmail = tvOrWithEmail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root itself. With true, inflate would
    // return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_signup_bottom_sheet, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check either continues or breaks out to the error path below. id always holds the ID of
    // the lookup that just ran.
    missingId: {
      id = R.id.btnEmail;
      RelativeLayout btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      RelativeLayout btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      // btnGuest is declared as a TextView, so the layout's view with this ID must be a TextView
      // or a subclass. Any other type makes the assignment throw ClassCastException.
      id = R.id.btnGuest;
      TextView btnGuest = ViewBindings.findChildViewById(rootView, id);
      if (btnGuest == null) {
        break missingId;
      }

      id = R.id.spinner;
      ImageView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tvAlreadyHaveAccount;
      TextView tvAlreadyHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyHaveAccount == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvOrWithEmail;
      TextView tvOrWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvOrWithEmail == null) {
        break missingId;
      }

      // tvTitle is checked last, so it is reported as missing only when all seven earlier lookups
      // succeeded.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root passed to bind must itself be a RelativeLayout. The child lookups do not check
      // this, so a mismatch surfaces only at this cast.
      return new FragmentSignupBottomSheetBinding((RelativeLayout) rootView, btnEmail, btnGoogle,
          btnGuest, spinner, tvAlreadyHaveAccount, tvLogin, tvOrWithEmail, tvTitle);
    }
    // Produces a message such as "Missing required view with ID:
    // com.calrolin.quizpatente:id/tvLogin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
