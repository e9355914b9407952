// Stand-in for the Usercentrics consent SDK (not served): no consent settings are loaded; with no settings id there is nothing to collect, with one consent must be collected until the banner has been answered.
package com.usercentrics.sdk

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

object Usercentrics {
    private var preferences: SharedPreferences? = null
    private var settingsId = ""

    fun initialize(context: Context, options: UsercentricsOptions) {
        preferences = context.applicationContext.getSharedPreferences("usercentrics", Context.MODE_PRIVATE)
        settingsId = options.settingsId
    }

    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val answered = preferences?.getBoolean(settingsId, false) == true
        Handler(Looper.getMainLooper()).post { onSuccess(UsercentricsReadyStatus(shouldCollectConsent = settingsId.isNotEmpty() && !answered)) }
    }

    /** The banner's answer, kept like the SDK keeps it in the app's storage. */
    internal fun answer() {
        preferences?.edit()?.putBoolean(settingsId, true)?.apply()
    }
}

class UsercentricsOptions(val settingsId: String) {
    var consentMediation: Boolean = false
}

class UsercentricsReadyStatus(val shouldCollectConsent: Boolean)

class UsercentricsError(message: String) : Exception(message)

class UsercentricsConsentUserResponse
