/*
 * Re-arms alarms after the device restarts, using the backup table of pending notifications kept
 * in default shared preferences under the alarmsScheduled key. Each stored entry is rebuilt as
 * ScheduleData and given back to AlarmManager with the same pending intent the alarm helpers
 * build, so later cancellation and delivery still match.
 */
package eu.brilavel.quizpatente.schedule

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager.ScheduleData
import org.json.JSONException
import org.json.JSONObject

class MyAlarmBootRestorerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Restore alarms manager jobs on boot completed
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            // A missing key falls back to an empty object, so nothing is restored. A string that
            // cannot be parsed gives null and skips the whole restore.
            try {
                val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                val storedJsonString = sharedPrefs.getString("alarmsScheduled", "{}")
                JSONObject(storedJsonString)
            } catch (e: JSONException) {
                null
            }?.let { alarmsScheduled ->
                val alarmManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context.getSystemService(AlarmManager::class.java)
                } else
                    context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

                alarmsScheduled.keys().asSequence().mapNotNull {
                    try {
                        // An entry that cannot become ScheduleData is dropped here, while the
                        // other entries are still re-armed.
                        ScheduleData(alarmsScheduled.getJSONObject(it))
                    } catch (e: Exception) {
                        null
                    }
                }.forEach { scheduleData ->
                    alarmManager?.set(AlarmManager.RTC_WAKEUP,
                        1000 * scheduleData.fireDateSeconds,
                        context.buildPendingIntent(scheduleData.scheduledId))
                }
            }
        }
    }
}
