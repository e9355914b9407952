/*
 * Thin extension wrappers over FirebaseAnalytics: each fetches the instance from the receiving
 * Context or Activity and either logs an event, sets the current screen or sets one named user
 * property. The vararg pairs become a Bundle through bundleOf, so every value must be a type a
 * Bundle accepts.
 */
package com.calrolin.quizpatente.utils

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

// Analytics
fun Context.analyticsEvent(event: String, vararg params: Pair<String, Any?>) {
    val bundle = bundleOf(*params)
    FirebaseAnalytics.getInstance(this).logEvent(event, bundle)
}

/**
 * The screen name defaults to the activity's simple class name and is passed as both screen name
 * and class override.
 */
fun Activity.analyticsScreen(screenName: String = javaClass.simpleName) {
    FirebaseAnalytics.getInstance(this).setCurrentScreen(this, screenName, screenName)
}

fun Context.analyticsUserPropertyGender(gender: String) {
    FirebaseAnalytics.getInstance(this).setUserProperty("Gender", gender)
}

fun Context.analyticsUserPropertyInstallerPackageName(installerPackageName: String) {
    FirebaseAnalytics.getInstance(this).setUserProperty("installerPackageName", installerPackageName)
}

fun Context.analyticsUserPropertyPlayerVersion(playerVersion: Int) {
    // The version is stored as text with a "v" prefix, so 3 becomes "v3".
    FirebaseAnalytics.getInstance(this).setUserProperty(
        "user_player_version",
        "v$playerVersion"
    )
}
