/*
 * Asks Google Play to show its in-app review dialog at most once a week, ten seconds after being
 * called. requestReviewWithDelay checks and updates the last-request timestamp in
 * SharedPreferences, then starts a main-thread coroutine that waits and calls requestReview, which
 * fetches review info and launches the flow on the activity. The Context given to the constructor
 * must be an AppCompatActivity, because both methods cast it.
 */
package com.calrolin.quizpatente.utils.managers

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class MyReviewManager(private val context: Context) {

    private val manager: ReviewManager = ReviewManagerFactory.create(context)
    private val reviewRequestDatesSharedPreferences: SharedPreferences =
        context.getSharedPreferences("reviewRequestDatesSharedPreferences", Context.MODE_PRIVATE)
    private val delayMillis = 10000L
    private val oneWeekMillis = 1000L * 60 * 60 * 24 * 7 // 604800000

    fun requestReviewWithDelay() {
        // A missing timestamp reads as 0, so the first call passes the weekly check. Example: last
        // request at T, call at T plus 3 days gives 259200000 ms, below 604800000, so nothing is
        // shown.
        val lastReviewTime = reviewRequestDatesSharedPreferences.getLong("LAST_REVIEW_TIME", 0)
        val currentTime = System.currentTimeMillis()

        // Verifica se è passato almeno una settimana dall'ultima richiesta
        if (currentTime - lastReviewTime >= oneWeekMillis) {
            // Aggiorna il timestamp dell'ultima richiesta
            reviewRequestDatesSharedPreferences.edit()
                .putLong("LAST_REVIEW_TIME", currentTime)
                .apply()
            val activity = context as AppCompatActivity
            val job = CoroutineScope(Dispatchers.Main).launch {
                // The timestamp is written before this 10 s wait, and it stores the time of
                // the call rather than the time of the request.
                delay(delayMillis)
                if (activity.isFinishing || activity.isDestroyed) return@launch
                requestReview()
            }
            // Cancelling on ON_DESTROY stops the wait if the activity is torn down before the 10 s
            // delay ends.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
            })
        } else {
            Log.d("ReviewManager", "Request not send: weekly range not respected")
        }
    }

    private fun requestReview() {
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                manager.launchReviewFlow(context as AppCompatActivity, reviewInfo)
                Log.d("ReviewManager", "Review flow launched with success")
            } else {
                Log.e("ReviewManager", "Error during launch of review flow: ${task.exception}")
            }
        }
    }
}
