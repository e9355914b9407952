/*
 * Connects the fragment_recover_success layout, whose root is a RelativeLayout, to four typed
 * child views: an ImageView and three TextViews. inflate builds the tree, attaches it only on
 * request, and calls bind. bind resolves the four ids in order and throws on the first one it
 * cannot find.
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

/**
 * The binding is typed on a RelativeLayout root, unlike the ranking bindings, which use
 * LinearLayout.
 */
public final class FragmentRecoverSuccessBinding implements ViewBinding {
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

  /**
   * Only bind calls this, after confirming all four views exist.
   */
  private FragmentRecoverSuccessBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentRecoverSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoverSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_recover_success, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoverSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id naming that view. For example, a missing tvOrWithEmail
    // stops the search at the third id, and tvTitle is never looked up.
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

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentRecoverSuccessBinding((RelativeLayout) rootView, backButton,
          resetPassSocial, tvOrWithEmail, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
