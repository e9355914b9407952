/*
 * Counts down to the next reward video on a weakly held TextView. Each tick's milliseconds and
 * elapsed-time string go to the onTick callback. The timer cancels itself once the view is gone,
 * its activity is destroyed, or the view's countdown tag points to another timer. On finish it
 * notifies observers of the current player, without sync, so the screen can refresh.
 */
package eu.brilavel.quizpatente.models.realm

import android.text.format.DateUtils
import android.widget.TextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.CountDownTimerEditable
import java.lang.ref.WeakReference

class RewardVideoCountDownTimer(
    private val weakTextview: WeakReference<TextView>,
    private val onTick: (TextView, Long, String) -> Unit,
    private val nextTs: Long, private val now: Long,
    millisInFuture: Long
) : CountDownTimerEditable(millisInFuture) {

    override fun onTick(millisUntilFinished: Long) {
        weakTextview.get()?.let {
            // only tick while the view's activity is alive and the view is still bound to this timer
            if (it.activity?.isDestroyed == false && it.getTag(R.id.reward_extra_countdownTimer) == this)
                onTick(it, millisUntilFinished, DateUtils.formatElapsedTime(millisUntilFinished / 1000))
            else cancel()
        } ?: cancel()
    }

    override fun onFinish() {
        CurrentPlayerWrapper.notifyPlayer(CurrentPlayerWrapper.get(), false)
    }

}
