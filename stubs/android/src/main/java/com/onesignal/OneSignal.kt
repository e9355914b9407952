// Stand-in for OneSignal (v5 API, not served): no push service; the push subscription id stays empty.
package com.onesignal

import android.content.Context
import com.onesignal.debug.LogLevel

object OneSignal {
    val Debug = DebugManager()
    val User = UserManager()
    val Notifications = NotificationsManager()

    fun initWithContext(context: Context, appId: String) {}

    fun login(externalId: String) {}

    fun logout() {}

    class DebugManager {
        var logLevel: LogLevel = LogLevel.WARN
    }

    class UserManager {
        val pushSubscription = PushSubscription()
    }

    /** The caller reads [id] as a non-null String, so "no subscription" is the empty string. */
    class PushSubscription {
        val id: String = ""
    }

    class NotificationsManager {
        /** No notification permission is asked for or granted here. */
        suspend fun requestPermission(fallbackToSettings: Boolean): Boolean = false
    }
}
