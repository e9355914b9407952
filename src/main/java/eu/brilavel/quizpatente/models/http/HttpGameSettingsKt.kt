/*
 * Holds the active game settings in a single file-level variable whose setter is private, so
 * setCurrentHttpGameSettings is the only way to replace it, and the top-level properties read
 * through it on each access. Replacing the settings also checks the server's androidVersion. When
 * it is above 100 and above the last version notified, and an activity has been shown, a
 * notification opening the store listing is posted and that version is saved, so each version is
 * announced once.
 */
@file:JvmName("HttpGameSettingsKt")

package eu.brilavel.quizpatente.models.http

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager

const val GAME_CONFIG_DEFAULT_GASOLINE_COST = 1
const val GAME_CONFIG_DEFAULT_GASOLINE_COST_DISCOUNTED = 1
const val GAME_CONFIG_DEFAULT_UNLOCK_EXTRA_EVERY = 300
/**
 * 2 * 60 * 60 evaluates to 7200, and the reward interval below to 3600.
 */
const val GAME_CONFIG_DEFAULT_UNLOCK_LITERS_EVERY = 2 * 60 * 60
const val GAME_CONFIG_DEFAULT_REWARD_EVERY = 60 * 60
const val GAME_CONFIG_DEFAULT_REWARD_AMOUNT = 10

/**
 * Starts as a default instance, so every getter returns the local defaults until server settings
 * arrive.
 */
internal var currentHttpGameSettings = HttpGameSettings()
    private set

fun setCurrentHttpGameSettings(gameSettings: HttpGameSettings) {
    currentHttpGameSettings = gameSettings

    // With no last displayed activity the update check is skipped, and it is not repeated for
    // these settings.
    ScheduledNotificationsManager.getLastDisplayedActivity()?.applicationContext?.let { appContext ->
        val androidVersion = gameSettings.getAndroidVersion()
        if (androidVersion > 100 &&
                androidVersion > PreferenceManager.getDefaultSharedPreferences(appContext).getInt("lastNotifiedAppUpdateVersion", 100)) {
            try {
                val notificationManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    appContext.getSystemService(NotificationManager::class.java)
                else
                    appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

                // Notification channels exist only from API 26 onward, so older versions post
                // without creating the group and channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
                    notificationManager.createNotificationChannelGroup(NotificationChannelGroup("updatesGroup", appContext.getString(R.string.notification_group_update_label)))

                    val notificationChannel = NotificationChannel("updates", appContext.getString(R.string.notification_channel_update_label), NotificationManager.IMPORTANCE_DEFAULT)
                    notificationChannel.group = "updatesGroup"

                    notificationManager.createNotificationChannel(notificationChannel)
                }

                var intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=eu.brilavel.quizpatente"))
                // Falls back to the web listing when no installed app handles the market scheme.
                if (intent.resolveActivity(appContext.packageManager) == null) {
                    intent.data = Uri.parse("http://play.google.com/store/apps/details?id=eu.brilavel.quizpatente")
                }

                val builder = NotificationCompat.Builder(appContext, "updates")
                        .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                        .setContentTitle(appContext.getString(R.string.notification_title_update))
                        .setContentText(appContext.getString(R.string.notification_text_update))
                        .setCategory(NotificationCompat.CATEGORY_PROMO)
                        .setColor(ContextCompat.getColor(appContext, R.color.blue))
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(appContext, androidVersion, intent, PendingIntent.FLAG_UPDATE_CURRENT))

                // The version number also serves as notification id and PendingIntent request
                // code, so each version gets its own notification.
                notificationManager?.notify(androidVersion, builder.build())
                // Saved only after notify; if any earlier step throws, nothing is stored and the
                // next settings update tries again.
                PreferenceManager.getDefaultSharedPreferences(appContext).edit().putInt("lastNotifiedAppUpdateVersion", androidVersion).apply()
            } catch (e: Exception) {
                //nothing
            }
        }
    }
}

/**
 * These accessors run on every read, so they always reflect the most recently set settings.
 */
val gasolineCost get() = currentHttpGameSettings.getGasolineCost()

val gasolineCostDiscounted get() = currentHttpGameSettings.getGasolineCostDiscounted()

val unlockExtraEvery get() = currentHttpGameSettings.getUnlockExtraEvery()

val unlockLitersEvery get() = currentHttpGameSettings.getUnlockLitersEvery()

val rewardEvery get() = currentHttpGameSettings.getRewardEvery()

val rewardAmount get() = currentHttpGameSettings.getRewardAmount()
