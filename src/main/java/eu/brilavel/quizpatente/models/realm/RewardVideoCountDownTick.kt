/*
 * Tick handler for the reward countdown that shows the formatted remaining time in the view.
 */
package eu.brilavel.quizpatente.models.realm

import android.widget.TextView

internal object RewardVideoCountDownTick : (TextView, Long, String) -> Unit {
    override operator fun invoke(tv: TextView, millisUntilFinished: Long, formattedTime: String) {
        tv.text = formattedTime
    }
}
