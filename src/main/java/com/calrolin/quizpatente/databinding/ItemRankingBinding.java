/*
 * Binds the item_ranking layout, a LinearLayout row with rank position, name, km texts and photo
 * and vehicle images. The root is also exposed as itemRanking. inflate builds the tree and bind
 * resolves the five children by id, throwing on the first one absent.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRanking;

  @NonNull
  public final TextView km;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView rankPosition;

  @NonNull
  public final ImageView vehicle;

  private ItemRankingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemRanking,
      @NonNull TextView km, @NonNull TextView name, @NonNull ImageView photo,
      @NonNull TextView rankPosition, @NonNull ImageView vehicle) {
    this.rootView = rootView;
    this.itemRanking = itemRanking;
    this.km = km;
    this.name = name;
    this.photo = photo;
    this.rankPosition = rankPosition;
    this.vehicle = vehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, and the view is added only through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any id is assigned. A root that is not a LinearLayout therefore fails here
      // with ClassCastException rather than the missing-view exception below.
      LinearLayout itemRanking = (LinearLayout) rootView;

      id = R.id.km;
      // From here on each id is stored before its lookup, so a null result breaks out with id
      // naming that view. For example, a missing photo reports R.id.photo.
      TextView km = ViewBindings.findChildViewById(rootView, id);
      if (km == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.rankPosition;
      TextView rankPosition = ViewBindings.findChildViewById(rootView, id);
      if (rankPosition == null) {
        break missingId;
      }

      id = R.id.vehicle;
      ImageView vehicle = ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }

      // rootView and itemRanking are the same LinearLayout instance.
      return new ItemRankingBinding((LinearLayout) rootView, itemRanking, km, name, photo,
          rankPosition, vehicle);
    }
    // Reached only through a break, which happens only after id has been assigned, so
    // getResourceName always receives the id of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
