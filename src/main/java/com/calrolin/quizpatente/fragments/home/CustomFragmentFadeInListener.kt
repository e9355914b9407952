package com.calrolin.quizpatente.fragments.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.utils.Helper
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Last step of HomeFragment's fade: when the fade-in ends, the bottom navigation is hidden and the
 * given fragment is opened on the back stack, like FadeOutEndListener.
 */
class CustomFragmentFadeInListener(
    private val bottomNavigationView: BottomNavigationView?,
    private val context: Context,
    private val fragment: Fragment,
    private val bundle: Bundle?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        bottomNavigationView?.visibility = View.GONE

        Helper.startFragment(
            activity = context as AppCompatActivity,
            fragment = fragment,
            container = R.id.fragmentContainerView,
            bundle = bundle,
            enterAnimation = null,
            exitAnimation = null,
            addToBackStack = true
        )
    }
}
