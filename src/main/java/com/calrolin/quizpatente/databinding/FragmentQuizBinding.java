/*
 * Binds the quiz screen layout: inflate builds R.layout.fragment_quiz and hands its root to bind,
 * which looks up nine views by id and stores them in final fields. The root must be a
 * LinearLayout, and bind throws if any id is missing, naming the first missing one in its lookup
 * order.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentQuizBinding implements ViewBinding {
  /**
   * Private root of the tree; bind casts the view it receives to LinearLayout before storing it
   * here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fastQuizSelector;

  @NonNull
  public final TextView fastQuizText;

  @NonNull
  public final LinearLayout ministerialQuizSelector;

  @NonNull
  public final TextView ministerialQuizSelectorText;

  @NonNull
  public final LinearLayout rankingSelector;

  @NonNull
  public final TextView rankingSelectorText;

  /**
   * Holds the container view only; any fragment placed inside it is not reachable through this
   * binding.
   */
  @NonNull
  public final FragmentContainerView schoolController;

  @NonNull
  public final LinearLayout selectedBar;

  @NonNull
  public final LinearLayout selector;

  /**
   * Private so the only way to build one is bind, after all nine lookups have succeeded.
   */
  private FragmentQuizBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fastQuizSelector, @NonNull TextView fastQuizText,
      @NonNull LinearLayout ministerialQuizSelector,
      @NonNull TextView ministerialQuizSelectorText, @NonNull LinearLayout rankingSelector,
      @NonNull TextView rankingSelectorText, @NonNull FragmentContainerView schoolController,
      @NonNull LinearLayout selectedBar, @NonNull LinearLayout selector) {
    this.rootView = rootView;
    this.fastQuizSelector = fastQuizSelector;
    this.fastQuizText = fastQuizText;
    this.ministerialQuizSelector = ministerialQuizSelector;
    this.ministerialQuizSelectorText = ministerialQuizSelectorText;
    this.rankingSelector = rankingSelector;
    this.rankingSelectorText = rankingSelectorText;
    this.schoolController = schoolController;
    this.selectedBar = selectedBar;
    this.selector = selector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout params on the XML root are not resolved; same as
   * inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself, which bind expects, rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_quiz, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere, provided its root is a LinearLayout and every id below
   * exists.
   */
  @NonNull
  public static FragmentQuizBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the id that was not
    // found.
    int id;
    missingId: {
      // Ids are checked in this order and the first failure stops the scan: if selectedBar and
      // selector were both absent, only selectedBar is reported.
      id = R.id.fastQuizSelector;
      LinearLayout fastQuizSelector = ViewBindings.findChildViewById(rootView, id);
      if (fastQuizSelector == null) {
        break missingId;
      }

      id = R.id.fastQuizText;
      TextView fastQuizText = ViewBindings.findChildViewById(rootView, id);
      if (fastQuizText == null) {
        break missingId;
      }

      id = R.id.ministerialQuizSelector;
      LinearLayout ministerialQuizSelector = ViewBindings.findChildViewById(rootView, id);
      if (ministerialQuizSelector == null) {
        break missingId;
      }

      id = R.id.ministerialQuizSelectorText;
      TextView ministerialQuizSelectorText = ViewBindings.findChildViewById(rootView, id);
      if (ministerialQuizSelectorText == null) {
        break missingId;
      }

      id = R.id.rankingSelector;
      LinearLayout rankingSelector = ViewBindings.findChildViewById(rootView, id);
      if (rankingSelector == null) {
        break missingId;
      }

      id = R.id.rankingSelectorText;
      TextView rankingSelectorText = ViewBindings.findChildViewById(rootView, id);
      if (rankingSelectorText == null) {
        break missingId;
      }

      id = R.id.schoolController;
      FragmentContainerView schoolController = ViewBindings.findChildViewById(rootView, id);
      if (schoolController == null) {
        break missingId;
      }

      id = R.id.selectedBar;
      LinearLayout selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      id = R.id.selector;
      LinearLayout selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new FragmentQuizBinding((LinearLayout) rootView, fastQuizSelector, fastQuizText,
          ministerialQuizSelector, ministerialQuizSelectorText, rankingSelector,
          rankingSelectorText, schoolController, selectedBar, selector);
    }
    // Converts the failing id to its full resource name so the exception shows which view is
    // missing, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
