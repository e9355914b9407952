/*
 * Gives typed access to the privacy bottom-sheet layout: a RelativeLayout root plus five required
 * children, among them a RecyclerView and a ProgressBar. inflate creates the view tree detached,
 * optionally adds it to the parent by hand, and passes the root to bind. bind checks each id in
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentPrivacyBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout btnSave;

  /**
   * Stored as found; the binding sets no adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView privacyRV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  private FragmentPrivacyBottomSheetBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnSave, @NonNull RecyclerView privacyRV,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnSave = btnSave;
    this.privacyRV = privacyRV;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the inflater never attaches, and the addView below
    // does that when requested.
    View root = inflater.inflate(R.layout.fragment_privacy_bottom_sheet, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup. If progressBar is missing, btn, btnSave and privacyRV are
    // found, title is never looked up, and the error names progressBar.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnSave;
      RelativeLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.privacyRV;
      RecyclerView privacyRV = ViewBindings.findChildViewById(rootView, id);
      if (privacyRV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a RelativeLayout fails
      // this cast with ClassCastException.
      return new FragmentPrivacyBottomSheetBinding((RelativeLayout) rootView, btn, btnSave,
          privacyRV, progressBar, title);
    }
    // Turns the failing id into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
