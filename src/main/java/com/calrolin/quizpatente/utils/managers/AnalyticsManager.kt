package com.calrolin.quizpatente.utils.managers

import android.app.Application
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends events to Firebase Analytics and, for the marketing events, to the Facebook
 * AppEventsLogger. Events logged before initialize are dropped. It also counts the fast quiz
 * answers and the coins earned in the current session.
 */
class AnalyticsManager private constructor() {

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var facebookLogger: AppEventsLogger? = null
    private var answersInSession = 0
    private var coinsInSession = 0

    fun startAnalytics() {
        firebaseAnalytics?.setAnalyticsCollectionEnabled(true)
        answersInSession = 0
        coinsInSession = 0
    }

    fun logEvent(event: String) {
        firebaseAnalytics?.logEvent(event, null)
    }

    /**
     * Firebase accepts only String, long and double values: whole numbers are sent as long,
     * decimals as double, anything else as its text; null values are left out.
     */
    fun logEvent(event: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        params.forEach { (key, value) ->
            when (value) {
                null -> {}
                is Double, is Float -> bundle.putDouble(key, (value as Number).toDouble())
                is Number -> bundle.putLong(key, value.toLong())
                else -> bundle.putString(key, value.toString())
            }
        }
        firebaseAnalytics?.logEvent(event, bundle)
    }

    fun logScreenEvent(screenName: String) {
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, mapOf(FirebaseAnalytics.Param.SCREEN_NAME to screenName))
    }

    fun logFacebookEvent(event: String) {
        facebookLogger?.logEvent(event)
    }

    fun logFacebookEvent(event: String, params: Bundle) {
        facebookLogger?.logEvent(event, params)
    }

    fun trackFastQuizAnswer(earnedCoins: Int) {
        answersInSession++
        coinsInSession += earnedCoins
    }

    fun getAnswersInSession(): Int = answersInSession

    fun getCoinsInSession(): Int = coinsInSession

    companion object {
        // Read as AnalyticsManager.instance or AnalyticsManager.getInstance(); the JVM getter is
        // renamed so the two do not clash.
        @get:JvmName("instanceValue")
        val instance: AnalyticsManager by lazy { AnalyticsManager() }

        fun getInstance(): AnalyticsManager = instance

        fun initialize(application: Application) {
            instance.firebaseAnalytics = FirebaseAnalytics.getInstance(application)
            instance.facebookLogger = AppEventsLogger.newLogger(application)
        }
    }
}
