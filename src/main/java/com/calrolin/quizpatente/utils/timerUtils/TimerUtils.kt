/*
 * Holds one shared countdown for the app. Starting it cancels any running timer, stopping it
 * reports the time left, and resuming it starts a new timer from that value.
 */
package com.calrolin.quizpatente.utils.timerUtils

import android.widget.TextView
import com.calrolin.quizpatente.utils.Helper

object TimerUtils {

    var countDownTimer: MyCountDownTimer? = null

    fun startTimer(timeInMillis: Long, timerText: TextView, callback: TimerCallback) {
        // Cancelling first keeps a single timer updating the text and firing the callback.
        countDownTimer?.cancel()
        countDownTimer = MyCountDownTimer(timeInMillis, 1000, timerText, callback).also {
            it.start()
        }
    }

    fun stopTimer(timerText: TextView, onTimerStopped: (Long) -> Unit) {
        // The time is read before cancelling. If no timer was ever started, both blocks are
        // skipped and onTimerStopped is not called.
        val timeRemaining = countDownTimer?.remainingTime
        countDownTimer?.cancel()
        timeRemaining?.let {
            timerText.text = Helper.formatSecondsToMinutesSeconds((it / 1000).toInt())
        }
        timeRemaining?.let {
            onTimerStopped(it)
        }
    }

    fun resumeTimer(timeRemaining: Long, timerText: TextView, callback: TimerCallback) {
        timerText.text = Helper.formatSecondsToMinutesSeconds((timeRemaining / 1000).toInt())
        startTimer(timeRemaining, timerText, callback)
    }

    interface TimerCallback {
        fun onTimerFinish()
    }
}
