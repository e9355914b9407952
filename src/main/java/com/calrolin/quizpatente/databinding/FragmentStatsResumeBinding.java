/*
 * Binds the fragment_stats_resume layout, a NestedScrollView root holding 34 required views that
 * include a BarChart, a PieChart and a ShimmerFrameLayout, to public final fields. inflate builds
 * the tree and passes its root to bind, and bind can also be called directly on a root inflated
 * elsewhere. bind checks the ids one at a time in the order the fields are declared, stops at the
 * first one not found and throws, so a binding either holds every view or is never created.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public final class FragmentStatsResumeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The 34 public fields match the lookups in bind one to one, in the same order and with the same
   * declared types; adding or removing a view in the layout means changing the field, the
   * constructor parameter and the lookup together, or bind stops with the missing-view exception.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ShimmerFrameLayout adShimmer;

  /**
   * barChart and pieChartPreparation are typed as the chart library classes, so callers configure
   * them directly, and the lookup in bind enforces those same classes.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final RelativeLayout btnSub;

  @NonNull
  public final TextView bulletList;

  @NonNull
  public final TextView dailyErrorPercLabel;

  @NonNull
  public final LinearLayout dailyErrorPercLayout;

  @NonNull
  public final TextView errorMediumLabel;

  @NonNull
  public final TextView errorMediumText;

  @NonNull
  public final TextView errorPercLabel;

  @NonNull
  public final TextView errorPercText;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView levelOfPreparationText;

  @NonNull
  public final PieChart pieChartPreparation;

  @NonNull
  public final TextView proLabel;

  @NonNull
  public final RelativeLayout proLayout;

  @NonNull
  public final TextView quizErrorLabel;

  @NonNull
  public final LinearLayout quizErrorLayout;

  @NonNull
  public final TextView quizMadeLabel;

  @NonNull
  public final TextView quizMadeText;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView simStatsLabel;

  @NonNull
  public final LinearLayout simStatsLayout;

  @NonNull
  public final TextView simStatsMadeLabel;

  @NonNull
  public final TextView simStatsMadeText;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final TextView statsTitle;

  @NonNull
  public final TextView sub;

  @NonNull
  public final TextView totalAnswerLabel;

  @NonNull
  public final LinearLayout totalAnswerLayout;

  @NonNull
  public final TextView wrongLabel;

  @NonNull
  public final TextView wrongText;

  /**
   * Many parameters share the type TextView or LinearLayout, so the compiler will not catch two of
   * them passed in swapped positions; the call in bind must keep exactly this order.
   */
  private FragmentStatsResumeBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout adLayout,
      @NonNull ShimmerFrameLayout adShimmer, @NonNull BarChart barChart,
      @NonNull RelativeLayout btnSub, @NonNull TextView bulletList,
      @NonNull TextView dailyErrorPercLabel, @NonNull LinearLayout dailyErrorPercLayout,
      @NonNull TextView errorMediumLabel, @NonNull TextView errorMediumText,
      @NonNull TextView errorPercLabel, @NonNull TextView errorPercText, @NonNull TextView level,
      @NonNull TextView levelOfPreparationText, @NonNull PieChart pieChartPreparation,
      @NonNull TextView proLabel, @NonNull RelativeLayout proLayout,
      @NonNull TextView quizErrorLabel, @NonNull LinearLayout quizErrorLayout,
      @NonNull TextView quizMadeLabel, @NonNull TextView quizMadeText,
      @NonNull TextView rightLabel, @NonNull TextView rightText, @NonNull TextView simStatsLabel,
      @NonNull LinearLayout simStatsLayout, @NonNull TextView simStatsMadeLabel,
      @NonNull TextView simStatsMadeText, @NonNull LinearLayout statsLayout,
      @NonNull TextView statsTitle, @NonNull TextView sub, @NonNull TextView totalAnswerLabel,
      @NonNull LinearLayout totalAnswerLayout, @NonNull TextView wrongLabel,
      @NonNull TextView wrongText) {
    // Plain assignments with no checks; bind, the only caller, guarantees every value is non-null.
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.adShimmer = adShimmer;
    this.barChart = barChart;
    this.btnSub = btnSub;
    this.bulletList = bulletList;
    this.dailyErrorPercLabel = dailyErrorPercLabel;
    this.dailyErrorPercLayout = dailyErrorPercLayout;
    this.errorMediumLabel = errorMediumLabel;
    this.errorMediumText = errorMediumText;
    this.errorPercLabel = errorPercLabel;
    this.errorPercText = errorPercText;
    this.level = level;
    this.levelOfPreparationText = levelOfPreparationText;
    this.pieChartPreparation = pieChartPreparation;
    this.proLabel = proLabel;
    this.proLayout = proLayout;
    this.quizErrorLabel = quizErrorLabel;
    this.quizErrorLayout = quizErrorLayout;
    this.quizMadeLabel = quizMadeLabel;
    this.quizMadeText = quizMadeText;
    this.rightLabel = rightLabel;
    this.rightText = rightText;
    this.simStatsLabel = simStatsLabel;
    this.simStatsLayout = simStatsLayout;
    this.simStatsMadeLabel = simStatsMadeLabel;
    this.simStatsMadeText = simStatsMadeText;
    this.statsLayout = statsLayout;
    this.statsTitle = statsTitle;
    this.sub = sub;
    this.totalAnswerLabel = totalAnswerLabel;
    this.totalAnswerLayout = totalAnswerLayout;
    this.wrongLabel = wrongLabel;
    this.wrongText = wrongText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root on every call, so the fields above stay reachable for as long as this
    // binding is kept.
    return rootView;
  }

  @NonNull
  public static FragmentStatsResumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no parent layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsResumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off in every case, so the parent only supplies layout params; when
    // attachToParent is true the root is added by hand afterwards, which needs a non-null parent,
    // and bind still receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_stats_resume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means; it needs only to be a NestedScrollView containing all 34
   * ids, and the ids are checked first, the root class last.
   */
  @NonNull
  public static FragmentStatsResumeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the throw,
    // carrying that lookup's id; for example if adShimmer is absent, id holds R.id.adShimmer and
    // the remaining 31 ids are never checked.
    missingId: {
      // id is written before each lookup, never after, so at any break it names the view that was
      // just not found.
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adShimmer;
      // The target class comes from the variable's type: a view with this id that exists but is
      // not a ShimmerFrameLayout throws ClassCastException here instead of taking the break.
      ShimmerFrameLayout adShimmer = ViewBindings.findChildViewById(rootView, id);
      if (adShimmer == null) {
        break missingId;
      }

      // A view marked gone or invisible in the layout is still found by id, so visibility never
      // leads to the missing-view exception.
      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.btnSub;
      RelativeLayout btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.bulletList;
      TextView bulletList = ViewBindings.findChildViewById(rootView, id);
      if (bulletList == null) {
        break missingId;
      }

      id = R.id.dailyErrorPercLabel;
      TextView dailyErrorPercLabel = ViewBindings.findChildViewById(rootView, id);
      if (dailyErrorPercLabel == null) {
        break missingId;
      }

      id = R.id.dailyErrorPercLayout;
      LinearLayout dailyErrorPercLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyErrorPercLayout == null) {
        break missingId;
      }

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

      id = R.id.errorPercLabel;
      TextView errorPercLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorPercLabel == null) {
        break missingId;
      }

      id = R.id.errorPercText;
      TextView errorPercText = ViewBindings.findChildViewById(rootView, id);
      if (errorPercText == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.levelOfPreparationText;
      TextView levelOfPreparationText = ViewBindings.findChildViewById(rootView, id);
      if (levelOfPreparationText == null) {
        break missingId;
      }

      id = R.id.pieChartPreparation;
      PieChart pieChartPreparation = ViewBindings.findChildViewById(rootView, id);
      if (pieChartPreparation == null) {
        break missingId;
      }

      id = R.id.proLabel;
      TextView proLabel = ViewBindings.findChildViewById(rootView, id);
      if (proLabel == null) {
        break missingId;
      }

      id = R.id.proLayout;
      // R.id.proLayout is one app-wide constant; here it must be on a RelativeLayout, while the
      // store layout binds the same id as a LinearLayout, so each layout fixes the class on its
      // own.
      RelativeLayout proLayout = ViewBindings.findChildViewById(rootView, id);
      if (proLayout == null) {
        break missingId;
      }

      id = R.id.quizErrorLabel;
      TextView quizErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (quizErrorLabel == null) {
        break missingId;
      }

      id = R.id.quizErrorLayout;
      LinearLayout quizErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (quizErrorLayout == null) {
        break missingId;
      }

      id = R.id.quizMadeLabel;
      TextView quizMadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (quizMadeLabel == null) {
        break missingId;
      }

      id = R.id.quizMadeText;
      TextView quizMadeText = ViewBindings.findChildViewById(rootView, id);
      if (quizMadeText == null) {
        break missingId;
      }

      id = R.id.rightLabel;
      TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.simStatsLabel;
      TextView simStatsLabel = ViewBindings.findChildViewById(rootView, id);
      if (simStatsLabel == null) {
        break missingId;
      }

      id = R.id.simStatsLayout;
      LinearLayout simStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (simStatsLayout == null) {
        break missingId;
      }

      id = R.id.simStatsMadeLabel;
      TextView simStatsMadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (simStatsMadeLabel == null) {
        break missingId;
      }

      id = R.id.simStatsMadeText;
      TextView simStatsMadeText = ViewBindings.findChildViewById(rootView, id);
      if (simStatsMadeText == null) {
        break missingId;
      }

      id = R.id.statsLayout;
      LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.statsTitle;
      TextView statsTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsTitle == null) {
        break missingId;
      }

      id = R.id.sub;
      TextView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.totalAnswerLabel;
      TextView totalAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalAnswerLabel == null) {
        break missingId;
      }

      id = R.id.totalAnswerLayout;
      LinearLayout totalAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalAnswerLayout == null) {
        break missingId;
      }

      id = R.id.wrongLabel;
      TextView wrongLabel = ViewBindings.findChildViewById(rootView, id);
      if (wrongLabel == null) {
        break missingId;
      }

      id = R.id.wrongText;
      TextView wrongText = ViewBindings.findChildViewById(rootView, id);
      if (wrongText == null) {
        break missingId;
      }

      // Reached only after all 34 lookups succeed; the cast is the last check and throws
      // ClassCastException if bind was handed a root that is not a NestedScrollView.
      return new FragmentStatsResumeBinding((NestedScrollView) rootView, adContainer, adLayout,
          adShimmer, barChart, btnSub, bulletList, dailyErrorPercLabel, dailyErrorPercLayout,
          errorMediumLabel, errorMediumText, errorPercLabel, errorPercText, level,
          levelOfPreparationText, pieChartPreparation, proLabel, proLayout, quizErrorLabel,
          quizErrorLayout, quizMadeLabel, quizMadeText, rightLabel, rightText, simStatsLabel,
          simStatsLayout, simStatsMadeLabel, simStatsMadeText, statsLayout, statsTitle, sub,
          totalAnswerLabel, totalAnswerLayout, wrongLabel, wrongText);
    }
    // Fails fast with the resource name, e.g. "Missing required view with ID:
    // com.calrolin.quizpatente:id/wrongText". The layout and this class must list the same ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
