/*
 * Shows the first onboarding screen, which lets the user continue to the quiz steps or skip
 * onboarding entirely. Both buttons log an analytics event first. Continue then moves to
 * Step2Fragment through the navigation graph. Skip saves an empty onboarding record and opens
 * RegistrationActivity directly, bypassing course selection.
 */
package com.calrolin.quizpatente.fragments.onboarding.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.RegistrationActivity
import com.calrolin.quizpatente.databinding.FragmentOnboardingV2Step1Binding
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager

class Step1Fragment : Fragment() {

    private lateinit var binding: FragmentOnboardingV2Step1Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOnboardingV2Step1Binding.inflate(inflater, container, false)

        // Click continue button
        binding.oboardingContinue.setOnClickListener {
            AnalyticsManager.instance.logEvent(
                "onboarding_0225_continue_quiz"
            )
            // view is the fragment's root, set once onCreateView returns. The safe calls make a
            // click without a view do nothing.
            view?.findNavController()?.navigate(R.id.action_step1Fragment_to_step2Fragment2)
        }

        // Click skip button
        binding.onboardingSkip.setOnClickListener {
            AnalyticsManager.instance.logEvent(
                "onboarding_0225_skip_quiz"
            )
            // Stores an Onboarding with course and language both null, unlike LicenseFragment,
            // which stores both ids.
            OnboardingManager.instance.saveOnboarding(
                requireContext(),
                Onboarding(
                    null,
                    null
                )
            )

            // Apri activity di registrazione
            if (isAdded && !isStateSaved && context != null) {
                // Opened only while the fragment is attached and before its state is saved; the
                // empty record above is saved regardless.
                Helper.startActivity(
                    (requireActivity() as AppCompatActivity),
                    RegistrationActivity::class.java,
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
        }

        return binding.root
    }
}
