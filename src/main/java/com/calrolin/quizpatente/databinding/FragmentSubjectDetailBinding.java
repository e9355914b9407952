/*
 * Wraps the inflated subject detail layout, holding typed, non-null references to its root
 * RelativeLayout and nine child views so callers reach them without repeated lookups. Both inflate
 * overloads lead into bind. bind resolves each child by id in a fixed order and calls the private
 * constructor only after every lookup succeeds, so each instance has all references set. If a
 * child is absent, bind throws a NullPointerException naming that id instead of returning a partly
 * filled object.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentSubjectDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout questionSelector;

    @NonNull
    public final TextView questionSelectorText;

    @NonNull
    public final FragmentContainerView schoolController;

    @NonNull
    public final LinearLayout selectedBar;

    @NonNull
    public final LinearLayout selector;

    @NonNull
    public final LinearLayout theorySelector;

    @NonNull
    public final TextView theoryText;

    @NonNull
    public final RelativeLayout verifyButton;

    @NonNull
    public final TextView verifyButtonText;

    /**
     * Private so that instances come only from bind, after every lookup has returned a view.
     */
    private FragmentSubjectDetailBinding(@NonNull RelativeLayout rootView,
                                         @NonNull LinearLayout questionSelector,
                                         @NonNull TextView questionSelectorText,
                                         @NonNull FragmentContainerView schoolController,
                                         @NonNull LinearLayout selectedBar,
                                         @NonNull LinearLayout selector,
                                         @NonNull LinearLayout theorySelector,
                                         @NonNull TextView theoryText,
                                         @NonNull RelativeLayout verifyButton,
                                         @NonNull TextView verifyButtonText) {
        this.rootView = rootView;
        this.questionSelector = questionSelector;
        this.questionSelectorText = questionSelectorText;
        this.schoolController = schoolController;
        this.selectedBar = selectedBar;
        this.selector = selector;
        this.theorySelector = theorySelector;
        this.theoryText = theoryText;
        this.verifyButton = verifyButton;
        this.verifyButtonText = verifyButtonText;
    }

    /**
     * Returns the same RelativeLayout that bind received, which is the top view of the inflated
     * layout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static FragmentSubjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubjectDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because LayoutInflater returns the parent
        // rather than the new view when it attaches. Passing the parent still gives the root
        // layout params suited to it, and the attachment is done by hand below.
        View root = inflater.inflate(R.layout.fragment_subject_detail, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubjectDetailBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when control leaves the labelled block it still holds the id
        // of the view that was not found.
        int id;
        // Each break skips the return and goes to the error code after the block. Lookups run in
        // field order, so if both selectedBar and theoryText are missing, only selectedBar is
        // reported. A view whose id matches but whose class differs fails the typed assignment
        // with a ClassCastException instead.
        missingId: {
            id = R.id.questionSelector;
            LinearLayout questionSelector = ViewBindings.findChildViewById(rootView, id);
            if (questionSelector == null) {
                break missingId;
            }

            id = R.id.questionSelectorText;
            TextView questionSelectorText = ViewBindings.findChildViewById(rootView, id);
            if (questionSelectorText == null) {
                break missingId;
            }

            id = R.id.schoolController;
            FragmentContainerView schoolController = ViewBindings.findChildViewById(rootView, id);
            if (schoolController == null) {
                break missingId;
            }

            id = R.id.selectedBar;
            LinearLayout selectedBar = ViewBindings.findChildViewById(rootView, id);
            if (selectedBar == null) {
                break missingId;
            }

            id = R.id.selector;
            LinearLayout selector = ViewBindings.findChildViewById(rootView, id);
            if (selector == null) {
                break missingId;
            }

            id = R.id.theorySelector;
            LinearLayout theorySelector = ViewBindings.findChildViewById(rootView, id);
            if (theorySelector == null) {
                break missingId;
            }

            id = R.id.theoryText;
            TextView theoryText = ViewBindings.findChildViewById(rootView, id);
            if (theoryText == null) {
                break missingId;
            }

            id = R.id.verifyButton;
            RelativeLayout verifyButton = ViewBindings.findChildViewById(rootView, id);
            if (verifyButton == null) {
                break missingId;
            }

            id = R.id.verifyButtonText;
            TextView verifyButtonText = ViewBindings.findChildViewById(rootView, id);
            if (verifyButtonText == null) {
                break missingId;
            }

            // Reached only when all nine lookups are non-null. The cast assumes the layout's top
            // element is a RelativeLayout and throws ClassCastException otherwise.
            return new FragmentSubjectDetailBinding((RelativeLayout) rootView, questionSelector,
                    questionSelectorText, schoolController, selectedBar, selector, theorySelector,
                    theoryText, verifyButton, verifyButtonText);
        }
        // getResourceName gives the declared resource name, so the message shows the id by name
        // rather than as an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
