// Stand-in for the Usercentrics consent SDK: the consent banner shows nothing; it is answered at once with only the essential services (all others denied), and that answer is kept.
package com.usercentrics.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class UsercentricsBanner(context: Context) {
    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        Usercentrics.answer()
        Handler(Looper.getMainLooper()).post { callback(null) }
    }

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        Usercentrics.answer()
        Handler(Looper.getMainLooper()).post { callback(null) }
    }
}
