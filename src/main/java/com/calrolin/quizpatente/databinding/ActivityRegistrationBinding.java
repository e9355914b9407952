/*
 * Binds the registration host layout: a FrameLayout root holding one fragment container. inflate
 * creates the layout and hands its root to bind. bind checks that the container id exists, then
 * returns the container together with the root, which is also exposed as mainLayout.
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

public final class ActivityRegistrationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The container is the only child view that bind checks. The binding is created only after it
     * has been found, so this field is never null.
     */
    @NonNull
    public final FragmentContainerView fragmentContainerView;

    /**
     * This is the root view itself and not a separate child. bind assigns it directly, so it is
     * identical to getRoot().
     */
    @NonNull
    public final FrameLayout mainLayout;

    private ActivityRegistrationBinding(@NonNull FrameLayout rootView,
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
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false lets the parent supply layout params without adding
        // the view yet. Adding happens below when asked, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.activity_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegistrationBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so the exception can name the missing one.
        int id;
        missingId: {
            id = R.id.fragmentContainerView;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView == null) {
                break missingId;
            }

            // The root is cast without a check. A non-FrameLayout root passes the id check above
            // and then throws a ClassCastException here.
            FrameLayout mainLayout = (FrameLayout) rootView;

            return new ActivityRegistrationBinding((FrameLayout) rootView, fragmentContainerView, mainLayout);
        }
        // fragmentContainerView is the only id checked, so any failure names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
