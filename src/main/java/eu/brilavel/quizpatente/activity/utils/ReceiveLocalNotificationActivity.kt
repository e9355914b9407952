/*
 * Hands each launch to the scheduled-notifications manager, then closes at once, so the activity
 * never shows any content itself.
 */
package eu.brilavel.quizpatente.activity.utils

import android.app.Activity
import android.os.Bundle

import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager

class ReceiveLocalNotificationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScheduledNotificationsManager.onReceiveLocalNotificationActivityCreate(this)

        finish()
    }

}
