/*
 * Holds typed references to the views that the home screen layout exposes by id: the ad area and
 * its shimmer placeholder, the bottom navigation, the fragment container, the top bar with back
 * button, title and user photo, and the coin, kW, quiz-number and timer counters. Callers get an
 * instance from inflate, which builds the layout and passes its root to bind, or they call bind
 * directly on a root they already have. bind looks up each id in a fixed order. It either returns
 * a binding with every reference filled or throws, naming the first id it could not find.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.calrolin.quizpatente.utils.AutoResizeTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityHomeBinding implements ViewBinding {
    /**
     * The top view of the inflated layout, as passed to bind. getRoot returns it, and it is the
     * same object as mainLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field below is set once by the private constructor. bind returns an instance
     * only after every lookup has succeeded, so none of these fields is null on an instance a
     * caller receives.
     */
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final ShimmerFrameLayout adShimmer;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView coinIcon;

    @NonNull
    public final LinearLayout coinLayout;

    @NonNull
    public final TextView coinText;

    @NonNull
    public final RelativeLayout crownLayout;

    @NonNull
    public final LinearLayout disconnect;

    @NonNull
    public final FragmentContainerView fragmentContainerView;

    @NonNull
    public final ImageView infinite;

    @NonNull
    public final TextView kWLabel;

    @NonNull
    public final LinearLayout kWLayout;

    @NonNull
    public final TextView kWText;

    @NonNull
    public final ImageView kwIcon;

    /**
     * This field is not found by id. bind assigns the root view itself, so code that changes
     * mainLayout is changing the view that getRoot returns.
     */
    @NonNull
    public final FrameLayout mainLayout;

    @NonNull
    public final ImageView quizNumberIcon;

    @NonNull
    public final LinearLayout quizNumberLayout;

    @NonNull
    public final TextView quizNumberText;

    @NonNull
    public final ImageView timerIcon;

    @NonNull
    public final LinearLayout timerLayout;

    @NonNull
    public final TextView timerText;

    @NonNull
    public final RelativeLayout titleLayout;

    /**
     * bind assigns the titleText lookup straight to this custom text view type. If the layout puts
     * a different view class under that id, the assignment fails with a ClassCastException instead
     * of the missing-view error.
     */
    @NonNull
    public final AutoResizeTextView titleText;

    @NonNull
    public final RelativeLayout topbar;

    @NonNull
    public final RelativeLayout userLayout;

    @NonNull
    public final ImageView userPhoto;

    @NonNull
    public final TextView userSelectedCourseTv;

    /**
     * The constructor is private so that bind is the only way to build an instance, which keeps
     * the non-null guarantee on the fields. The arguments are positional, so their order must
     * match the parameter list exactly.
     */
    private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
            @NonNull FrameLayout adLayout, @NonNull ShimmerFrameLayout adShimmer,
            @NonNull BottomNavigationView bottomNavigationView, @NonNull ImageView btnBack,
            @NonNull ImageView coinIcon, @NonNull LinearLayout coinLayout, @NonNull TextView coinText,
            @NonNull RelativeLayout crownLayout, @NonNull LinearLayout disconnect,
            @NonNull FragmentContainerView fragmentContainerView, @NonNull ImageView infinite,
            @NonNull TextView kWLabel, @NonNull LinearLayout kWLayout, @NonNull TextView kWText,
            @NonNull ImageView kwIcon, @NonNull FrameLayout mainLayout, @NonNull ImageView quizNumberIcon,
            @NonNull LinearLayout quizNumberLayout, @NonNull TextView quizNumberText, @NonNull ImageView timerIcon,
            @NonNull LinearLayout timerLayout, @NonNull TextView timerText, @NonNull RelativeLayout titleLayout,
            @NonNull AutoResizeTextView titleText, @NonNull RelativeLayout topbar, @NonNull RelativeLayout userLayout,
            @NonNull ImageView userPhoto, @NonNull TextView userSelectedCourseTv) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.adShimmer = adShimmer;
        this.bottomNavigationView = bottomNavigationView;
        this.btnBack = btnBack;
        this.coinIcon = coinIcon;
        this.coinLayout = coinLayout;
        this.coinText = coinText;
        this.crownLayout = crownLayout;
        this.disconnect = disconnect;
        this.fragmentContainerView = fragmentContainerView;
        this.infinite = infinite;
        this.kWLabel = kWLabel;
        this.kWLayout = kWLayout;
        this.kWText = kWText;
        this.kwIcon = kwIcon;
        this.mainLayout = mainLayout;
        this.quizNumberIcon = quizNumberIcon;
        this.quizNumberLayout = quizNumberLayout;
        this.quizNumberText = quizNumberText;
        this.timerIcon = timerIcon;
        this.timerLayout = timerLayout;
        this.timerText = timerText;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.topbar = topbar;
        this.userLayout = userLayout;
        this.userPhoto = userPhoto;
        this.userSelectedCourseTv = userSelectedCourseTv;
    }

    /**
     * Returns the root exactly as bind received it, cast to FrameLayout. It is never a copy or a
     * wrapper.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a root view that has no parent and is not attached. The caller then has to place
     * getRoot() itself, for example as the activity's content view.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater use the parent to create
        // layout params without adding the view yet. Attaching is then done explicitly below, so
        // the root handed to bind is always the layout's own top view.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException after inflation has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflation and lookup are kept apart, so both inflate paths check the ids in the same way
        // bind does for a view the caller supplies.
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so the exception can name the missing one.
        int id;
        // Each failed lookup breaks out of this labelled block and skips the return, so control
        // reaches the throw with id still set to the id that failed.
        missingId: {
            id = R.id.adContainer;
            // findChildViewById returns null when no descendant of the root has this id. The
            // result is assigned without a check to the declared view type, so a view of the wrong
            // class fails here with a ClassCastException.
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
            ShimmerFrameLayout adShimmer = ViewBindings.findChildViewById(rootView, id);
            if (adShimmer == null) {
                break missingId;
            }

            id = R.id.bottomNavigationView;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.coinIcon;
            ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
            if (coinIcon == null) {
                break missingId;
            }

            id = R.id.coinLayout;
            LinearLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
            if (coinLayout == null) {
                break missingId;
            }

            id = R.id.coinText;
            TextView coinText = ViewBindings.findChildViewById(rootView, id);
            if (coinText == null) {
                break missingId;
            }

            id = R.id.crownLayout;
            RelativeLayout crownLayout = ViewBindings.findChildViewById(rootView, id);
            if (crownLayout == null) {
                break missingId;
            }

            id = R.id.disconnect;
            LinearLayout disconnect = ViewBindings.findChildViewById(rootView, id);
            if (disconnect == null) {
                break missingId;
            }

            id = R.id.fragmentContainerView;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView == null) {
                break missingId;
            }

            id = R.id.infinite;
            ImageView infinite = ViewBindings.findChildViewById(rootView, id);
            if (infinite == null) {
                break missingId;
            }

            id = R.id.kWLabel;
            TextView kWLabel = ViewBindings.findChildViewById(rootView, id);
            if (kWLabel == null) {
                break missingId;
            }

            id = R.id.kWLayout;
            LinearLayout kWLayout = ViewBindings.findChildViewById(rootView, id);
            if (kWLayout == null) {
                break missingId;
            }

            id = R.id.kWText;
            TextView kWText = ViewBindings.findChildViewById(rootView, id);
            if (kWText == null) {
                break missingId;
            }

            id = R.id.kwIcon;
            ImageView kwIcon = ViewBindings.findChildViewById(rootView, id);
            if (kwIcon == null) {
                break missingId;
            }

            // The root is cast without a check: bind throws a ClassCastException if the supplied
            // root is not a FrameLayout. id is not changed here, because no lookup takes place.
            FrameLayout mainLayout = (FrameLayout) rootView;

            id = R.id.quizNumberIcon;
            ImageView quizNumberIcon = ViewBindings.findChildViewById(rootView, id);
            if (quizNumberIcon == null) {
                break missingId;
            }

            id = R.id.quizNumberLayout;
            LinearLayout quizNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (quizNumberLayout == null) {
                break missingId;
            }

            id = R.id.quizNumberText;
            TextView quizNumberText = ViewBindings.findChildViewById(rootView, id);
            if (quizNumberText == null) {
                break missingId;
            }

            id = R.id.timerIcon;
            ImageView timerIcon = ViewBindings.findChildViewById(rootView, id);
            if (timerIcon == null) {
                break missingId;
            }

            id = R.id.timerLayout;
            LinearLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
            if (timerLayout == null) {
                break missingId;
            }

            id = R.id.timerText;
            TextView timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            AutoResizeTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.topbar;
            RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
            if (topbar == null) {
                break missingId;
            }

            id = R.id.userLayout;
            RelativeLayout userLayout = ViewBindings.findChildViewById(rootView, id);
            if (userLayout == null) {
                break missingId;
            }

            id = R.id.userPhoto;
            ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
            if (userPhoto == null) {
                break missingId;
            }

            // The resource id uses underscores while the field uses camel case. If the layout id
            // is renamed, this reference and the one that follows must change with it.
            id = R.id.user_selected_course_tv;
            TextView userSelectedCourseTv = ViewBindings.findChildViewById(rootView, id);
            if (userSelectedCourseTv == null) {
                break missingId;
            }

            // This is reached only when all 29 lookups have returned non-null views. The root is
            // passed twice, once as the root and once as mainLayout.
            return new ActivityHomeBinding((FrameLayout) rootView, adContainer, adLayout, adShimmer,
                    bottomNavigationView, btnBack, coinIcon, coinLayout, coinText, crownLayout, disconnect,
                    fragmentContainerView, infinite, kWLabel, kWLayout, kWText, kwIcon, mainLayout, quizNumberIcon,
                    quizNumberLayout, quizNumberText, timerIcon, timerLayout, timerText, titleLayout, titleText, topbar,
                    userLayout, userPhoto, userSelectedCourseTv);
        }
        // The order of the lookups decides which name appears here. For example, if both coinText
        // and timerText are missing, coinText is checked first, so the message names coinText and
        // timerText is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
