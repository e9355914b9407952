/*
 * Decides whether the device clock is plausible by anchoring it to the last timestamp the API
 * reported. onApiTimestamp stores that time together with the uptime in seconds at that moment, in
 * memory and in the default SharedPreferences. initializeOnce must run before onApiTimestamp,
 * because prefs is lateinit. isDatetimeValid then checks, in turn, for a recent server time, the
 * automatic-time setting, and uptime drift.
 */
package eu.brilavel.quizpatente.manager

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.preference.PreferenceManager
import android.provider.Settings

import com.google.firebase.crashlytics.FirebaseCrashlytics

import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.seconds_s
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object NtpManager {

    /**
     * Held weakly; a cleared reference makes initializeOnce reload and lets onApiTimestamp rebuild
     * it.
     */
    private lateinit var prefs: WeakReference<SharedPreferences>

    /**
     * Last timestamp retrieved from server.
     * Important: it is the number of seconds since January 1, 1970
     */
    private var lastServerTimestamp = 0L
    /**
     * Seconds of SystemClock.elapsedRealtime, which counts from boot, at the moment
     * lastServerTimestamp was received; zero disables the drift check.
     */
    private var awakeTimeAtServerTimestamp = 0L
    /**
     * Indicates if [android.provider.Settings.Global.AUTO_TIME] is set to true.
     */
    private var datetimeAutomatic = false

    fun initializeOnce(context: Context) {
        // Runs again only if the preferences were garbage-collected.
        if (this::prefs.isInitialized && prefs.get() != null)
            return

        val app = context.applicationContext

        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        lastServerTimestamp = preferences.getLong("lastServerTimestamp", 0)
        awakeTimeAtServerTimestamp = preferences.getLong("awakeTimeAtServerTimestamp", 0)
        prefs = preferences.weak()

        // Until the next onApiTimestamp, isDatetimeValid skips its drift comparison.
        awakeTimeAtServerTimestamp = 0 // the stored uptime reference is discarded
        datetimeAutomatic = isDatetimeAutomatic(context)
    }

    fun onApiTimestamp(timestamp: Long) {
        lastServerTimestamp = timestamp
        awakeTimeAtServerTimestamp = SystemClock.elapsedRealtime()/1000

        // If the weak reference was cleared, the last displayed activity supplies the preferences
        // instead.
        val preferences = prefs.get()
            ?: ScheduledNotificationsManager.lastDisplayedActivity?.let {
                val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(it)
                NtpManager.prefs = defaultPrefs.weak()
                defaultPrefs
            }
        // With no preferences available, only the in-memory values change.
        preferences?.edit()
            ?.putLong("lastServerTimestamp", lastServerTimestamp)
            ?.putLong("awakeTimeAtServerTimestamp", awakeTimeAtServerTimestamp)
            ?.apply()
    }

    /**
     * Calls initializeOnce first so prefs is set, then rereads the setting.
     */
    fun onDateTimeSetTimestamp(context: Context) {
        initializeOnce(context)

        datetimeAutomatic = isDatetimeAutomatic(context)
    }

    private fun isDatetimeAutomatic(context: Context) =
        1 == Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0)

    /**
     * Checks whether the device datetime can be trusted
     */
    fun isDatetimeValid(context: Context): Boolean {
        // Recent server timestamp or automatic datetime
        if ((nowSeconds() - lastServerTimestamp) in 0L until TimeUnit.HOURS.toSeconds(1)
            || datetimeAutomatic)
            // A device time behind the server time gives a negative difference and fails this
            // range.
            return true

        // Refresh the automatic datetime setting
        datetimeAutomatic = isDatetimeAutomatic(context)
        if (datetimeAutomatic)
            return true

        // Compare datetime against uptime
        if (lastServerTimestamp != 0L && awakeTimeAtServerTimestamp != 0L
            && abs(nowSeconds() - lastServerTimestamp - (SystemClock.elapsedRealtime()/1000 - awakeTimeAtServerTimestamp)) < 30.seconds_s )
            // For example, server time 1000 at uptime 500, then clock 9000 at uptime 8510: 8000
            // versus 8010 differs by 10, under 30.
            return true

        // Reached only when every check fails; recorded as a non-fatal report.
        FirebaseCrashlytics.getInstance().recordException(Throwable("Datetime not valid for "
                    + "{ userid = ${CurrentPlayerWrapper.get().threadSafeUid}, "
                    + "lastServerTimestamp = $lastServerTimestamp, "
                    + "datetimeAutomatic = $datetimeAutomatic, "
                    + "nowSeconds = ${nowSeconds()} }"))
        return false
    }
}
