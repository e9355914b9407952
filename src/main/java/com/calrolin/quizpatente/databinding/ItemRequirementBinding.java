/*
 * Wraps a view tree inflated from R.layout.item_requirement, whose root is a RelativeLayout, and
 * exposes twelve of its descendant views as final fields so callers can reach them without
 * repeated lookups. Both inflate overloads lead into bind, which finds each descendant by id and
 * only then calls the private constructor, so bind is the only path that creates an instance. An
 * instance holds no state beyond these view references, which all belong to one inflated tree.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemRequirementBinding implements ViewBinding {
  /**
   * Root of the wrapped tree, kept private and returned by getRoot; every public field is a
   * descendant of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnLayout;

  @NonNull
  public final TextView btnText;

  /**
   * Declared as a plain View, so bind accepts whatever widget type the layout uses under this id.
   */
  @NonNull
  public final View completionBar;

  @NonNull
  public final ImageView iconDone;

  @NonNull
  public final LinearLayout mission;

  @NonNull
  public final LinearLayout missionBox;

  @NonNull
  public final TextView missionProgression;

  @NonNull
  public final TextView missionText;

  @NonNull
  public final ImageView requirementImage;

  @NonNull
  public final TextView requirementText;

  @NonNull
  public final TextView requirementTitle;

  @NonNull
  public final LinearLayout totalBar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemRequirementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnLayout, @NonNull TextView btnText,
      @NonNull View completionBar, @NonNull ImageView iconDone, @NonNull LinearLayout mission,
      @NonNull LinearLayout missionBox, @NonNull TextView missionProgression,
      @NonNull TextView missionText, @NonNull ImageView requirementImage,
      @NonNull TextView requirementText, @NonNull TextView requirementTitle,
      @NonNull LinearLayout totalBar) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.btnText = btnText;
    this.completionBar = completionBar;
    this.iconDone = iconDone;
    this.mission = mission;
    this.missionBox = missionBox;
    this.missionProgression = missionProgression;
    this.missionText = missionText;
    this.requirementImage = requirementImage;
    this.requirementText = requirementText;
    this.requirementTitle = requirementTitle;
    this.totalBar = totalBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that was passed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static ItemRequirementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters from the XML are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches afterwards, so the returned view is the inflated root; with
    // true, LayoutInflater would return the parent instead and bind would search the wrong tree.
    // Passing parent still lets the root's layout parameters be built for that container.
    View root = inflater.inflate(R.layout.item_requirement, parent, false);
    // Passing true with a null parent fails here with a NullPointerException, because addView is
    // called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequirementBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it names the view that was
    // missing.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and only a run where
    // every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.btnLayout;
      // findChildViewById searches the root's descendants and yields null when none has the id.
      // The lookups run in a fixed order, so the first absent view is the one reported.
      RelativeLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnText;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.completionBar;
      View completionBar = ViewBindings.findChildViewById(rootView, id);
      if (completionBar == null) {
        break missingId;
      }

      id = R.id.iconDone;
      ImageView iconDone = ViewBindings.findChildViewById(rootView, id);
      if (iconDone == null) {
        break missingId;
      }

      id = R.id.mission;
      LinearLayout mission = ViewBindings.findChildViewById(rootView, id);
      if (mission == null) {
        break missingId;
      }

      id = R.id.missionBox;
      LinearLayout missionBox = ViewBindings.findChildViewById(rootView, id);
      if (missionBox == null) {
        break missingId;
      }

      id = R.id.missionProgression;
      TextView missionProgression = ViewBindings.findChildViewById(rootView, id);
      if (missionProgression == null) {
        break missingId;
      }

      id = R.id.missionText;
      TextView missionText = ViewBindings.findChildViewById(rootView, id);
      if (missionText == null) {
        break missingId;
      }

      id = R.id.requirementImage;
      ImageView requirementImage = ViewBindings.findChildViewById(rootView, id);
      if (requirementImage == null) {
        break missingId;
      }

      id = R.id.requirementText;
      TextView requirementText = ViewBindings.findChildViewById(rootView, id);
      if (requirementText == null) {
        break missingId;
      }

      id = R.id.requirementTitle;
      TextView requirementTitle = ViewBindings.findChildViewById(rootView, id);
      if (requirementTitle == null) {
        break missingId;
      }

      id = R.id.totalBar;
      LinearLayout totalBar = ViewBindings.findChildViewById(rootView, id);
      if (totalBar == null) {
        break missingId;
      }

      // Casts the root, so a layout whose top element is not a RelativeLayout fails here with a
      // ClassCastException after all lookups have passed.
      return new ItemRequirementBinding((RelativeLayout) rootView, btnLayout, btnText,
          completionBar, iconDone, mission, missionBox, missionProgression, missionText,
          requirementImage, requirementText, requirementTitle, totalBar);
    }
    // Turns the failing id into its resource name. For example, if btnLayout through completionBar
    // are found but iconDone is not, id is R.id.iconDone and the message ends with a name of the
    // form package:id/iconDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
