/*
 * Activity and Intent helpers for starting screens with extras and shared-element transitions,
 * storing parcelables keyed by class name, setting the window's bar colours and opening other apps
 * by intent. Most start overloads funnel into Activity.start(intent, pairs). The top-level copies
 * carry @JvmName because as plain functions they would compile to the same JVM signature as the
 * matching extension.
 */
package eu.brilavel.quizpatente.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import kotlin.reflect.KClass

/** Starts the intent, animating the non-null views to the transition names of the string ids. */
fun Activity.start(intent: Intent, vararg pairs: Pair<View?, Int>) {
    // Each pair is a view and a string resource id holding its transition name. Pairs whose view
    // is null are dropped, so a shared element that is absent just does not animate.
    val shared = pairs.mapNotNull { p -> p.first?.let { androidx.core.util.Pair(it, getString(p.second)) } }
    // With no shared elements left, the activity starts with no options bundle at all.
    if (shared.isEmpty()) startActivity(intent)
    else startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, *shared.toTypedArray()).toBundle())
}

fun Activity.start(activityClass: KClass<*>) = start(Intent(this, activityClass.java))

fun Activity.start(activityClass: KClass<*>, extras: Bundle, vararg pairs: Pair<View?, Int>) =
    start(Intent(this, activityClass.java).putExtras(extras), *pairs)

/**
 * The parcelable travels under its class name, so the target reads it back with getParcelExtra.
 */
fun Activity.start(activityClass: KClass<*>, parcelable: Parcelable, vararg pairs: Pair<View?, Int>) =
    start(activityClass, Bundle(parcelable), *pairs)

inline fun <reified A : Activity> Activity.start(extras: Bundle) = start(A::class, extras)

/**
 * When the view's context yields no activity, nothing is started and the result is null.
 */
fun View.start(activityClass: KClass<*>) = activity?.start(activityClass)

inline fun <reified A : Activity> View.start(parcelable: Parcelable, vararg pairs: Pair<View?, Int>) =
    activity?.start(A::class, parcelable, *pairs)

@JvmName("startFrom")
fun start(from: Activity, activityClass: KClass<*>, extras: Bundle, vararg pairs: Pair<View?, Int>) =
    from.start(activityClass, extras, *pairs)

@JvmName("startWithPairs")
fun start(from: Activity, activityClass: KClass<*>, pairElements: Array<out Pair<View?, Int>>) =
    from.start(Intent(from, activityClass.java), *pairElements)

/** A bundle holding each parcelable under its class name, as [getParcelExtra] reads it. */
fun Bundle(vararg parcelables: Parcelable, block: ((Bundle) -> Unit)? = null): Bundle =
    android.os.Bundle().apply { parcelables.forEach { putParcel(it) }; block?.invoke(this) }

/**
 * The key is the runtime class's full name: a parcelable of class a.b.Item is stored under
 * "a.b.Item". A second parcelable of the same class replaces the first.
 */
fun Bundle.putParcel(parcelable: Parcelable): Bundle = apply { putParcelable(parcelable.javaClass.name, parcelable) }

fun <T : Parcelable> Intent.getParcelExtra(kClass: KClass<T>): T? = getParcelableExtra(kClass.java.name)

inline fun <reified T : Parcelable> Intent.getParcelExtra(): T? = getParcelExtra(T::class)

/**
 * Assigning null leaves the bar colour unchanged.
 */
var Activity.statusBarColorInt: Int?
    get() = window.statusBarColor
    set(value) { if (value != null) window.statusBarColor = value }

var Activity.navigationBarColorInt: Int?
    get() = window.navigationBarColor
    set(value) { if (value != null) window.navigationBarColor = value }

fun Activity.statusBarColorInt(@ColorInt color: Int) { window.statusBarColor = color }

fun Activity.navigationBarColorInt(@ColorInt color: Int) { window.navigationBarColor = color }

fun Activity.navigationBarColorInt(): Int = window.navigationBarColor

fun Activity.statusBarColorRes(@ColorRes color: Int) = statusBarColorInt(ContextCompat.getColor(this, color))

fun Activity.navigationBarColorRes(@ColorRes color: Int) = navigationBarColorInt(ContextCompat.getColor(this, color))

@JvmName("statusBarColorIntOf")
fun statusBarColorInt(activity: Activity, @ColorInt color: Int) = activity.statusBarColorInt(color)

@JvmName("navigationBarColorIntOf")
fun navigationBarColorInt(activity: Activity, @ColorInt color: Int) = activity.navigationBarColorInt(color)

fun @receiver:StringRes Int.resString(context: Context): String = context.getString(this)

@JvmName("resStringOf")
fun resString(@StringRes id: Int, context: Context): String = context.getString(id)

@JvmName("analyticsEventOf")
fun analyticsEvent(context: Context, event: String, vararg params: Pair<String, Any?>) = context.analyticsEvent(event, *params)

/**
 * A missing handler app (ActivityNotFoundException) is swallowed, so each launcher below does
 * nothing when no app can take the intent.
 */
private fun Activity.launch(intent: Intent) =
    try { startActivity(intent) } catch (e: ActivityNotFoundException) { }

/**
 * A null phone opens the dialer with an empty number.
 */
fun Activity.launchDialer(phone: String?) = launch(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone ?: ""}")))

fun Activity.launchEmail(to: Array<String?>, subject: String, body: String) =
    launch(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, to)
        .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body))

/**
 * Null coordinates become 0.0. With no address, the query is the coordinates: lat 45.0 and lng 9.0
 * give a query of the encoded text "45.0,9.0".
 */
fun Activity.launchMaps(lat: Double?, lng: Double?, address: String?) =
    launch(Intent(Intent.ACTION_VIEW, Uri.parse("geo:${lat ?: 0.0},${lng ?: 0.0}?q=" + Uri.encode(address ?: "${lat ?: 0.0},${lng ?: 0.0}"))))

/**
 * Only the digits of the number are kept, so "+39 012-34" becomes "3901234". The text is
 * URL-encoded into the query.
 */
fun Activity.launchWhatsapp(number: String, text: String) =
    launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/${number.filter { it.isDigit() }}?text=" + Uri.encode(text))))

/**
 * Opens this app's own details page in the system settings.
 */
fun openAppSystemSettings(activity: Activity) =
    activity.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))

/** Opens the page in the Facebook app through its scheme, or in the browser when that fails. */
fun Activity.startFacebookScheme(schemeUrl: String, webUrl: String) =
    try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl))) } catch (e: Exception) { launch(Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))) }
