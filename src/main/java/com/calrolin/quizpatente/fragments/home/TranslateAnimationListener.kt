/*
 * Sets the given RelativeLayout to GONE once its animation ends, so it no longer takes up space in
 * the layout.
 */
package com.calrolin.quizpatente.fragments.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.RelativeLayout

class TranslateAnimationListener(private val layout: RelativeLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.visibility = View.GONE
    }
}
