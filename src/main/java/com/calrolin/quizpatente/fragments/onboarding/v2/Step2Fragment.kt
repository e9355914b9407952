/*
 * Shows the second onboarding screen. Its Continue button logs an analytics event and navigates to
 * LicenseFragment, where the course is chosen.
 */
package com.calrolin.quizpatente.fragments.onboarding.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentOnboardingV2Step2Binding
import com.calrolin.quizpatente.utils.managers.AnalyticsManager

class Step2Fragment : Fragment() {

    private lateinit var binding: FragmentOnboardingV2Step2Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOnboardingV2Step2Binding.inflate(inflater, container, false)

        // Click continue button
        binding.oboardingContinue.setOnClickListener {
            AnalyticsManager.instance.logEvent(
                "onboarding_0225_continue_school"
            )
            // The listener reads view only at click time. The safe calls turn a click after the
            // view is gone into a no-op.
            view?.findNavController()?.navigate(R.id.action_step2Fragment_to_licenseFragment2)
        }

        return binding.root
    }
}
