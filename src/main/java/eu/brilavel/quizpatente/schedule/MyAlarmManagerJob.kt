/*
 * Schedules and cancels wake-up alarms through AlarmManager and mirrors every change into a JSON
 * backup table in default shared preferences, keyed by scheduledId. The boot receiver reads that
 * table to re-arm alarms, and the alarm receiver reads it to recover the ScheduleData when an
 * alarm fires. The pending intent carries the id in its action, so rebuilding it from the same id
 * yields a match for cancel.
 */
package eu.brilavel.quizpatente.schedule

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.content.edit
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager.ScheduleData
import org.json.JSONException
import org.json.JSONObject

/**
 * An action is this prefix, then the separator, then the scheduledId. The alarm receiver matches
 * the prefix and splits on the separator, so both sides must stay in step.
 */
private const val RECEIVER_BASE_ACTION = "eu.brilavel.quizpatente.schedule"
private const val RECEIVER_ACTION_SEPARATOR = ":::"

@Deprecated("Call Context.scheduleJob instead to ensure calling the correct OS supported method",
    ReplaceWith("Context.scheduleJob"))
fun Context.scheduleAlarmManagerJob(scheduleData: ScheduleData) {
    val alarmManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getSystemService(AlarmManager::class.java)
    } else
        getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    // fireDateSeconds is scaled from seconds to the milliseconds RTC_WAKEUP expects; for example,
    // 90 becomes 90000.
    alarmManager?.set(AlarmManager.RTC_WAKEUP,
        1000 * scheduleData.fireDateSeconds,
        this.buildPendingIntent(scheduleData.scheduledId))

    // Keep a backup table for re-activation on device reboot
    updateStoredAlarmsScheduled { it.addAlarmScheduled(scheduleData) }
}

internal fun Context.buildPendingIntent(scheduledId: String): PendingIntent {
    // The request code and the action both come from scheduledId. Two ids that share a hash code
    // still get distinct intents because their actions differ. FLAG_UPDATE_CURRENT reuses an
    // existing matching intent instead of creating a second one.
    return PendingIntent.getBroadcast(this,
        scheduledId.hashCode(),
        Intent(this, MyAlarmManagerReceiver::class.java)
            .setAction(RECEIVER_BASE_ACTION + RECEIVER_ACTION_SEPARATOR + scheduledId),
        PendingIntent.FLAG_UPDATE_CURRENT)
}

@Deprecated("Call Context.unscheduleJob instead to ensure calling the correct OS supported method",
    ReplaceWith("Context.unscheduleJob"))
fun Context.unscheduleAlarmManagerJob(scheduledId: String) {
    val alarmManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getSystemService(AlarmManager::class.java)
    } else
        getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    alarmManager?.cancel(this.buildPendingIntent(scheduledId))

    // Keep a backup table for re-activation on device reboot
    updateStoredAlarmsScheduled { it.removeAlarmScheduled(scheduledId) }
}

@Deprecated("Call Context.unscheduleAllJobs instead to ensure calling the correct OS supported method",
    ReplaceWith("Context.unscheduleAllJobs"))
fun Context.unscheduleAllAlarmManagerJobs() {
    val alarmManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getSystemService(AlarmManager::class.java)
    } else
        getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    // Keep a backup table for re-activation on device reboot
    updateStoredAlarmsScheduled { stored ->
        stored.names()?.let { names ->
            (0 until names.length()).mapNotNull { names.optString(it) }.forEach { scheduledId ->
                alarmManager?.cancel(this.buildPendingIntent(scheduledId))
                stored.removeAlarmScheduled(scheduledId)
            }
        }
    }
}

internal fun Context.updateStoredAlarmsScheduled(run: (JSONObject) -> Unit) {
    val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
    val storedJsonString = sharedPrefs.getString("alarmsScheduled", "{}")
    // A corrupt stored string is replaced by an empty table, and the write below persists that,
    // discarding the unreadable entries.
    val alarmsScheduled = try {
        JSONObject(storedJsonString)
    } catch (e: JSONException) {
        JSONObject()
    }
    run(alarmsScheduled)
    sharedPrefs.edit {
        putString("alarmsScheduled", alarmsScheduled.toString())
    }
}

internal fun JSONObject.removeAlarmScheduled(scheduledId: String): JSONObject {
    return this.apply { remove(scheduledId) }
}

private fun JSONObject.addAlarmScheduled(scheduleData: ScheduleData): JSONObject {
    return this.apply {
        try {
            put(scheduleData.scheduledId, scheduleData.toJson())
        } catch (e: JSONException) {
        }
    }
}
