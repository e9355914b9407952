/*
 * Binds the daily-progress card. It reads the card's progress from the owning list and clamps it
 * to 0–100. It then fills the description with either the remaining share or a completion message.
 * Finally it runs a one-second linear animation of the progress bar, whose update listener keeps
 * the number label in step. Taps are passed to DailyProgressClickListener.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.overrideValueAnimatorDurationScale
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.models.local.CardGenerator
import eu.brilavel.quizpatente.utils.view.CountDownProgressBar
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter

class DailyProgressCardBinder(val parent: BnvInfinityHomeBinder) : (BindableAdapter.VH<ICardItem>, View, Int, Int?, List<Any>) -> Unit {
    override fun invoke(vh: BindableAdapter.VH<ICardItem>, view:View, pos:Int, id:Int?, payloads: List<Any>) {
        view.setOnClickListener(DailyProgressClickListener(this))
        val percentage = (parent.parent.parent.parent.cardItems[vh.layoutPosition] as CardGenerator.DailyProgressCard).progress
        // Clamps the value, e.g. 130 becomes 100 and -5 becomes 0.
        val max = Math.max(0,Math.min(100,percentage))
        // The test uses the raw value, and the message gets the clamped remainder, so 70 gives 100
        // - 70 = 30.
        if (percentage<100) {
            view.findViewById<ComfortaaTextView>(R.id.card_daily_progress_description).text = parent.parent.parent.parent.parent.activity.getString(R.string.obiettivo_non_raggiunto_percorri_xxx,100-max)
        } else {
            view.findViewById<ComfortaaTextView>(R.id.card_daily_progress_description).setText(R.string.complimenti_hai_raggiunto_il_tuo_obiettivo_quotidiano)
        }
        val progressBar = view.findViewById<CountDownProgressBar>(R.id.card_daily_progress_progress)
        val labelView = view.findViewById<ComfortaaTextView>(R.id.card_daily_progress_text)
        // With a single value the animator starts from the bar's current progress, and the target
        // is scaled by 100, so 70 becomes 7000.
        val progressBarAnimation = ObjectAnimator.ofInt(progressBar, "progress", (max * 100))
        overrideValueAnimatorDurationScale()
        progressBarAnimation.duration = 1000
        progressBarAnimation.interpolator = LinearInterpolator()
        progressBarAnimation.addUpdateListener(DailyProgressAnimatorListener(labelView, max, progressBar))
        progressBarAnimation.start()
    }
}
