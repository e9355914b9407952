/*
 * Shows the third onboarding screen, which also only navigates. Back goes to a new
 * Wizard1Fragment, and continue logs an analytics event and opens Wizard3Fragment, each time
 * through the same replace helper and fade animations.
 */
package com.calrolin.quizpatente.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentWizard2Binding
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager

class Wizard2Fragment : Fragment() {

    private lateinit var binding: FragmentWizard2Binding
    private lateinit var analyticsManager: AnalyticsManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWizard2Binding.inflate(inflater, container, false)
        analyticsManager = AnalyticsManager.getInstance()
        binding.backButton.setOnClickListener {
            // Each button checks that the fragment is attached with unsaved state before calling
            // Helper.startFragment, so no transaction is committed after the state is saved.
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(requireContext() as AppCompatActivity, Wizard1Fragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
            }

        }
        binding.keepButton.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                // Logged before navigating, and only if the guard passes.
                analyticsManager.logEvent("onboarding_continue_study")
                Helper.startFragment(requireContext() as AppCompatActivity, Wizard3Fragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
            }
        }
        return binding.root
    }
}
