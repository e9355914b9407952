/*
 * Wraps the view tree inflated from R.layout.fragment_ticket_detail and exposes 38 of its
 * descendant views as typed final fields, plus the RelativeLayout root through getRoot. Both
 * inflate overloads build the tree and pass it to bind. bind looks up every required id in a fixed
 * order and creates the instance only when all lookups succeed. Otherwise it throws a
 * NullPointerException naming the first id it could not find. Many views have a same-named
 * ...Shimmer counterpart held alongside them. The class only stores these references and leaves
 * showing, hiding or filling any view to its caller.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Instances exist only through bind, so every public field refers to a view that was found under
 * the same root. A caller can read any field without a null check for as long as it keeps this
 * binding.
 */
public final class FragmentTicketDetailBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout so getRoot can return the narrower type. bind's cast
   * is what guarantees the type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answersLayout;

  /**
   * Like the other ...Shimmer fields, this is looked up independently of its content counterpart.
   * A layout that dropped either one would make bind fail, even if the other were present.
   */
  @NonNull
  public final ShimmerFrameLayout answersLayoutShimmer;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final TextView commentLabel;

  @NonNull
  public final TextView commentLabelShimmer;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final ShimmerFrameLayout commentLayoutShimmer;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final ImageView explanationImage;

  @NonNull
  public final TextView explanationLabel;

  @NonNull
  public final TextView explanationLabelShimmer;

  @NonNull
  public final LinearLayout explanationLayout;

  @NonNull
  public final ShimmerFrameLayout explanationLayoutShimmer;

  @NonNull
  public final TextView explanationText;

  /**
   * layoutLoaded and layoutShimmer are both NestedScrollView instances. Their ids are distinct, so
   * each field points at its own scroll container in the same tree.
   */
  @NonNull
  public final NestedScrollView layoutLoaded;

  @NonNull
  public final RelativeLayout layoutOpen;

  @NonNull
  public final NestedScrollView layoutShimmer;

  @NonNull
  public final TextView openText;

  @NonNull
  public final TextView rightAnswerLabel;

  @NonNull
  public final TextView rightAnswerText;

  @NonNull
  public final TextView schoolAnswerLabel;

  @NonNull
  public final TextView schoolAnswerLabelShimmer;

  @NonNull
  public final RelativeLayout schoolAnswerLayout;

  @NonNull
  public final ShimmerFrameLayout schoolAnswerLayoutShimmer;

  @NonNull
  public final TextView schoolAnswerText;

  @NonNull
  public final ImageView ticketDetailPhoto;

  @NonNull
  public final FrameLayout ticketDetailTop;

  @NonNull
  public final ShimmerFrameLayout ticketDetailTopShimmer;

  @NonNull
  public final TextView ticketRequest;

  @NonNull
  public final TextView ticketRequestShimmer;

  @NonNull
  public final TextView userAnswerLabel;

  @NonNull
  public final TextView userAnswerText;

  @NonNull
  public final TextView userRequestLabel;

  @NonNull
  public final TextView userRequestLabelShimmer;

  @NonNull
  public final TextView userRequestText;

  @NonNull
  public final RelativeLayout userRequestTextLayout;

  @NonNull
  public final ShimmerFrameLayout userRequestTextLayoutShimmer;

  /**
   * The binding only hands out the RecyclerView. Any adapter or layout manager must be attached by
   * the caller.
   */
  @NonNull
  public final RecyclerView videosRecyclerView;

  /**
   * Private, and reached only from the success path of bind. That path passes arguments in exactly
   * this parameter order, so adding or reordering a view means changing the field, this signature,
   * the assignments and the call in bind together.
   */
  private FragmentTicketDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answersLayout, @NonNull ShimmerFrameLayout answersLayoutShimmer,
      @NonNull ImageView commentImage, @NonNull TextView commentLabel,
      @NonNull TextView commentLabelShimmer, @NonNull LinearLayout commentLayout,
      @NonNull ShimmerFrameLayout commentLayoutShimmer, @NonNull TextView commentText,
      @NonNull ImageView explanationImage, @NonNull TextView explanationLabel,
      @NonNull TextView explanationLabelShimmer, @NonNull LinearLayout explanationLayout,
      @NonNull ShimmerFrameLayout explanationLayoutShimmer, @NonNull TextView explanationText,
      @NonNull NestedScrollView layoutLoaded, @NonNull RelativeLayout layoutOpen,
      @NonNull NestedScrollView layoutShimmer, @NonNull TextView openText,
      @NonNull TextView rightAnswerLabel, @NonNull TextView rightAnswerText,
      @NonNull TextView schoolAnswerLabel, @NonNull TextView schoolAnswerLabelShimmer,
      @NonNull RelativeLayout schoolAnswerLayout,
      @NonNull ShimmerFrameLayout schoolAnswerLayoutShimmer, @NonNull TextView schoolAnswerText,
      @NonNull ImageView ticketDetailPhoto, @NonNull FrameLayout ticketDetailTop,
      @NonNull ShimmerFrameLayout ticketDetailTopShimmer, @NonNull TextView ticketRequest,
      @NonNull TextView ticketRequestShimmer, @NonNull TextView userAnswerLabel,
      @NonNull TextView userAnswerText, @NonNull TextView userRequestLabel,
      @NonNull TextView userRequestLabelShimmer, @NonNull TextView userRequestText,
      @NonNull RelativeLayout userRequestTextLayout,
      @NonNull ShimmerFrameLayout userRequestTextLayoutShimmer,
      @NonNull RecyclerView videosRecyclerView) {
    this.rootView = rootView;
    this.answersLayout = answersLayout;
    this.answersLayoutShimmer = answersLayoutShimmer;
    this.commentImage = commentImage;
    this.commentLabel = commentLabel;
    this.commentLabelShimmer = commentLabelShimmer;
    this.commentLayout = commentLayout;
    this.commentLayoutShimmer = commentLayoutShimmer;
    this.commentText = commentText;
    this.explanationImage = explanationImage;
    this.explanationLabel = explanationLabel;
    this.explanationLabelShimmer = explanationLabelShimmer;
    this.explanationLayout = explanationLayout;
    this.explanationLayoutShimmer = explanationLayoutShimmer;
    this.explanationText = explanationText;
    this.layoutLoaded = layoutLoaded;
    this.layoutOpen = layoutOpen;
    this.layoutShimmer = layoutShimmer;
    this.openText = openText;
    this.rightAnswerLabel = rightAnswerLabel;
    this.rightAnswerText = rightAnswerText;
    this.schoolAnswerLabel = schoolAnswerLabel;
    this.schoolAnswerLabelShimmer = schoolAnswerLabelShimmer;
    this.schoolAnswerLayout = schoolAnswerLayout;
    this.schoolAnswerLayoutShimmer = schoolAnswerLayoutShimmer;
    this.schoolAnswerText = schoolAnswerText;
    this.ticketDetailPhoto = ticketDetailPhoto;
    this.ticketDetailTop = ticketDetailTop;
    this.ticketDetailTopShimmer = ticketDetailTopShimmer;
    this.ticketRequest = ticketRequest;
    this.ticketRequestShimmer = ticketRequestShimmer;
    this.userAnswerLabel = userAnswerLabel;
    this.userAnswerText = userAnswerText;
    this.userRequestLabel = userRequestLabel;
    this.userRequestLabelShimmer = userRequestLabelShimmer;
    this.userRequestText = userRequestText;
    this.userRequestTextLayout = userRequestTextLayout;
    this.userRequestTextLayoutShimmer = userRequestTextLayoutShimmer;
    this.videosRecyclerView = videosRecyclerView;
  }

  /**
   * Returns the same root that bind received, not a copy. That lets a fragment return it as its
   * content view while still addressing children through the fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * container until whoever receives it adds it somewhere.
   */
  @NonNull
  public static FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. With a null parent and true, the
   * addView call below throws a NullPointerException.
   */
  @NonNull
  public static FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // always refused here. The explicit addView below then controls attachment, and the root is
    // added at most once.
    View root = inflater.inflate(R.layout.fragment_ticket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the lookups run on the finished tree whether or not it
    // already has a parent.
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a RelativeLayout, but only after every lookup has
   * succeeded, because the cast happens at construction.
   */
  @NonNull
  public static FragmentTicketDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still readable after a
    // break.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor call, landing on the
    // error code below. Only the first missing id in this order is reported, even if several are
    // missing.
    missingId: {
      id = R.id.answersLayout;
      // findChildViewById searches the views under rootView, not rootView itself. The generic
      // result is cast to the declared type on assignment, so an id that belongs to a view of
      // another class throws ClassCastException rather than returning null.
      LinearLayout answersLayout = ViewBindings.findChildViewById(rootView, id);
      if (answersLayout == null) {
        break missingId;
      }

      id = R.id.answersLayoutShimmer;
      ShimmerFrameLayout answersLayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (answersLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.commentImage;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.commentLabel;
      TextView commentLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentLabel == null) {
        break missingId;
      }

      id = R.id.commentLabelShimmer;
      TextView commentLabelShimmer = ViewBindings.findChildViewById(rootView, id);
      if (commentLabelShimmer == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.commentLayoutShimmer;
      ShimmerFrameLayout commentLayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (commentLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.explanationImage;
      ImageView explanationImage = ViewBindings.findChildViewById(rootView, id);
      if (explanationImage == null) {
        break missingId;
      }

      id = R.id.explanationLabel;
      TextView explanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (explanationLabel == null) {
        break missingId;
      }

      id = R.id.explanationLabelShimmer;
      TextView explanationLabelShimmer = ViewBindings.findChildViewById(rootView, id);
      if (explanationLabelShimmer == null) {
        break missingId;
      }

      id = R.id.explanationLayout;
      LinearLayout explanationLayout = ViewBindings.findChildViewById(rootView, id);
      if (explanationLayout == null) {
        break missingId;
      }

      id = R.id.explanationLayoutShimmer;
      ShimmerFrameLayout explanationLayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (explanationLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.explanationText;
      TextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      // The two scroll containers are checked in alphabetical id order, not in screen order. If
      // layoutLoaded is missing, its id is the one reported, and layoutShimmer is never checked.
      id = R.id.layoutLoaded;
      NestedScrollView layoutLoaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoaded == null) {
        break missingId;
      }

      id = R.id.layoutOpen;
      RelativeLayout layoutOpen = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpen == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      NestedScrollView layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      id = R.id.openText;
      TextView openText = ViewBindings.findChildViewById(rootView, id);
      if (openText == null) {
        break missingId;
      }

      id = R.id.rightAnswerLabel;
      TextView rightAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightAnswerLabel == null) {
        break missingId;
      }

      id = R.id.rightAnswerText;
      TextView rightAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (rightAnswerText == null) {
        break missingId;
      }

      id = R.id.schoolAnswerLabel;
      TextView schoolAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (schoolAnswerLabel == null) {
        break missingId;
      }

      id = R.id.schoolAnswerLabelShimmer;
      TextView schoolAnswerLabelShimmer = ViewBindings.findChildViewById(rootView, id);
      if (schoolAnswerLabelShimmer == null) {
        break missingId;
      }

      id = R.id.schoolAnswerLayout;
      RelativeLayout schoolAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (schoolAnswerLayout == null) {
        break missingId;
      }

      id = R.id.schoolAnswerLayoutShimmer;
      ShimmerFrameLayout schoolAnswerLayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (schoolAnswerLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.schoolAnswerText;
      TextView schoolAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (schoolAnswerText == null) {
        break missingId;
      }

      id = R.id.ticketDetailPhoto;
      ImageView ticketDetailPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailPhoto == null) {
        break missingId;
      }

      id = R.id.ticketDetailTop;
      FrameLayout ticketDetailTop = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailTop == null) {
        break missingId;
      }

      id = R.id.ticketDetailTopShimmer;
      ShimmerFrameLayout ticketDetailTopShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailTopShimmer == null) {
        break missingId;
      }

      id = R.id.ticketRequest;
      TextView ticketRequest = ViewBindings.findChildViewById(rootView, id);
      if (ticketRequest == null) {
        break missingId;
      }

      id = R.id.ticketRequestShimmer;
      TextView ticketRequestShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ticketRequestShimmer == null) {
        break missingId;
      }

      id = R.id.userAnswerLabel;
      TextView userAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (userAnswerLabel == null) {
        break missingId;
      }

      id = R.id.userAnswerText;
      TextView userAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (userAnswerText == null) {
        break missingId;
      }

      id = R.id.userRequestLabel;
      TextView userRequestLabel = ViewBindings.findChildViewById(rootView, id);
      if (userRequestLabel == null) {
        break missingId;
      }

      id = R.id.userRequestLabelShimmer;
      TextView userRequestLabelShimmer = ViewBindings.findChildViewById(rootView, id);
      if (userRequestLabelShimmer == null) {
        break missingId;
      }

      id = R.id.userRequestText;
      TextView userRequestText = ViewBindings.findChildViewById(rootView, id);
      if (userRequestText == null) {
        break missingId;
      }

      id = R.id.userRequestTextLayout;
      RelativeLayout userRequestTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (userRequestTextLayout == null) {
        break missingId;
      }

      id = R.id.userRequestTextLayoutShimmer;
      ShimmerFrameLayout userRequestTextLayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (userRequestTextLayoutShimmer == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 38 views were found.
      id = R.id.videosRecyclerView;
      RecyclerView videosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videosRecyclerView == null) {
        break missingId;
      }

      // The cast narrows rootView to the type expected by the constructor and getRoot.
      return new FragmentTicketDetailBinding((RelativeLayout) rootView, answersLayout,
          answersLayoutShimmer, commentImage, commentLabel, commentLabelShimmer, commentLayout,
          commentLayoutShimmer, commentText, explanationImage, explanationLabel,
          explanationLabelShimmer, explanationLayout, explanationLayoutShimmer, explanationText,
          layoutLoaded, layoutOpen, layoutShimmer, openText, rightAnswerLabel, rightAnswerText,
          schoolAnswerLabel, schoolAnswerLabelShimmer, schoolAnswerLayout, schoolAnswerLayoutShimmer,
          schoolAnswerText, ticketDetailPhoto, ticketDetailTop, ticketDetailTopShimmer,
          ticketRequest, ticketRequestShimmer, userAnswerLabel, userAnswerText, userRequestLabel,
          userRequestLabelShimmer, userRequestText, userRequestTextLayout,
          userRequestTextLayoutShimmer, videosRecyclerView);
    }
    // Turns the numeric id left over from the failed step into its resource name, for example
    // "com.calrolin.quizpatente:id/commentText" if the commentText lookup failed, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException at bind time, not later at the first use of
    // a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
