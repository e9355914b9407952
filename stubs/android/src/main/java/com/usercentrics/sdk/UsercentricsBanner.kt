// Stand-in for the Usercentrics consent SDK: the consent banner shows nothing and closes without an answer.
package com.usercentrics.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class UsercentricsBanner(context: Context) {
    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(null) }
    }

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(null) }
    }
}
