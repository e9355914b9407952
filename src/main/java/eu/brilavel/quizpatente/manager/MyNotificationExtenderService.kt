/*
 * Intercepts OneSignal pushes before they are shown. A payload of type "message" goes first to the
 * registered push-message callback. If the callback handles it, returning true suppresses the
 * notification. Otherwise the school badge count goes up and the notification is shown. Other
 * payloads, and failures recorded to Crashlytics, just raise the badge count.
 */
package eu.brilavel.quizpatente.manager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.NotificationExtenderService
import com.onesignal.OSNotificationReceivedResult

class MyNotificationExtenderService : NotificationExtenderService() {
    override fun onNotificationProcessing(receivedResult: OSNotificationReceivedResult): Boolean {
        try {
            when (receivedResult.payload?.additionalData?.optString("type")) {
                "message" -> { // check if a callback handles the message, otherwise show a notification
                    // A missing callback or a null result is treated as not handled.
                    OneSignalManager.pushMessagesCallback?.get()?.onPushMessageReceived().let {
                        if (it == true)
                            return true
                    }
                    // not handled: update the badges
                    BnvBadgesManager.addValues(school = 1)
                    ScheduledNotificationsManager.incrementBadgeCountNumber(this)
                    return false
                }

            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        ScheduledNotificationsManager.incrementBadgeCountNumber(this)
        return false
    }
}
