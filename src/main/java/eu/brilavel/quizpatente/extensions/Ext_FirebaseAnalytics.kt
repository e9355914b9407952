package eu.brilavel.quizpatente.extensions

import android.app.Activity
import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

import org.jetbrains.anko.bundleOf

/**
 * Extension on Context to send an Analytics event
 *
 * @param event name of the event
 * @param params the bundle containing params to send
 * */
inline fun Context.analyticsEvent(event: String, vararg params: Pair<String, Any?>) = FirebaseAnalytics.getInstance(this).logEvent(event, bundleOf(*params))


/**
 * Extension on Activity to send an analytics screen for tracking
 *
 * @param screenName custom screen name
 * */
inline fun Activity.analyticsScreen(screenName: String = this.javaClass.simpleName) = FirebaseAnalytics.getInstance(this).setCurrentScreen(this, screenName,  screenName)


/**
 * Extension on Context send the personal information of gender for better analytics id
 * @param gender value for the user gender. Set it only if
 * the value specified has been checked for integrity
 *
 * */
inline fun Context.analyticsUserPropertyGender(gender: String) = FirebaseAnalytics.getInstance(this).setUserProperty("Gender",gender)


/**
 * Extension on Context send the personal information of installer packageName for better analytics id
 * @param installerPackageName value for the package name that installed the app
 *
 * */
inline fun Context.analyticsUserPropertyInstallerPackageName(installerPackageName: String) = FirebaseAnalytics.getInstance(this).setUserProperty("installerPackageName",installerPackageName)
