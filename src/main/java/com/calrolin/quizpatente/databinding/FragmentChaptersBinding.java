/*
 * Binds the chapters screen: a RelativeLayout root with a chapter image and title, two
 * NestedScrollViews, two subject text views and a RecyclerView. Callers go through inflate or bind
 * and then read the public fields, or use getRoot() to place or return the tree. bind checks the
 * seven ids one after another and builds the binding only if all seven resolve; otherwise it
 * throws a NullPointerException carrying the missing id's resource name.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentChaptersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chapterPhoto;

  @NonNull
  public final TextView chapterTitle;

  /**
   * Both scroll views are required; bind fails if either id is absent, even if the screen shows
   * only one of them at a time.
   */
  @NonNull
  public final NestedScrollView layoutLoaded;

  @NonNull
  public final NestedScrollView layoutShimmer;

  @NonNull
  public final TextView subjectShimmer;

  @NonNull
  public final TextView subjectTitle;

  @NonNull
  public final RecyclerView subjectsRV;

  /**
   * Private, and called only at the end of bind's successful path, so every instance holds seven
   * resolved views.
   */
  private FragmentChaptersBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chapterPhoto, @NonNull TextView chapterTitle,
      @NonNull NestedScrollView layoutLoaded, @NonNull NestedScrollView layoutShimmer,
      @NonNull TextView subjectShimmer, @NonNull TextView subjectTitle,
      @NonNull RecyclerView subjectsRV) {
    this.rootView = rootView;
    this.chapterPhoto = chapterPhoto;
    this.chapterTitle = chapterTitle;
    this.layoutLoaded = layoutLoaded;
    this.layoutShimmer = layoutShimmer;
    this.subjectShimmer = subjectShimmer;
    this.subjectTitle = subjectTitle;
    this.subjectsRV = subjectsRV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast and stored, so it is the view to return from
    // a fragment's view creation or to add to a container.
    return rootView;
  }

  @NonNull
  public static FragmentChaptersBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the returned root has no container
    // layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChaptersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the call returns the layout's root and not parent;
    // attaching, if wanted, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_chapters, parent, false);
    // Needs a non-null parent when true; the root is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChaptersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before it runs. On a break, id names the view that was absent, and
    // the message shows its resource name, e.g. "com.calrolin.quizpatente:id/chapterTitle".
    missingId: {
      id = R.id.chapterPhoto;
      ImageView chapterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (chapterPhoto == null) {
        break missingId;
      }

      id = R.id.chapterTitle;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.layoutLoaded;
      NestedScrollView layoutLoaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoaded == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      NestedScrollView layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      id = R.id.subjectShimmer;
      TextView subjectShimmer = ViewBindings.findChildViewById(rootView, id);
      if (subjectShimmer == null) {
        break missingId;
      }

      id = R.id.subjectTitle;
      TextView subjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (subjectTitle == null) {
        break missingId;
      }

      id = R.id.subjectsRV;
      RecyclerView subjectsRV = ViewBindings.findChildViewById(rootView, id);
      if (subjectsRV == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout, otherwise a
      // ClassCastException is thrown here after all lookups have passed.
      return new FragmentChaptersBinding((RelativeLayout) rootView, chapterPhoto, chapterTitle,
          layoutLoaded, layoutShimmer, subjectShimmer, subjectTitle, subjectsRV);
    }
    // Reached only through a break, when id still holds the absent view's id from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
