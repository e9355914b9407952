/*
 * Wraps the views of the fragment_lessons_list layout. inflate turns the layout into a view tree
 * without letting the inflater attach it, adds it to a parent only on request, and hands the root
 * to bind. bind finds the RecyclerView and TextView children and stores them next to the
 * ScrollView root. Because bind throws before the constructor runs when either child is absent,
 * every instance holds non-null references.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentLessonsListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView dateRV;

  @NonNull
  public final TextView noDate;

  private FragmentLessonsListBinding(@NonNull ScrollView rootView, @NonNull RecyclerView dateRV,
      @NonNull TextView noDate) {
    this.rootView = rootView;
    this.dateRV = dateRV;
    this.noDate = noDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout parameters, while false stops the inflater from
    // attaching; attaching happens only in the next step, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lessons_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonsListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.dateRV;
      RecyclerView dateRV = ViewBindings.findChildViewById(rootView, id);
      if (dateRV == null) {
        break missingId;
      }

      id = R.id.noDate;
      TextView noDate = ViewBindings.findChildViewById(rootView, id);
      if (noDate == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a ScrollView; bind on any other root
      // type throws ClassCastException after both lookups succeed.
      return new FragmentLessonsListBinding((ScrollView) rootView, dateRV, noDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
