/*
 * Animator listener that, once a fade-out ends, hides the bottom navigation and then opens the
 * given fragment with its bundle in the main container, added to the back stack.
 */
package com.calrolin.quizpatente.fragments.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.utils.Helper
import com.google.android.material.bottomnavigation.BottomNavigationView

class FadeOutEndListener(
    private val bottomNavigationView: BottomNavigationView?,
    private val homeFragment: HomeFragment,
    private val fragment: Fragment,
    private val bundle: Bundle?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Hide bottom navigation
        bottomNavigationView!!.visibility = View.GONE

        // Show fragment
        if (homeFragment.isAdded && !homeFragment.isStateSaved && homeFragment.context != null) {
            Helper.startFragment(
                activity = homeFragment.requireContext() as AppCompatActivity,
                fragment = fragment,
                container = R.id.fragmentContainerView,
                bundle = bundle,
                enterAnimation = null,
                exitAnimation = null,
                addToBackStack = true
            )
        }
    }
}
