/*
 * Binds the subject questions layout: its root RelativeLayout, two NestedScrollView containers and
 * a RecyclerView, each resolved once by id. Both inflate overloads pass through bind. bind returns
 * an instance only after all three lookups succeed and otherwise throws a NullPointerException
 * naming the first id not found.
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

public final class FragmentSubjectQuestionsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The binding sets no visibility on layoutLoaded or layoutShimmer. It only holds both so that
     * code elsewhere can switch between them.
     */
    @NonNull
    public final NestedScrollView layoutLoaded;

    @NonNull
    public final NestedScrollView layoutShimmer;

    @NonNull
    public final RecyclerView questionRV;

    private FragmentSubjectQuestionsBinding(@NonNull RelativeLayout rootView,
                                            @NonNull NestedScrollView layoutLoaded,
                                            @NonNull NestedScrollView layoutShimmer,
                                            @NonNull RecyclerView questionRV) {
        this.rootView = rootView;
        this.layoutLoaded = layoutLoaded;
        this.layoutShimmer = layoutShimmer;
        this.questionRV = questionRV;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubjectQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubjectQuestionsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent, while
        // the returned view stays the inflated root and not parent.
        View root = inflater.inflate(R.layout.fragment_subject_questions, parent, false);
        // Requires a non-null parent when true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubjectQuestionsBinding bind(@NonNull View rootView) {
        // Holds the id under test so the code after the block can name whichever lookup failed.
        int id;
        // For example, if layoutShimmer is missing, id equals R.id.layoutShimmer at the break. The
        // layoutLoaded already found is discarded, and the exception names layoutShimmer.
        missingId: {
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

            id = R.id.questionRV;
            RecyclerView questionRV = ViewBindings.findChildViewById(rootView, id);
            if (questionRV == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a RelativeLayout.
            return new FragmentSubjectQuestionsBinding((RelativeLayout) rootView, layoutLoaded,
                    layoutShimmer, questionRV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
