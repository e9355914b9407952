/*
 * Third onboarding step. The back button returns to Wizard2Fragment, and the keep button logs an
 * analytics event and then moves on to Wizard4Fragment. Both go through Helper.startFragment into
 * fragmentContainerView with fade animations, and everything is set up in onCreateView before the
 * root view is returned.
 */
package com.calrolin.quizpatente.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentWizard3Binding
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager

class Wizard3Fragment : Fragment() {

    private lateinit var binding: FragmentWizard3Binding;

    private lateinit var analyticsManager: AnalyticsManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWizard3Binding.inflate(inflater, container, false)

        this.analyticsManager = AnalyticsManager.getInstance();

        // Every click first checks that the fragment is attached, its state is not yet saved and a
        // context exists, so requireContext cannot throw and no navigation starts after
        // onSaveInstanceState.
        binding.backButton.setOnClickListener {
            if(isAdded && !isStateSaved && context != null) {
                Helper.startFragment(requireContext() as AppCompatActivity, Wizard2Fragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true);
            }
        }

        binding.keepButton.setOnClickListener {
            if(isAdded && !isStateSaved && context != null) {
                // Only the forward path sends an event; going back logs nothing.
                analyticsManager.logEvent("onboarding__continue_coins");
                Helper.startFragment(requireContext() as AppCompatActivity, Wizard4Fragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true);
            }
        }

        return binding.root
    }
}
