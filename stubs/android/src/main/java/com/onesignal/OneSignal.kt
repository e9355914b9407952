// Stand-in for OneSignal (v5 API and the old v3 API, not served): no push service; the push subscription has a local id
// that nothing delivers to, v3's init does nothing and no ids or notifications ever arrive.
package com.onesignal

import android.content.Context
import org.json.JSONObject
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

    /** This device's subscription: an id made once per process, as the push service would hand out. */
    class PushSubscription {
        val id: String = java.util.UUID.randomUUID().toString()
    }

    class NotificationsManager {
        /** No notification permission is asked for or granted here. */
        suspend fun requestPermission(fallbackToSettings: Boolean): Boolean = false
    }

    // v3 API

    fun startInit(context: Context): Builder = Builder()

    /** Without a push service no ids become available, so the handler is never called. */
    fun idsAvailable(handler: IdsAvailableHandler) {}

    fun setEmail(email: String) {}

    class Builder {
        fun inFocusDisplaying(option: OSInFocusDisplayOption): Builder = this

        fun unsubscribeWhenNotificationsAreDisabled(unsubscribe: Boolean): Builder = this

        fun setNotificationOpenedHandler(handler: NotificationOpenedHandler): Builder = this

        fun init() {}
    }

    enum class OSInFocusDisplayOption { Notification }

    fun interface NotificationOpenedHandler {
        fun notificationOpened(result: OSNotificationOpenResult)
    }

    fun interface IdsAvailableHandler {
        fun idsAvailable(userId: String?, registrationId: String?)
    }
}

/** v3: what a notification carries; additionalData is the sender's JSON. */
class OSNotificationPayload(val additionalData: JSONObject?)

class OSNotification(val payload: OSNotificationPayload?)

class OSNotificationOpenResult(val notification: OSNotification)
