/*
 * Shows the contest-completed screen and sends the user to HomeFragment, either on system back or
 * on a tap on the arrow. Both paths make the same Helper.startFragment call into
 * R.id.fragmentContainerView with fade animations. Each call is guarded so it runs only while the
 * fragment is attached and its state is not yet saved.
 */
package com.calrolin.quizpatente.fragments.contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentContestCompletedBinding
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.utils.Helper

class ContestCompletedFragment : Fragment() {

    private lateinit var binding: FragmentContestCompletedBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentContestCompletedBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed. While it is active, back runs this navigation instead of the default back
        // handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (isAdded && !isStateSaved && context != null) {
                // The cast assumes the fragment's context is an AppCompatActivity that contains
                // fragmentContainerView.
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    HomeFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }

        binding.arrow.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    HomeFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }
    }
}
