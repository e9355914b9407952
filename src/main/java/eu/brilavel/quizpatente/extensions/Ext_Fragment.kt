package eu.brilavel.quizpatente.extensions

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.app.ActivityOptionsCompat

import eu.brilavel.quizpatente.activity.SplashActivity
import eu.brilavel.quizpatente.activity.utils.ReceiveDeeplinkAccessActivity
import eu.brilavel.quizpatente.activity.utils.ReceiveLocalNotificationActivity

import kotlin.reflect.KClass

/**
 * Extension on Fragment to start a new activity linked with another one,
 * Has intent extra bundle to add and list of shared element to animate
 *
 * @param activityClass class to start
 * @param extras Bundle object to put as intent extra
 * @param pairs Pair<View, Int> that rapresent the list of views and the
 * string resource id of their transition name
 *
 * @see startActivity
 * */
inline fun Fragment.start(activityClass: KClass<out Activity>, extras: Bundle? = null, vararg pairs: Pair<out View, Int>){
    // With no shared views, or when the host activity is one of these three, the target starts
    // without a scene transition and any pairs are ignored.
    if (pairs.isEmpty() ||
        this.activity is SplashActivity ||
        this.activity is ReceiveDeeplinkAccessActivity ||
        this.activity is ReceiveLocalNotificationActivity) {
        // Extras are added to the intent only when a bundle was passed; null leaves the intent
        // without extras.
        startActivity(Intent(activity, activityClass.java).apply { extras?.let { this.putExtras(it) } })
    } else {
        // The target activity must give its views the same transition names, otherwise no shared
        // element animates between the two screens.
        startActivity(
            Intent(activity, activityClass.java).apply { extras?.let { this.putExtras(it) } },
            ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs.map {
                // Each Int is a string resource id resolved to the view's transition name; an id
                // that is not a string resource makes getString throw.
                androidx.core.util.Pair<View, String>(
                    it.first,
                    this.getString(it.second)
                )
            }.toTypedArray()).toBundle()
        )
    }
}


/**
 * Extension on Fragment to start a new activity linked with another one,
 * Has intent extra bundle from parcelable variables
 *
 * @param activityClass class to start
 * @param parcelables parcelables bundle extra
 *
 * @see start
 * */
inline fun <reified PARCELABLE: Parcelable> Fragment.start(activityClass: KClass<out Activity>, vararg parcelables: PARCELABLE)
        =
    start(activityClass,  Bundle(*parcelables))

/**
 * Extension on Fragment to start a new activity linked with another one,
 * Has intent extra bundle from an array of parcelable variables
 * and a transaction view to animate
 *
 * @param activityClass class to start
 * @param parcelables parcelables bundle extra
 *
 * @see start
 * */
inline fun <reified PARCELABLE: Parcelable> Fragment.start(activityClass: KClass<out Activity>, parcelables: Array<PARCELABLE>, pair: Pair<View, Int>)
        =
    start(activityClass,  Bundle(*parcelables), pair)


/**
 * Extension on Fragment to start a new activity linked with another one,
 * Has intent extra bundle from single parcelable variable
 *
 * @param activityClass class to start
 * @param parcelable single parcelable bundle extra
 *
 * @see start
 * */
inline fun <reified PARCELABLE: Parcelable> Fragment.start(activityClass: KClass<out Activity>, parcelable: PARCELABLE, vararg pairs: Pair<View, Int>)
        =
        start(activityClass,  Bundle(parcelable), *pairs)
