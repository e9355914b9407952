/*
 * Binds the onboarding host layout, a FrameLayout root around a single fragment container. inflate
 * builds the layout and calls bind. bind requires the fragmentContainerView id to be present and
 * exposes the root twice, as getRoot() and as mainLayout.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ActivityOnboardingV2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the only child that bind looks up. Its presence is checked before the binding is
     * created, so the field is never null.
     */
    @NonNull
    public final FragmentContainerView fragmentContainerView;

    /**
     * This is the same object as rootView. bind assigns the root here without any lookup.
     */
    @NonNull
    public final FrameLayout mainLayout;

    private ActivityOnboardingV2Binding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView fragmentContainerView, @NonNull FrameLayout mainLayout) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
        this.mainLayout = mainLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnboardingV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnboardingV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only shapes the layout params. With attachToParent true, a null
        // parent makes addView throw.
        View root = inflater.inflate(R.layout.activity_onboarding_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnboardingV2Binding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so the exception can name the missing one.
        int id;
        missingId: {
            id = R.id.fragmentContainerView;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView == null) {
                break missingId;
            }

            // The root cast runs after the container lookup, so a root that is not a FrameLayout
            // gets past the id check and then fails here with a ClassCastException.
            FrameLayout mainLayout = (FrameLayout) rootView;

            return new ActivityOnboardingV2Binding((FrameLayout) rootView, fragmentContainerView, mainLayout);
        }
        // The only way to get here is a missing fragmentContainerView, so the message always names
        // that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
