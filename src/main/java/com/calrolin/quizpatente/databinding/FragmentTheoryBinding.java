/*
 * Binds the theory layout, exposing a RecyclerView (chaptersRV) and a NestedScrollView
 * (layoutShimmer) alongside the root RelativeLayout. Both inflate overloads delegate to bind. bind
 * looks up both children by id and builds the binding only when both exist, otherwise throwing
 * with the missing id's resource name.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentTheoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView chaptersRV;

    @NonNull
    public final NestedScrollView layoutShimmer;

    /**
     * Private, with bind as its only caller, so chaptersRV and layoutShimmer are never null on a
     * built instance.
     */
    private FragmentTheoryBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView chaptersRV,
                                  @NonNull NestedScrollView layoutShimmer) {
        this.rootView = rootView;
        this.chaptersRV = chaptersRV;
        this.layoutShimmer = layoutShimmer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTheoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTheoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates against parent without attaching, so the returned view is the layout root.
        // Attaching is then done explicitly and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_theory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTheoryBinding bind(@NonNull View rootView) {
        // Tracks the current lookup: if chaptersRV is missing, the break leaves id at
        // R.id.chaptersRV and layoutShimmer is never searched.
        int id;
        missingId: {
            id = R.id.chaptersRV;
            RecyclerView chaptersRV = ViewBindings.findChildViewById(rootView, id);
            if (chaptersRV == null) {
                break missingId;
            }

            id = R.id.layoutShimmer;
            NestedScrollView layoutShimmer = ViewBindings.findChildViewById(rootView, id);
            if (layoutShimmer == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a RelativeLayout.
            return new FragmentTheoryBinding((RelativeLayout) rootView, chaptersRV, layoutShimmer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
