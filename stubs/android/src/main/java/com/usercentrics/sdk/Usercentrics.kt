// Stand-in for the Usercentrics consent SDK (not served): reports that no consent has to be collected.
package com.usercentrics.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

object Usercentrics {
    fun initialize(context: Context, options: UsercentricsOptions) {}

    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        Handler(Looper.getMainLooper()).post { onSuccess(UsercentricsReadyStatus(shouldCollectConsent = false)) }
    }
}

class UsercentricsOptions(val settingsId: String) {
    var consentMediation: Boolean = false
}

class UsercentricsReadyStatus(val shouldCollectConsent: Boolean)

class UsercentricsError(message: String) : Exception(message)

class UsercentricsConsentUserResponse
