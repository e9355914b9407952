// Stand-in for OneSignal (v3 API): the service a received notification goes through; with no push service nothing reaches it.
package com.onesignal

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class NotificationExtenderService : Service() {
    /** True means the app handled the notification and it is not shown. */
    protected abstract fun onNotificationProcessing(receivedResult: OSNotificationReceivedResult): Boolean

    override fun onBind(intent: Intent?): IBinder? = null
}
