/*
 * Gives a typed handle to a layout whose only exposed view is its ConstraintLayout root. There are
 * no id lookups: inflate builds the layout and bind just wraps the root.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrolin.quizpatente.R;

public final class ActivityIntentFilterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityIntentFilterBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntentFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntentFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. With attachToParent true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.activity_intent_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIntentFilterBinding bind(@NonNull View rootView) {
        // This explicit check takes the place of the missing-view error used elsewhere, because
        // there are no child ids to check.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout fails here with a ClassCastException.
        return new ActivityIntentFilterBinding((ConstraintLayout) rootView);
    }
}
