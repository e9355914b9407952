/*
 * Runs a fired JobScheduler job by rebuilding ScheduleData from the job's persisted extras and
 * passing it to ScheduledNotificationsManager.
 */
package eu.brilavel.quizpatente.schedule

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager.ScheduleData

class MyScheduledJob : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        (try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                params?.extras?.let {
                    ScheduleData(it)
                } ?: null
            } else null
        } catch (e: Exception) {
            null
        })?.let {
            ScheduledNotificationsManager.onFiredScheduledJob(this, it)
        }
        // Returning false tells the system the work finished synchronously. onStopJob also returns
        // false, so an interrupted job is not rescheduled.
        return false
    }

    override fun onStopJob(params: JobParameters?) = false
}
