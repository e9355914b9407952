package eu.brilavel.quizpatente.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.view.LayoutInflater

/**
 * Anko inline function override to inflate {@link LayoutInflater} in clear mode
 *
 * @return the inflater instance
 * */
inline fun Context.inflater() : LayoutInflater = LayoutInflater.from(this)


/**
 * Extension to get the resource id of drawable
 *
 * @param drawableName name of the drawable
 *
 * @return the number id of drawable if exist, 0 otherwise
 * */
inline fun Context.getDrawableId(drawableName: String) : Int = this.resources.getIdentifier(drawableName, "drawable", this.packageName)

/**
 * Extension to check internet connection from context
 *
 * @return true if internet ok, false otherwise
 * */
 inline  fun Context.checkConnection(): Boolean =
    (this.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting ?: false


/**
 * Walks the chain of wrapped base contexts looking for an Activity
 *
 * @return the first Activity found, null otherwise
 * */
inline val Context.tryBaseContextActivity: Activity?
    get() {
        var ctx: Context = this
        while (ctx is ContextWrapper) {
            // Activity is itself a ContextWrapper, so it must be tested before unwrapping, or the
            // loop would step past it.
            if (ctx is Activity)
                return ctx
            ctx = ctx.baseContext
        }
        // Reached once the chain ends at a context that wraps nothing, so no Activity was found.
        return null
    }
