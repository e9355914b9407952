/*
 * Schedules and cancels notification jobs through JobScheduler on API 21 and later, and does
 * nothing on earlier levels. Scheduling turns the absolute fire time into a relative delay and
 * stores the ScheduleData as job extras, which MyScheduledJob reads back when the job runs.
 * JvmName keeps the Java-facing class name as MyScheduledJobKt.
 */
@file:JvmName("MyScheduledJobKt")

package eu.brilavel.quizpatente.schedule

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager.ScheduleData

@Deprecated("Call Context.scheduleJob instead to ensure calling the correct OS supported method",
    ReplaceWith("Context.scheduleJob"))
fun Context.scheduleScheduledJob(scheduleData: ScheduleData) {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
            getSystemService(JobScheduler::class.java)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ->
            getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
        else -> null
    }?.let { scheduler ->
        val builder = JobInfo.Builder(scheduleData.jobId,
            ComponentName(this, MyScheduledJob::class.java))

        // The delay is measured from now. A fire time of now plus 600 seconds gives a minimum
        // latency of 600000 ms and a deadline of 630000 ms, so the job runs within a 30-second
        // window.
        val deltaSeconds = scheduleData.fireDateSeconds - nowSeconds()
        // Persisting keeps the job across reboots, which JobScheduler allows only when the app
        // holds the RECEIVE_BOOT_COMPLETED permission.
        builder.setPersisted(true)
        builder.setMinimumLatency(deltaSeconds * 1000L)
        builder.setOverrideDeadline((deltaSeconds + 30) * 1000L)
        builder.setExtras(scheduleData.toPersistableBundle())

        scheduler.schedule(builder.build())
    }
}

@Deprecated("Call Context.unscheduleJob instead to ensure calling the correct OS supported method",
    ReplaceWith("Context.unscheduleJob"))
fun Context.unscheduleScheduledJob(scheduledId: String) {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
            getSystemService(JobScheduler::class.java)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ->
            getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
        else -> null
    }?.let { scheduler ->
        scheduler.cancel(scheduledId.hashCode())
    }
}

@Deprecated("Call Context.unscheduleAllJobs instead to ensure calling the correct OS supported method",
    ReplaceWith("Context.unscheduleAllJobs"))
fun Context.unscheduleAllScheduledJobs() {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
            getSystemService(JobScheduler::class.java)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ->
            getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
        else -> null
    }?.let {scheduler ->
        scheduler.cancelAll()
    }
}
