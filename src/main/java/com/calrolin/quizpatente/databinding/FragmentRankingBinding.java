/*
 * Connects the fragment_ranking layout to typed references for its three clickable
 * RelativeLayouts, the three TextViews, a NestedScrollView, and a FragmentContainerView. inflate
 * builds the view tree detached from any parent, attaches it by hand only when asked, and then
 * calls bind. bind resolves the eight children by id in a fixed order and fails on the first one
 * that is absent, so a constructed binding never holds a null view.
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

/**
 * Instances hold eight child views plus the root, all final and all non-null once bind returns.
 */
public final class FragmentRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alltimeText;

  @NonNull
  public final RelativeLayout btnAlltime;

  @NonNull
  public final RelativeLayout btnSchool;

  @NonNull
  public final RelativeLayout btnToday;

  @NonNull
  public final NestedScrollView layoutLoaded;

  /**
   * A FragmentContainerView, so child fragments can be placed inside this layout; the binding only
   * holds the reference.
   */
  @NonNull
  public final FragmentContainerView rankingTypeController;

  @NonNull
  public final TextView schoolText;

  @NonNull
  public final TextView todayText;

  /**
   * Only bind calls this, after its lookups have succeeded.
   */
  private FragmentRankingBinding(@NonNull LinearLayout rootView, @NonNull TextView alltimeText,
      @NonNull RelativeLayout btnAlltime, @NonNull RelativeLayout btnSchool,
      @NonNull RelativeLayout btnToday, @NonNull NestedScrollView layoutLoaded,
      @NonNull FragmentContainerView rankingTypeController, @NonNull TextView schoolText,
      @NonNull TextView todayText) {
    this.rootView = rootView;
    this.alltimeText = alltimeText;
    this.btnAlltime = btnAlltime;
    this.btnSchool = btnSchool;
    this.btnToday = btnToday;
    this.layoutLoaded = layoutLoaded;
    this.rankingTypeController = rankingTypeController;
    this.schoolText = schoolText;
    this.todayText = todayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs for its
    // cast; the parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.fragment_ranking, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, alltimeText first and todayText last, and the first null ends
    // the block with id still set to that view's id.
    missingId: {
      id = R.id.alltimeText;
      TextView alltimeText = ViewBindings.findChildViewById(rootView, id);
      if (alltimeText == null) {
        break missingId;
      }

      id = R.id.btnAlltime;
      RelativeLayout btnAlltime = ViewBindings.findChildViewById(rootView, id);
      if (btnAlltime == null) {
        break missingId;
      }

      id = R.id.btnSchool;
      RelativeLayout btnSchool = ViewBindings.findChildViewById(rootView, id);
      if (btnSchool == null) {
        break missingId;
      }

      id = R.id.btnToday;
      RelativeLayout btnToday = ViewBindings.findChildViewById(rootView, id);
      if (btnToday == null) {
        break missingId;
      }

      id = R.id.layoutLoaded;
      NestedScrollView layoutLoaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoaded == null) {
        break missingId;
      }

      id = R.id.rankingTypeController;
      FragmentContainerView rankingTypeController = ViewBindings.findChildViewById(rootView, id);
      if (rankingTypeController == null) {
        break missingId;
      }

      id = R.id.schoolText;
      TextView schoolText = ViewBindings.findChildViewById(rootView, id);
      if (schoolText == null) {
        break missingId;
      }

      id = R.id.todayText;
      TextView todayText = ViewBindings.findChildViewById(rootView, id);
      if (todayText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentRankingBinding((LinearLayout) rootView, alltimeText, btnAlltime, btnSchool,
          btnToday, layoutLoaded, rankingTypeController, schoolText, todayText);
    }
    // For example, if btnSchool is absent, the first two lookups succeed and the third breaks out.
    // The exception then names <package>:id/btnSchool, and no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
