/*
 * Handles a fired alarm by taking the scheduledId from the broadcast action, loading its
 * ScheduleData from the stored backup table and passing it to ScheduledNotificationsManager.
 */
package eu.brilavel.quizpatente.schedule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import eu.brilavel.quizpatente.extensions.optAt
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager.ScheduleData
import org.json.JSONException

class MyAlarmManagerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.action?.let { action ->
            if (action.startsWith("eu.brilavel.quizpatente.schedule")) {
                // The scheduled id follows the separator in the action
                action.split(":::").optAt(1)?.let { scheduledId ->
                    context.updateStoredAlarmsScheduled {
                        // A missing or malformed entry throws JSONException and nothing is
                        // dispatched. The entry is still removed below, so a fired alarm never
                        // stays in the restore table.
                        try {
                            val scheduleData = ScheduleData(it.getJSONObject(scheduledId))
                            ScheduledNotificationsManager.onFiredScheduledJob(context, scheduleData)
                        } catch (e: JSONException) {
                            // ignore
                        }
                        it.removeAlarmScheduled(scheduledId)
                    }
                }
            }
        }
    }
}
