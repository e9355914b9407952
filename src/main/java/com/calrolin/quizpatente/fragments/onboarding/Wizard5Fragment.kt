/*
 * Fifth onboarding step. Back returns to Wizard4Fragment, while keep logs an analytics event and
 * hands off to DateSelectionFragment rather than another numbered wizard fragment. The binding,
 * analytics manager and both listeners are all set up in onCreateView before the root view is
 * returned.
 */
package com.calrolin.quizpatente.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentWizard5Binding
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager

class Wizard5Fragment : Fragment() {

    private lateinit var binding: FragmentWizard5Binding;

    private lateinit var analyticsManager: AnalyticsManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWizard5Binding.inflate(inflater, container, false)
        // Assigned before the listeners below, so the lateinit field is set by the time any click
        // can fire.
        this.analyticsManager = AnalyticsManager.getInstance();

        binding.backButton.setOnClickListener {
            // If the fragment is detached, its state is already saved or it has no context, the
            // click does nothing.
            if(isAdded && !isStateSaved && context != null) {
                Helper.startFragment(requireContext() as AppCompatActivity, Wizard4Fragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true);
            }
        }

        binding.keepButton.setOnClickListener {
            if(isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("onboarding_continue_school");
                Helper.startFragment(requireContext() as AppCompatActivity, DateSelectionFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true);
            }
        }

        return binding.root
    }
}
