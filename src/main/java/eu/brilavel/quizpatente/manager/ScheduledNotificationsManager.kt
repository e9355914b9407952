/*
 * Schedules local reminder and bonus notifications while the app is in the background, posts each
 * one when its job fires, and grants the matching reward when the user taps it. When the app goes
 * to the background, addRemarketingNotification computes fire times, wraps each in a ScheduleData
 * and hands it to scheduleJob. When a job fires, onFiredScheduledJob posts a notification whose
 * tap opens ReceiveLocalNotificationActivity. That activity calls
 * onReceiveLocalNotificationActivityCreate, which forwards the data either to
 * handleLocalNotificationBundle or to SplashActivity. When the app comes back to the foreground,
 * the open time is recorded, the launcher badge is cleared and every job is unscheduled. State
 * persists in default shared preferences under "usageHabits" and "badge_count_number".
 */
package eu.brilavel.quizpatente.manager

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.os.PersistableBundle
import android.preference.PreferenceManager.getDefaultSharedPreferences
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.onesignal.shortcutbadger.ShortcutBadger
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.SplashActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.ReceiveLocalNotificationActivity
import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.hours_s
import eu.brilavel.quizpatente.extensions.random
import eu.brilavel.quizpatente.extensions.resString
import eu.brilavel.quizpatente.models.http.unlockLitersEvery
import eu.brilavel.quizpatente.models.interfaces.COINS_ACTION_notification
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import eu.brilavel.quizpatente.schedule.scheduleJob
import eu.brilavel.quizpatente.schedule.unscheduleAllJobs
import eu.brilavel.quizpatente.schedule.unscheduleJob
import eu.brilavel.quizpatente.utils.ForegroundAppChecker
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject
import eu.brilavel.quizpatente.utils.eg_notification_dailytarget_title
import eu.brilavel.quizpatente.utils.eg_notification_videoreward_description
import eu.brilavel.quizpatente.utils.eg_notification_extraunlocked_description
import eu.brilavel.quizpatente.utils.eg_notification_dailyreminder_title
import eu.brilavel.quizpatente.utils.eg_notification_dailygoalreminder_title
import eu.brilavel.quizpatente.utils.eg_notification_dailygoalreminder_description
import eu.brilavel.quizpatente.utils.eg_notification_unlockliter_title
import eu.brilavel.quizpatente.utils.eg_notification_freecoins3_title
import eu.brilavel.quizpatente.utils.eg_notification_freecoins3_description
import eu.brilavel.quizpatente.utils.eg_notification_freecoins7_title
import eu.brilavel.quizpatente.utils.eg_notification_freecoins7_description
import eu.brilavel.quizpatente.utils.eg_notification_freecoins10_title
import eu.brilavel.quizpatente.utils.eg_notification_freecoins30_title
import eu.brilavel.quizpatente.utils.eg_notification_freecoins30_description
import eu.brilavel.quizpatente.utils.eg_unlockliters_message

private const val PREF_USAGE_HABITS = "usageHabits"

/**
 * These strings equal the literals passed as notificationAction below and matched in
 * onFiredScheduledJob and handleLocalNotificationBundle. Renaming an action means changing every
 * one of those places together.
 */
private const val NOTIFICATION_ACTION_FREE_COINS_10 = "freeCoins10"
private const val NOTIFICATION_ACTION_FREE_COINS_30 = "freeCoins30"
private const val NOTIFICATION_ACTION_EXTRA_UNLOCKED = "extraUnlocked"
private const val NOTIFICATION_ACTION_REWARD_VIDEO = "rewardVideo"

private const val NOTIFICATION_ACTION_DAILY_REMINDER = "dailyReminder"
private const val NOTIFICATION_ACTION_TODAY_GOAL = "dailyGoal"
private const val NOTIFICATION_ACTION_DAILY_GOAL_REMINDER = "dailyGoalReminder"
private const val NOTIFICATION_ACTION_FREE_COINS_3 = "freeCoins3"
private const val NOTIFICATION_ACTION_FREE_COINS_7 = "freeCoins7"
private const val NOTIFICATION_ACTION_UNLOCK_LITER = "unlockLiter"

/**
 * Android keys notification channels by id, so changing one of these ids creates a new channel
 * alongside the old one rather than renaming it.
 */
