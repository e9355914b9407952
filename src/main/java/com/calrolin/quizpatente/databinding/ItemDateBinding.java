/*
 * Binds the item_date layout: a LinearLayout root holding a dateText label and a nested lessonsRV
 * RecyclerView. inflate creates the layout and passes its root to bind, which finds both children
 * by id or throws a NullPointerException naming the first one absent.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RecyclerView lessonsRV;

  private ItemDateBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull RecyclerView lessonsRV) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.lessonsRV = lessonsRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment is the explicit addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // dateText is checked first, so if both views are absent, the error names dateText.
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.lessonsRV;
      RecyclerView lessonsRV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsRV == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast even after both
      // lookups succeed.
      return new ItemDateBinding((LinearLayout) rootView, dateText, lessonsRV);
    }
    // The name comes from the id of the failed lookup, e.g.
    // "com.calrolin.quizpatente:id/lessonsRV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
