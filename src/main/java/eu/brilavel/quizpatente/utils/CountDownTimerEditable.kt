/*
 * Counts down to an absolute stop time on the elapsed-realtime clock, calling onTick at each
 * interval and onFinish once that time passes. start and resume set the stop time and post a
 * message, and the handler keeps rescheduling itself until time runs out. pause saves the time
 * left as a duration, and resume rebuilds the stop time from it. cancel and pause both drop queued
 * messages and set flags that the handler checks. Every entry point locks on the timer instance,
 * and the handler takes the same lock.
 */
package eu.brilavel.quizpatente.utils

import android.os.Handler
import android.os.Message
import android.os.SystemClock

abstract class CountDownTimerEditable(private val mMillisInFuture: Long, private val mCountdownInterval: Long = 1000L) {
    private var mStopTimeInFuture: Long = 0
    private var mCancelled: Boolean = false
    private var mPausedMillisInFuture: Long = 0
    private var mPaused: Boolean = false

    abstract fun onTick(millisUntilFinished: Long)
    abstract fun onFinish()

    @Synchronized
    fun cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG)
    }

    @Synchronized
    fun pause() {
        mPaused = true;
        // The time left is kept as a duration, so time spent paused does not count: pausing at
        // 7,000 with the stop time at 10,000 saves 3,000 to add back on resume.
        mPausedMillisInFuture = mStopTimeInFuture - SystemClock.elapsedRealtime();
        mHandler.removeMessages(MSG)
    }

    @Synchronized
    fun start(): CountDownTimerEditable {
        mCancelled = false;
        mPaused = false;
        if (mMillisInFuture <= 0) {
            onFinish()
            return this
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG))
        return this
    }

    @Synchronized
    fun resume(): CountDownTimerEditable {

        if (mPaused) {
            mPaused = false;
            if (mPausedMillisInFuture <= 0) {
                onFinish()
                return this
            }
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mPausedMillisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(MSG))
        }
        return this
    }

    @Synchronized
    fun delay(millis: Long) {
        // Only the stop time moves, so a message already queued keeps its delay, and the next
        // handler pass sees more time left.
        mStopTimeInFuture += millis;
    }

    private val mHandler = object : Handler() {

        override fun handleMessage(msg: Message) {
            synchronized(this@CountDownTimerEditable) {
                if (mCancelled || mPaused) {
                    return;
                }
                val millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime()

                if (millisLeft <= 0) {
                    onFinish()
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft)
                } else {
                    val lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft)
                    // take into account user's onTick taking time to execute
                    var delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime()
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval
                    // With an interval of 1000 and an onTick that took 2,300 ms, delay starts at
                    // -1,300, then goes to -300 and then to 700, so the next tick lands back on
                    // the interval grid.
                    sendMessageDelayed(obtainMessage(MSG), delay)
                }
            }
        }
    }

    companion object {
        private var MSG = 1
    }
}