private const val NOTIFICATION_CHANNELID_BONUS_COINS = "channelBonusCoins"
private const val NOTIFICATION_CHANNELID_BONUS_LITERS = "channelBonusLiters"
private const val NOTIFICATION_CHANNELID_BONUS_REWARD = "channelBonusReward"

private const val NOTIFICATION_CHANNELID_GAME_EXTRA = "channelGameExtra"
private const val NOTIFICATION_CHANNELID_GAME_TODAYTARGET = "channelGameDailyTarget"
private const val NOTIFICATION_CHANNELID_GAME_DAILY_REMINDER = "channelGameDailyReminder"

private const val NOTIFICATION_GROUPID_BONUS = "groupBonus"
private const val NOTIFICATION_GROUPID_GAME = "groupGame"

object ScheduledNotificationsManager: ForegroundAppChecker() {

    /**
     * Intent extra key for the parcelled ScheduleData. It carries the data from the posted
     * notification to ReceiveLocalNotificationActivity and, when needed, on to SplashActivity.
     */
    const val EXTRA_SCHEDULE_DATA = "EXTRA_SCHEDULE_DATA"
    private val enabled = true

    /**
     * Appends the current local "hour:minute" to the "usageHabits" string set.
     * getRandomHabitsSeconds later draws from that set to time reminders near moments when the
     * user has opened the app before.
     */
    private fun recordOpenTime(context: Context) {
        val prefs = getDefaultSharedPreferences(context)

        val editor = prefs.edit()
        val currentValue = getDefaultSharedPreferences(context)
                .getStringSet("usageHabits", HashSet<String>()) as MutableSet<String>
        // A copy is edited because the set returned by getStringSet should not be modified in
        // place.
        val newValue = HashSet<String>(currentValue)

        val now = Calendar.getInstance()

        // Caps the set at 49 entries before the add, so it holds at most 50 afterwards. Surplus
        // entries are removed in the set's iteration order.
        if(newValue.count() > 7 * 7) {
            newValue.removeAll(newValue.take(newValue.count() - (7 * 7)))
        }

        // There is no zero padding, so 9:05 is stored as "9:5". Opening at the same minute on
        // different days adds nothing new to the set.
        newValue.add("%d:%d".format(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)))

