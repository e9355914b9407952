/*
 * Handles taps on the daily-progress card by logging a card_click analytics event, only when asCPA
 * returns an activity, and then starting WeeklyRecapActivity.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.activity.weekly.WeeklyRecapActivity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.start

class DailyProgressClickListener(
        private val parent: DailyProgressCardBinder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (parent.parent.parent.parent.parent.parent.activity.asCPA())?.run {
            analyticsEvent("card_click", "card_type" to "card_obiettivo_quotidiano")
        }
        // This runs even when asCPA returns null, so the recap opens whether or not the event was
        // logged.
        parent.parent.parent.parent.parent.parent.activity.start(WeeklyRecapActivity::class)
    }
}
