package eu.brilavel.quizpatente.account

import android.app.NotificationManager
import android.app.job.JobScheduler
import eu.brilavel.quizpatente.LegacyDriver
import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager.ScheduleData
import eu.brilavel.quizpatente.models.realm.RealmCoins
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reminders and bonuses through local notifications. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest : AccountKit() {

    @Test
    fun freeCoinsNotificationTapCreditsItsBonusOnce() {
        val main = guest()
        // the player comes back to the app (the hour is kept among its habits), then leaves it
        ScheduledNotificationsManager._onActivityResumed(main, true)
        ScheduledNotificationsManager._onAppGoBackground(app)
        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs.map { ScheduleData(it.extras) }
        assertTrue(jobs.map { it.notificationAction }.containsAll(listOf("dailyGoal", "unlockLiter", "freeCoins3", "freeCoins30")))

        // three days on, the job of the free coins fires and shows its notification
        ScheduledNotificationsManager.onFiredScheduledJob(app, jobs.first { it.notificationAction == "freeCoins3" }.copy(fireDateSeconds = nowSeconds()))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        LegacyDriver.start(tap)

        val bonus = { Realm.getDefaultInstance().where(RealmCoins::class.java).equalTo("action", 11).findAll().map { it.amount } }
        assertEquals(listOf(10), bonus())
        // the tapped notification is gone: its bonus cannot be taken twice
        assertEquals(0, notifications.size())
    }
}