        editor.putStringSet("usageHabits", newValue)
                .apply()
    }

    /**
     * Returns epoch seconds for a random remembered open time, addingDay days from now. If the
     * preference read gives null, the fallback is 10:30.
     */
    private fun getRandomHabitsSeconds(context: Context, addingDay: Int): Long {
        val prefs = getDefaultSharedPreferences(context)
        val currentValue = prefs.getStringSet("usageHabits", HashSet<String>())
        val info = currentValue?.random()?.split(':')
        val pair= if(info != null) Pair(info[0].toInt(), info[1].toInt()) else Pair(10,30)

        val hr = pair.first
        val min = pair.second

        val now = Calendar.getInstance()
        // Shifts forward by whole days first and then overwrites hour and minute, keeping seconds
        // and milliseconds from now. For example, at 14:20:45 on day D with addingDay 3 and habit
        // "9:5", the result is 09:05:45 on day D+3.
        now.add(Calendar.HOUR_OF_DAY, addingDay * 24)
        now.set(Calendar.HOUR_OF_DAY, hr)
        now.set(Calendar.MINUTE, min)

        return now.timeInMillis/1000
    }

    /**
     * Reminders are scheduled only for a player that isLocalOrServerLogged. For anyone else,
     * leaving the app schedules nothing.
     */
    override fun _onAppGoBackground(applicationContext: Context) {
        if(CurrentPlayerWrapper.get().isLocalOrServerLogged()) {
            addRemarketingNotification(applicationContext)
        }
    }

    /**
     * Acts only on a return from the background. The open time it records feeds future reminder
     * times, and unscheduleAllJobs cancels pending reminders, so jobs stay scheduled only while
     * the app is away.
     */
    override fun _onActivityResumed(activity: Activity, fromBackground: Boolean) {
        if(fromBackground) {
            val context: Context = activity

            recordOpenTime(context)

            // Refresh the school code badge on the main thread
            AndroidSchedulers.mainThread().scheduleDirect {
                // A player who is not logged in is treated as having no school code, so the badge
                // reports it as unavailable.
                val player = CurrentPlayerWrapper.get().takeIf { it.isLocalOrServerLogged() }
                BnvBadgesManager.notifySchoolCodeAvailability(player?.threadSafeSchoolCode != null)
            }

            // The stored count is removed together with the icon badge so
            // incrementBadgeCountNumber starts again from 0.
            ShortcutBadger.removeCount(context)
            getDefaultSharedPreferences(context)
                .edit()
                .remove("badge_count_number")
                .apply()

            unscheduleAllJobs(context)
        }
    }

    /**
     * Builds the full reminder set, up to 68 jobs. Each job is keyed by its scheduledId, and the
     * existing time-based jobs are cancelled or replaced as state changes.
     */
    private fun addRemarketingNotification(context: Context) {
        // If the player logged out in the meantime, all jobs are cleared and the method returns.
        val player = CurrentPlayerWrapper.get().takeIf { it.isLocalOrServerLogged() } ?: run {
            unscheduleAllJobs(context)
            return
        }

        // Under 100 km the daily-goal reminder fires two hours from now. Otherwise any pending
        // daily-goal job is unscheduled.
        if(player.currentKilometers < 100) {
            scheduleAt(context, nowSeconds() + 2.hours_s,
                    eg_notification_dailytarget_title(),
                    player.formatWithName(context, R.string.notification_dailytarget_description),
                    R.string.notification_dailytarget_call2action.resString(context),
                    "dailyGoal"
            )
        } else {
            unscheduleJob(context, "dailyGoal")
        }

        // A remaining time of zero or less means the reward video is already available, so its
        // pending reminder is removed.
        player.nextRewardIn().takeIf { it > 0 }?.let { rewardVideoAvailableInSec ->
            scheduleAt(context, nowSeconds() + rewardVideoAvailableInSec,
                    player.formatWithName(context, R.string.notification_videoreward_title),
                    eg_notification_videoreward_description(),
                    R.string.notification_videoreward_call2action.resString(context),
                    "rewardVideo"
            )
        } ?: run {
            unscheduleJob(context, "rewardVideo")
        }

        // Scheduled only when the extra unlock is still in the future, at now plus the remaining
        // seconds.
        player.nextExtraIn().takeIf { it > 0 }?.let { extraAvailableInSec ->
            scheduleAt(context, nowSeconds() + extraAvailableInSec,
                    player.formatWithName(context, R.string.notification_extraunlocked_title),
                    eg_notification_extraunlocked_description(),
                    R.string.notification_extraunlocked_call2action.resString(context),
                    "extraUnlocked"
            )
        }

        // Adds two reminders for each of the next 30 days, each at its own random habit time. Ids
        // "dailyReminder1" through "dailyReminder30" keep the jobs distinct. The shared
        // notificationAction sends all of them to the daily-reminder channel.
        for(i in (1..30)) {
            scheduleAt(context, getRandomHabitsSeconds(context, i),
                    eg_notification_dailyreminder_title(),
                    player.formatWithName(context, R.string.notification_dailyreminder_description),
                    R.string.notification_dailyreminder_call2action.resString(context),
                    "dailyReminder",
                    "dailyReminder$i"
                )

            scheduleAt(context, getRandomHabitsSeconds(context, i),
                    eg_notification_dailygoalreminder_title(),
                    eg_notification_dailygoalreminder_description(),
                    R.string.notification_dailygoalreminder_call2action.resString(context),
                    "dailyGoalReminder",
                    "dailyGoalReminder$i"
            )
        }

        // now is read once here and added to unlockLitersEvery to get the fire time of the
        // liter-unlock reminder.
        val now = nowSeconds()

        scheduleAt(context, unlockLitersEvery + now,
                eg_notification_unlockliter_title(),
                R.string.notification_unlockliter_description.resString(context),
                R.string.notification_unlockliter_call2action.resString(context),
                "unlockLiter"
        )

        // Free-coin offers fire at habit times 3, 7, 10 and 30 days ahead. Each has a single fixed
        // id, so a later schedule call uses the same key.
        scheduleAt(context, getRandomHabitsSeconds(context, 3),
                eg_notification_freecoins3_title(),
                eg_notification_freecoins3_description(),
                R.string.notification_freecoins3_call2action.resString(context),
                "freeCoins3"
        )

        scheduleAt(context, getRandomHabitsSeconds(context, 7),
            eg_notification_freecoins7_title(),
            eg_notification_freecoins7_description(),
            R.string.notification_freecoins7_call2action.resString(context),
            "freeCoins7"
        )

        scheduleAt(context, getRandomHabitsSeconds(context, 10),
            eg_notification_freecoins10_title(),
            R.string.notification_freecoins10_description.resString(context),
            R.string.notification_freecoins10_call2action.resString(context),
            "freeCoins10"
        )

        scheduleAt(context, getRandomHabitsSeconds(context, 30),
            eg_notification_freecoins30_title(),
            eg_notification_freecoins30_description(),
            R.string.notification_freecoins30_call2action.resString(context),
            "freeCoins30"
        )
    }

    /**
     * Counts only notifications that arrive while the app is in the background. For example, a
     * stored 2 becomes 3, and 3 is pushed to the launcher icon.
     */
    fun incrementBadgeCountNumber(context: Context) {
        if(isInBackground()) {
            getDefaultSharedPreferences(context).let {
                val newValue = it.getInt("badge_count_number", 0) + 1
                getDefaultSharedPreferences(context).edit().putInt("badge_count_number", newValue).apply()
                ShortcutBadger.applyCount(context, newValue)
            }
        }
    }

    /**
     * scheduledId defaults to the action name, so single-instance reminders reuse one key, and
     * jobId is derived from that key.
     */
    private fun scheduleAt(context: Context, fireDateSeconds: Long, title: String, description: String,
                           callToAction: String, notificationAction: String, scheduledId: String = notificationAction) {
        scheduleJob(context, ScheduleData(fireDateSeconds, title, description, callToAction, notificationAction, scheduledId))
    }

    /**
     * Called when a scheduled job fires. It bumps the badge, makes sure the notification channels
     * exist, then posts the notification with jobId as its id.
     */
    fun onFiredScheduledJob(context: Context, scheduledData: ScheduleData) {
        ScheduledNotificationsManager.incrementBadgeCountNumber(context)

        // On API 23 and above the service is looked up by class. Below that the cast may yield
        // null, and then channel setup and notify are both skipped.
        val manager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            context.getSystemService(NotificationManager::class.java)
        else
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        // Channels exist only from API 26. They are created again on every fire, so a channel the
        // user deleted comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            // These local ids are the same strings as the file-level channel and group constants.
            val NOTIFY_CHANNEL_GROUP = "groupBonus"
            val NOTIFY_CHANNEL_COINS = "channelBonusCoins"
            val NOTIFY_CHANNEL_LITERS = "channelBonusLiters"
            val NOTIFY_CHANNEL_REWARD = "channelBonusReward"
            val NOTIFY_CHANNEL2_GROUP = "groupGame"
            val NOTIFY_CHANNEL2_EXTRA = "channelGameExtra"
            val NOTIFY_CHANNEL2_DAILYTARGET = "channelGameDailyTarget"
            val NOTIFY_CHANNEL2_DAILYREMINDER = "channelGameDailyReminder"

            manager.createNotificationChannelGroup(
                    NotificationChannelGroup(
                            NOTIFY_CHANNEL_GROUP,
                            context.getString(R.string.notification_group_bonus_label)
                    )
            )

            NotificationChannel(
                    NOTIFY_CHANNEL_COINS, context.getString(R.string.notification_channel_bonus_coins_label),
                    NotificationManager.IMPORTANCE_DEFAULT).let { notificationChannel ->

                notificationChannel.group = NOTIFY_CHANNEL_GROUP

                // Adds NotificationChannel to system. Attempting to create an existing notification
                // channel with its original values performs no operation, so it's safe to perform the
                // below sequence
                manager.createNotificationChannel(notificationChannel)
            }

            NotificationChannel(
                    NOTIFY_CHANNEL_LITERS, context.getString(R.string.notification_channel_bonus_coins_label),
                    NotificationManager.IMPORTANCE_DEFAULT).let { notificationChannel ->

                notificationChannel.group = NOTIFY_CHANNEL_GROUP

                // Adds NotificationChannel to system. Attempting to create an existing notification
                // channel with its original values performs no operation, so it's safe to perform the
                // below sequence
                manager.createNotificationChannel(notificationChannel)
            }

            NotificationChannel(
                    NOTIFY_CHANNEL_REWARD, context.getString(R.string.notification_channel_bonus_reward_label),
                    NotificationManager.IMPORTANCE_DEFAULT).let { notificationChannel ->

                notificationChannel.group = NOTIFY_CHANNEL_GROUP

                // Adds NotificationChannel to system. Attempting to create an existing notification
                // channel with its original values performs no operation, so it's safe to perform the
                // below sequence
                manager.createNotificationChannel(notificationChannel)
            }

            manager.createNotificationChannelGroup(
                    NotificationChannelGroup(
                            NOTIFY_CHANNEL2_GROUP,
                            context.getString(R.string.notification_group_game_label)
                    )
            )

            NotificationChannel(
                    NOTIFY_CHANNEL2_EXTRA, context.getString(R.string.notification_channel_game_extra),
                    NotificationManager.IMPORTANCE_DEFAULT).let { notificationChannel ->

                notificationChannel.group = NOTIFY_CHANNEL2_GROUP

                // Adds NotificationChannel to system. Attempting to create an existing notification
                // channel with its original values performs no operation, so it's safe to perform the
                // below sequence
                manager.createNotificationChannel(notificationChannel)
            }

            NotificationChannel(
                    NOTIFY_CHANNEL2_DAILYTARGET, context.getString(R.string.notification_channel_game_today_target),
                    NotificationManager.IMPORTANCE_DEFAULT).let { notificationChannel ->

                notificationChannel.group = NOTIFY_CHANNEL2_GROUP

                // Adds NotificationChannel to system. Attempting to create an existing notification
                // channel with its original values performs no operation, so it's safe to perform the
                // below sequence
                manager.createNotificationChannel(notificationChannel)
            }

            NotificationChannel(
                    NOTIFY_CHANNEL2_DAILYREMINDER, context.getString(R.string.notification_channel_game_daily_reminder),
                    NotificationManager.IMPORTANCE_DEFAULT).let { notificationChannel ->

                notificationChannel.group = NOTIFY_CHANNEL2_GROUP

                // Adds NotificationChannel to system. Attempting to create an existing notification
                // channel with its original values performs no operation, so it's safe to perform the
                // below sequence
                manager.createNotificationChannel(notificationChannel)
            }
        }

        // jobId as the request code gives each scheduledId its own PendingIntent, so
        // FLAG_UPDATE_CURRENT replaces only the extras of the same job. One intent serves both the
        // action button and a tap on the body.
        val intent = PendingIntent.getActivity(context, scheduledData.jobId,
            Intent(context, ReceiveLocalNotificationActivity::class.java)
                    .putExtra(EXTRA_SCHEDULE_DATA, scheduledData),
            PendingIntent.FLAG_UPDATE_CURRENT)

        // "dailyReminder" and "dailyGoalReminder" have no case of their own and reach the
        // daily-reminder channel through else.
        val channelId = when (scheduledData.notificationAction) {
            "dailyGoal" -> "channelGameDailyTarget"
            "extraUnlocked" -> "channelGameExtra"
            "unlockLiter" -> "channelBonusLiters"
            "freeCoins3","freeCoins7","freeCoins10","freeCoins30" -> "channelBonusCoins"
            "rewardVideo" -> "channelBonusReward"
            else -> "channelGameDailyReminder"
        }
        val builder = NotificationCompat.Builder(context, channelId )
                .setSmallIcon(R.drawable.ic_stat_onesignal_default) //Small icon
                .setContentTitle(scheduledData.title) //Title
                .setContentText(scheduledData.description) //Body
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .addAction(0, scheduledData.callToAction, intent)
                .setColor(ContextCompat.getColor(context, R.color.blue))
                .setAutoCancel(true)
                .setContentIntent(intent)

        // Posting with jobId means a refire of the same scheduledId replaces its earlier
        // notification. ReceiveLocalNotificationActivity cancels it by that same id.
        manager?.notify(scheduledData.jobId, builder.build())
    }

    /**
     * Runs when ReceiveLocalNotificationActivity is created from a tap. If the intent carries no
     * ScheduleData, nothing happens.
     */
    fun onReceiveLocalNotificationActivityCreate(activity: ReceiveLocalNotificationActivity) {
        activity.intent.getParcelableExtra<ScheduledNotificationsManager.ScheduleData?>(ScheduledNotificationsManager.EXTRA_SCHEDULE_DATA)?.let { jobData ->

            val manager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                activity.getSystemService(NotificationManager::class.java)
            else
                activity.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

            // Removes the posted notification by its jobId, whichever of the body or the action
            // button was tapped.
            manager?.cancel(jobData.jobId)

            // Inside this let, activity refers to lastDisplayedActivity, not the parameter. When
            // there is no last activity, the data is forwarded to SplashActivity instead, brought
            // to the front in a new task.
            lastDisplayedActivity?.let { activity ->
                ScheduledNotificationsManager.handleLocalNotificationBundle(activity, jobData)
            } ?: run {
                activity.startActivity(Intent(activity, SplashActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(ScheduledNotificationsManager.EXTRA_SCHEDULE_DATA, jobData))
            }
        }
    }

    fun handleLocalNotificationBundle(activity: Activity, jobData: ScheduleData?) {
        // Rewards only notifications whose fire time is no more than 30 seconds in the future. For
        // example, fireDateSeconds 1000 with now 980 gives 1000 < 1010, so it passes. Null data
        // also passes this check, but then no case below matches.
        if((jobData?.fireDateSeconds ?: 0) < nowSeconds() + 30) {
            when (jobData?.notificationAction) {
                "freeCoins3","freeCoins7","freeCoins10","freeCoins30" -> {
                    // Every free-coin action passes the same value, 10, with
                    // COINS_ACTION_notification.
                    RealmCoins.update(activity, 10, COINS_ACTION_notification, false)
                }

                "unlockLiter" -> {
                    // Runs one second later on the main thread. It adds 1 liter with sync on, then
                    // shows the popup only if the activity is a CommonParentActivity.
                    AndroidSchedulers.mainThread().scheduleDirect({
                        RealmVehicle.updateLiters(amount = 1, sync = true)
                        (activity as? CommonParentActivity)?.let {
                            it.showPopup(arrayOf(), CurrentPlayerWrapper.formatWithName(it, R.string.unlockliters_title),
                                eg_unlockliters_message(),
                                R.string.grazie.resString(it))
                        }
                    }, 1, TimeUnit.SECONDS)
                }
            }
        }
    }

    /**
     * jobId is derived as scheduledId.hashCode(), and neither secondary constructor reads a stored
     * jobId. A restored copy therefore gets the same jobId as its original, for example for
     * "dailyReminder5".
     */
    @Parcelize
    data class ScheduleData(val fireDateSeconds: Long, val title: String, val description: String,
                            val callToAction: String, val notificationAction: String, val scheduledId: String,
                            val jobId:Int = scheduledId.hashCode()): Parcelable {

        /**
         * Missing keys become 0 or "" rather than failing.
         */
        constructor(pb: PersistableBundle): this(
                pb.getLong("fireDateSeconds", 0),
                pb.getString("title", ""),
                pb.getString("description", ""),
                pb.getString("callToAction", ""),
                pb.getString("notificationAction", ""),
                pb.getString("scheduledId", "")
        )

        /**
         * jobId is not written here. It is recomputed from scheduledId when the bundle is read
         * back.
         */
        fun toPersistableBundle(): PersistableBundle {

            val extras = PersistableBundle()
            extras.putLong("fireDateSeconds", fireDateSeconds)

            extras.putString("scheduledId", scheduledId)
            extras.putString("title", title)
            extras.putString("description", description)
            extras.putString("callToAction", callToAction)
            extras.putString("notificationAction", notificationAction)

            return extras
        }

        /**
         * getLong and getString throw JSONException when a key is missing. A "jobId" present in
         * the JSON is not read.
         */
        constructor(json: JSONObject): this(
                json.getLong("fireDateSeconds"),

                json.getString("title"),
                json.getString("description"),
                json.getString("callToAction"),
                json.getString("notificationAction"),
                json.getString("scheduledId")
        )

        /**
         * Writes jobId as well, although the JSON constructor recomputes it from scheduledId.
         */
        fun toJson(): JSONObject {
            val dataJson = JSONObject()
                .put("fireDateSeconds", fireDateSeconds)
                .put("title", title)
                .put("description", description)
                .put("callToAction", callToAction)
                .put("notificationAction", notificationAction)
                .put("scheduledId", scheduledId)
                .put("jobId", jobId)

            return dataJson
        }
    }
}
