/*
 * Shows the second onboarding screen, which only navigates. Back replaces it with a new
 * LicenseFragment, which loads the courses again. Continue logs an analytics event and replaces it
 * with Wizard2Fragment.
 */
package com.calrolin.quizpatente.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentWizard1Binding
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager

class Wizard1Fragment : Fragment() {

    private lateinit var binding: FragmentWizard1Binding
    private lateinit var analyticsManager: AnalyticsManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWizard1Binding.inflate(inflater, container, false)
        analyticsManager = AnalyticsManager.getInstance()
        binding.backButton.setOnClickListener {
            // Both buttons start a fragment transaction only while the fragment is attached and
            // its state is not yet saved, because a transaction committed after that point would
            // throw.
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(requireContext() as AppCompatActivity, LicenseFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
            }
        }
        binding.keepButton.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                // The event is logged only when the navigation guard passes, so taps during a
                // state save record nothing.
                analyticsManager.logEvent("onboarding_continue_vehicle")
                Helper.startFragment(requireContext() as AppCompatActivity, Wizard2Fragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
            }
        }
        return binding.root
    }
}
