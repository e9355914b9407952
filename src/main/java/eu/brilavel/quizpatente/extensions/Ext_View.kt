/*
 * View and Context helpers for reaching the host activity, showing and hiding views, converting
 * between dp and px, and tinting buttons. Several top-level and extension pairs carry @JvmName
 * because a property getter such as getDp2px and a function of the same shape would otherwise
 * compile to one JVM signature.
 */
package eu.brilavel.quizpatente.extensions

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat

val View.activity: Activity? @JvmName("activityOf") get() = context.tryBaseContextActivity

fun View.getActivity(): Activity? = context.tryBaseContextActivity

@JvmName("getActivityOf")
fun getActivity(view: View): Activity? = view.getActivity()

/**
 * Null both when there is no activity and when the activity is not of type A.
 */
inline fun <reified A : Activity> View.activity(): A? = getActivity() as? A

val Context.inflater: LayoutInflater @JvmName("inflaterOf") get() = LayoutInflater.from(this)

@JvmName("inflaterFor")
fun inflater(context: Context): LayoutInflater = LayoutInflater.from(context)

val Boolean.toViewVisibility: Int get() = if (this) View.VISIBLE else View.GONE

fun Boolean.toViewVisibility(): Int = if (this) View.VISIBLE else View.GONE

/**
 * Null entries are skipped.
 */
fun viewsVisibility(views: Array<out View?>, visibility: Int) = views.forEach { it?.visibility = visibility }

fun viewsGone(vararg views: View?) = viewsVisibility(views, View.GONE)

fun viewsVisible(vararg views: View?) = viewsVisibility(views, View.VISIBLE)

/** Hides this view and shows the other one. */
fun View.goneFor(other: View?) { visibility = View.GONE; other?.visibility = View.VISIBLE }

@JvmName("goneForOf")
fun goneFor(gone: View, visible: View?) = gone.goneFor(visible)

/** Makes animators run at their own duration even when the device scales or disables animations. */
fun overrideValueAnimatorDurationScale() {
    // setDurationScale is reached by reflection. Any failure is ignored, which leaves the system
    // scale in force.
    try {
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 1f)
    } catch (e: Exception) { }
}

/**
 * False on threads that have no looper, since myLooper is then null.
 */
val isOnMainThread: Boolean get() = Looper.myLooper() == Looper.getMainLooper()

fun CompoundButton.tintColorRes(@ColorRes color: Int) =
    CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))

/**
 * Uses the system display density and truncates: 3 dp at density 2.625 gives 7.875, so 7 px.
 */
val Int.dp2px: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Float.dp2px: Float get() = this * Resources.getSystem().displayMetrics.density

@JvmName("dp2pxFun")
fun Int.getDp2px(): Int = dp2px

@JvmName("dp2pxOf")
fun getDp2px(dp: Int): Int = dp.dp2px

/**
 * Also truncates, so a round trip with dp2px can lose one unit: 7 px at density 2.625 gives 2.67,
 * so 2 dp.
 */
fun Int.getPx2dp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()
