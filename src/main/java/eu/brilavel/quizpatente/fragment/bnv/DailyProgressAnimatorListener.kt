/*
 * Drives a number label alongside a progress bar animation: on each frame it writes the scaled
 * percentage into the label and, when the bar's actualRange changes, recolours it red, orange or
 * green.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.animation.ValueAnimator
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.CountDownProgressBar

class DailyProgressAnimatorListener(
        private val labelView: ComfortaaTextView,
        private val percentage: Int,
        private val progressView: CountDownProgressBar)
    : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The label counts up with the animation, e.g. fraction 0.5 with percentage 80 shows 40,
        // and the last frame at fraction 1 shows exactly percentage.
        labelView.text = ( animator.animatedFraction * percentage ).toInt().toString()
        // recolour the label only when the progress range has changed
        if (labelView.getTag(R.id.tagId) != progressView.actualRange) {
            labelView.setTag(R.id.tagId, progressView.actualRange)
            labelView.setTextColor(when (progressView.actualRange) {
                0.25f -> Colors.red_answerfalse
                0.6f -> Colors.orange
                1.0f -> Colors.green_answertrue
                else -> Colors.green_answertrue
            })
        }
    }
}
