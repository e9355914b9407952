/*
 * Binds three child views of the fragment_stats_by_chapter layout: a RelativeLayout, a
 * RecyclerView and a TextView under a LinearLayout root. Both inflate methods go through bind,
 * which checks the three ids in order and throws, naming the first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentStatsByChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout statsByChapterLabel;

  /**
   * Only the widget is bound; this class sets neither its adapter nor its layout manager.
   */
  @NonNull
  public final RecyclerView statsByChapterRV;

  @NonNull
  public final TextView title;

  private FragmentStatsByChapterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout statsByChapterLabel, @NonNull RecyclerView statsByChapterRV,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.statsByChapterLabel = statsByChapterLabel;
    this.statsByChapterRV = statsByChapterRV;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsByChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the view is added by hand so bind still
   * receives the layout root.
   */
  @NonNull
  public static FragmentStatsByChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stats_by_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsByChapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent id, and the break carries that id to the throw below.
    missingId: {
      id = R.id.statsByChapterLabel;
      RelativeLayout statsByChapterLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsByChapterLabel == null) {
        break missingId;
      }

      id = R.id.statsByChapterRV;
      RecyclerView statsByChapterRV = ViewBindings.findChildViewById(rootView, id);
      if (statsByChapterRV == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root must be a LinearLayout for the cast to
      // succeed.
      return new FragmentStatsByChapterBinding((LinearLayout) rootView, statsByChapterLabel,
          statsByChapterRV, title);
    }
    // Names the missing view by resource name, such as package:id/title, rather than its raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
