/*
 * Binds the splash layout: a RelativeLayout root with a progress bar and two image views. inflate
 * builds the layout and passes its root to bind. bind finds loader, splashImage and splashTitle in
 * that order and returns a binding only if all three are present; otherwise it throws with the
 * name of the first one missing.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The three public views are assigned only by the private constructor, which bind reaches
     * after every lookup has succeeded, so none of them is null.
     */
    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final ImageView splashImage;

    @NonNull
    public final ImageView splashTitle;

    private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar loader,
            @NonNull ImageView splashImage, @NonNull ImageView splashTitle) {
        this.rootView = rootView;
        this.loader = loader;
        this.splashImage = splashImage;
        this.splashTitle = splashTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent provides layout params only. When attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so the exception can name the missing one.
        int id;
        missingId: {
            // Each result is cast to its declared type. A view with this id that is not a
            // ProgressBar fails with a ClassCastException instead of being reported as missing.
            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.splashImage;
            ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
            if (splashImage == null) {
                break missingId;
            }

            id = R.id.splashTitle;
            ImageView splashTitle = ViewBindings.findChildViewById(rootView, id);
            if (splashTitle == null) {
                break missingId;
            }

            // The RelativeLayout cast comes after the three lookups, so the wrong root type
            // surfaces only once every child has been found.
            return new ActivitySplashBinding((RelativeLayout) rootView, loader, splashImage, splashTitle);
        }
        // Because the checks run in a fixed order, a layout missing both splashImage and
        // splashTitle reports splashImage here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
