/*
 * Routes each scheduling call to a JobScheduler-based or AlarmManager-based helper by the running
 * API level, so callers need not branch themselves.
 */
@file:Suppress("DEPRECATION")

package eu.brilavel.quizpatente.schedule

import android.content.Context
import android.os.Build
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager.ScheduleData

/** JobScheduler from Lollipop on, AlarmManager before. */
private val useJobScheduler get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

/**
 * On API 21 (Lollipop) and up this takes the JobScheduler path; below it, the AlarmManager path.
 */
fun scheduleJob(context: Context, scheduleData: ScheduleData) =
    if (useJobScheduler) context.scheduleScheduledJob(scheduleData) else context.scheduleAlarmManagerJob(scheduleData)

fun unscheduleJob(context: Context, scheduledId: String) =
    if (useJobScheduler) context.unscheduleScheduledJob(scheduledId) else context.unscheduleAlarmManagerJob(scheduledId)

fun unscheduleAllJobs(context: Context) =
    if (useJobScheduler) context.unscheduleAllScheduledJobs() else context.unscheduleAllAlarmManagerJobs()
