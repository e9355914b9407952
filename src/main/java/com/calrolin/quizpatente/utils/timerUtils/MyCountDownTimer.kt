/*
 * Counts down while showing the time left in a TextView on each tick. It keeps that value in
 * remainingTime, so a caller can stop the timer and later restart it from there. When the timer
 * ends, the value is set to zero and the callback is told.
 */
package com.calrolin.quizpatente.utils.timerUtils

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.calrolin.quizpatente.utils.Helper

class MyCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val coinText: TextView,
    private val callback: TimerUtils.TimerCallback
    ) : CountDownTimer(millisInFuture, countDownInterval) {

    var remainingTime: Long = millisInFuture
        private set

    override fun onTick(millisUntilFinished: Long) {
        remainingTime = millisUntilFinished
        // Integer division truncates, so 59,999 ms shows as 59 seconds.
        val seconds = millisUntilFinished / 1000
        val timeString = Helper.formatSecondsToMinutesSeconds(seconds.toInt())
        coinText.visibility = View.VISIBLE
        coinText.text = timeString
    }

    override fun onFinish() {
        remainingTime = 0
        callback.onTimerFinish()
    }
}
