/*
 * Adapts a Facebook callback so that each event comes with a weak reference to the given object,
 * and handlers can check whether it still exists. Only onSuccess must be overridden; the cancel
 * and error handlers do nothing by default.
 */
package eu.brilavel.quizpatente.utils

import com.facebook.FacebookCallback
import com.facebook.FacebookException

import eu.brilavel.quizpatente.extensions.weak

import java.lang.ref.WeakReference

abstract class WeakRefFacebookCallback<WEAK: Any, RESULT>(weak: WEAK) : FacebookCallback<RESULT> {

    private val wWeak = weak.weak()

    final override fun onSuccess(result: RESULT) {
        onSuccess(wWeak, result)
    }

    final override fun onCancel() {
        onCancel(wWeak)
    }

    final override fun onError(exception: FacebookException) {
        onError(wWeak, exception)
    }

    abstract fun onSuccess(weak: WeakReference<WEAK>, result: RESULT)
    open fun onCancel(weak: WeakReference<WEAK>){}
    open fun onError(weak: WeakReference<WEAK>, exception: FacebookException){}

}
