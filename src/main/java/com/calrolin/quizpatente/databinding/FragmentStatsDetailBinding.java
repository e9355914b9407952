/*
 * Binds the fragment_stats_detail layout to typed fields: inflate builds the view tree from that
 * layout and hands the root to bind, bind looks up eight required views by id under that root, and
 * the private constructor stores them with the root. Callers then reach each view through a final
 * field instead of looking it up again. bind can also be called on a root inflated elsewhere, and
 * either path throws as soon as one required id is not found.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.calrolin.quizpatente.utils.NonScrollableRecyclerView;

public final class FragmentStatsDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView errorMediumLabel;

  @NonNull
  public final TextView errorMediumText;

  @NonNull
  public final TextView noQuiz;

  @NonNull
  public final TextView quizHistory;

  /**
   * Typed as NonScrollableRecyclerView, so the lookup in bind must find a view of that class under
   * this id, not a plain RecyclerView.
   */
  @NonNull
  public final NonScrollableRecyclerView quizHistoryRV;

  @NonNull
  public final RelativeLayout statsByChapterLabel;

  @NonNull
  public final RecyclerView statsByChapterRV;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after every lookup returned a view, so all fields hold non-null
   * views.
   */
  private FragmentStatsDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView errorMediumLabel, @NonNull TextView errorMediumText,
      @NonNull TextView noQuiz, @NonNull TextView quizHistory,
      @NonNull NonScrollableRecyclerView quizHistoryRV,
      @NonNull RelativeLayout statsByChapterLabel, @NonNull RecyclerView statsByChapterRV,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.errorMediumLabel = errorMediumLabel;
    this.errorMediumText = errorMediumText;
    this.noQuiz = noQuiz;
    this.quizHistory = quizHistory;
    this.quizHistoryRV = quizHistoryRV;
    this.statsByChapterLabel = statsByChapterLabel;
    this.statsByChapterRV = statsByChapterRV;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here, so the parent only supplies layout params and bind receives
    // the inflated root itself; with attachToParent true the parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_stats_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first absent view
    // in this order; for example title is reported only when the seven earlier views were all
    // found.
    missingId: {
      id = R.id.errorMediumLabel;
      TextView errorMediumLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorMediumLabel == null) {
        break missingId;
      }

      id = R.id.errorMediumText;
      TextView errorMediumText = ViewBindings.findChildViewById(rootView, id);
      if (errorMediumText == null) {
        break missingId;
      }

      id = R.id.noQuiz;
      TextView noQuiz = ViewBindings.findChildViewById(rootView, id);
      if (noQuiz == null) {
        break missingId;
      }

      id = R.id.quizHistory;
      TextView quizHistory = ViewBindings.findChildViewById(rootView, id);
      if (quizHistory == null) {
        break missingId;
      }

      id = R.id.quizHistoryRV;
      NonScrollableRecyclerView quizHistoryRV = ViewBindings.findChildViewById(rootView, id);
      if (quizHistoryRV == null) {
        break missingId;
      }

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

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a NestedScrollView.
      return new FragmentStatsDetailBinding((NestedScrollView) rootView, errorMediumLabel,
          errorMediumText, noQuiz, quizHistory, quizHistoryRV, statsByChapterLabel, statsByChapterRV,
          title);
    }
    // The message reads like "Missing required view with ID: com.calrolin.quizpatente:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
