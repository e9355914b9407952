/*
 * Wraps the maintenance layout: a ConstraintLayout root holding one image and two text views that
 * callers fill in. inflate creates the layout and forwards its root to bind. bind finds the three
 * children by id in a fixed order and returns a binding only when all three exist; otherwise it
 * throws, naming the first id that is absent.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ActivityMaintenanceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The three public views are set only through the private constructor, which bind calls after
     * every lookup has succeeded, so they are never null.
     */
    @NonNull
    public final ImageView maintenanceImageView;

    @NonNull
    public final TextView maintenanceText;

    @NonNull
    public final TextView maintenanceTitle;

    private ActivityMaintenanceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView maintenanceImageView,
            @NonNull TextView maintenanceText, @NonNull TextView maintenanceTitle) {
        this.rootView = rootView;
        this.maintenanceImageView = maintenanceImageView;
        this.maintenanceText = maintenanceText;
        this.maintenanceTitle = maintenanceTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching it gives correct layout params. Attaching
        // happens below, and only when asked; in that case parent must be non-null.
        View root = inflater.inflate(R.layout.activity_maintenance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMaintenanceBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so the exception can name the missing one.
        int id;
        missingId: {
            // The lookups run in the order image, text, title. If several views are missing, only
            // the first one in this order is reported.
            id = R.id.maintenance_image_view;
            ImageView maintenanceImageView = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceImageView == null) {
                break missingId;
            }

            id = R.id.maintenance_text;
            TextView maintenanceText = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceText == null) {
                break missingId;
            }

            id = R.id.maintenance_title;
            TextView maintenanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceTitle == null) {
                break missingId;
            }

            // The root cast runs last. A root of another type fails with a ClassCastException only
            // after all three children have been found.
            return new ActivityMaintenanceBinding((ConstraintLayout) rootView, maintenanceImageView, maintenanceText,
                    maintenanceTitle);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows a
        // readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
