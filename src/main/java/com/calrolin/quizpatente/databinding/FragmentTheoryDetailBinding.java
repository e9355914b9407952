/*
 * Binds the theory detail layout, holding its root RelativeLayout and eleven child views: two
 * FrameLayouts, a ShimmerFrameLayout, two NestedScrollViews, an ImageView, three TextViews, a
 * LinearLayout and a RecyclerView. Both inflate overloads end in bind. bind resolves the children
 * by id in field order and builds the object through the private constructor only when all eleven
 * are found. The first failed lookup ends the search and raises a NullPointerException naming that
 * id, so no instance carries a null view.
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

public final class FragmentTheoryDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final FrameLayout adLayout;

    /**
     * Typed as ShimmerFrameLayout, a FrameLayout subclass, so its shimmer-specific methods are
     * reachable without a cast.
     */
    @NonNull
    public final ShimmerFrameLayout adShimmer;

    /**
     * FragmentSubjectQuestionsBinding uses the same ids, layoutLoaded and layoutShimmer. Each bind
     * searches only beneath its own root, so same-named views in different layouts do not collide.
     */
    @NonNull
    public final NestedScrollView layoutLoaded;

    @NonNull
    public final NestedScrollView layoutShimmer;

    @NonNull
    public final ImageView subjectPhoto;

    @NonNull
    public final TextView subjectSubtitle;

    @NonNull
    public final TextView subjectTitle;

    @NonNull
    public final LinearLayout verificationLayout;

    @NonNull
    public final TextView verificationText;

    @NonNull
    public final RecyclerView videosRecyclerView;

    /**
     * Private, so the eleven child references are set only by bind once every lookup has
     * succeeded.
     */
    private FragmentTheoryDetailBinding(@NonNull RelativeLayout rootView,
                                        @NonNull FrameLayout adContainer,
                                        @NonNull FrameLayout adLayout,
                                        @NonNull ShimmerFrameLayout adShimmer,
                                        @NonNull NestedScrollView layoutLoaded,
                                        @NonNull NestedScrollView layoutShimmer,
                                        @NonNull ImageView subjectPhoto,
                                        @NonNull TextView subjectSubtitle,
                                        @NonNull TextView subjectTitle,
                                        @NonNull LinearLayout verificationLayout,
                                        @NonNull TextView verificationText,
                                        @NonNull RecyclerView videosRecyclerView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.adShimmer = adShimmer;
        this.layoutLoaded = layoutLoaded;
        this.layoutShimmer = layoutShimmer;
        this.subjectPhoto = subjectPhoto;
        this.subjectSubtitle = subjectSubtitle;
        this.subjectTitle = subjectTitle;
        this.verificationLayout = verificationLayout;
        this.verificationText = verificationText;
        this.videosRecyclerView = videosRecyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTheoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTheoryDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false, so the inflated root
        // and not parent is what bind receives.
        View root = inflater.inflate(R.layout.fragment_theory_detail, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTheoryDetailBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it holds the id that failed and the code
        // below can name it.
        int id;
        // For example, if only verificationText is missing, the nine earlier lookups succeed and
        // id is R.id.verificationText at the break. videosRecyclerView is never looked up, and the
        // exception names verificationText.
        missingId: {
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
            // If the view with this id is a plain FrameLayout rather than a ShimmerFrameLayout,
            // the typed assignment throws ClassCastException instead of taking the break.
            ShimmerFrameLayout adShimmer = ViewBindings.findChildViewById(rootView, id);
            if (adShimmer == null) {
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

            id = R.id.subjectPhoto;
            ImageView subjectPhoto = ViewBindings.findChildViewById(rootView, id);
            if (subjectPhoto == null) {
                break missingId;
            }

            id = R.id.subjectSubtitle;
            TextView subjectSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (subjectSubtitle == null) {
                break missingId;
            }

            id = R.id.subjectTitle;
            TextView subjectTitle = ViewBindings.findChildViewById(rootView, id);
            if (subjectTitle == null) {
                break missingId;
            }

            id = R.id.verificationLayout;
            LinearLayout verificationLayout = ViewBindings.findChildViewById(rootView, id);
            if (verificationLayout == null) {
                break missingId;
            }

            id = R.id.verificationText;
            TextView verificationText = ViewBindings.findChildViewById(rootView, id);
            if (verificationText == null) {
                break missingId;
            }

            id = R.id.videosRecyclerView;
            RecyclerView videosRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (videosRecyclerView == null) {
                break missingId;
			}

			// Reached only when all eleven lookups are non-null. The cast requires the layout's
			// top element to be a RelativeLayout.
			return new FragmentTheoryDetailBinding((RelativeLayout) rootView, adContainer, adLayout,
					adShimmer, layoutLoaded, layoutShimmer, subjectPhoto, subjectSubtitle,
					subjectTitle, verificationLayout, verificationText, videosRecyclerView);
		}
		// Turns the integer id into its declared resource name so the exception message is
		// readable.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
