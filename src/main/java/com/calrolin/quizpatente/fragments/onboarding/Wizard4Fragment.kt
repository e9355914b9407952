/*
 * Fourth onboarding step, placed between Wizard3Fragment and Wizard5Fragment. Back returns to step
 * three, while keep logs an event and opens step five, both through Helper.startFragment with fade
 * animations. Unlike its neighbours, it only inflates the binding in onCreateView and wires the
 * analytics manager and listeners in onViewCreated, once binding is assigned.
 */
package com.calrolin.quizpatente.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentWizard4Binding
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager

class Wizard4Fragment : Fragment() {

    private lateinit var binding: FragmentWizard4Binding;

    private lateinit var analyticsManager: AnalyticsManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWizard4Binding.inflate(inflater, container, false);

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetched before the listeners are attached, so the keep click below always finds the
        // lateinit field initialised.
        this.analyticsManager = AnalyticsManager.getInstance();

        binding.backButton.setOnClickListener {
            // The cast assumes the host activity is an AppCompatActivity and throws a
            // ClassCastException otherwise.
            if(isAdded && !isStateSaved && context != null) {
                Helper.startFragment(requireContext() as AppCompatActivity, Wizard3Fragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true);
            }
        }

        binding.keepButton.setOnClickListener {
            if(isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("onboarding__continue_quiz");
                Helper.startFragment(requireContext() as AppCompatActivity, Wizard5Fragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true);
            }
        }
    }
}
