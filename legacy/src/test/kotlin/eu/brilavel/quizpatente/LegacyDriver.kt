package eu.brilavel.quizpatente

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.manager.TtsManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.mutable.MutableLong
import eu.brilavel.quizpatente.utils.crypt.CryptUtils
import hotchemi.android.rate.AppRate
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.nio.file.Path
import java.time.Duration

/** Drives program legacy under Robolectric the way a person would: from the launcher, screen by screen. */
object LegacyDriver {

    /**
     * Starts the stub server (data files in [dataDir] override its samples) and points legacy at it
     * through the system property `legacy.backend`. ApiManager builds its Retrofit once per JVM, so a
     * later server takes the port of the first one (stop each server before starting the next).
     */
    fun startServer(dataDir: Path? = null): StubServer {
        val port = System.getProperty("legacy.backend")?.substringAfterLast(':')?.toInt() ?: 0
        val server = StubServer.start(port, dataDir)
        System.setProperty("legacy.backend", server.baseUrl())
        return server
    }

    /**
     * Launches the activity of the manifest's launcher intent, as at a process start: legacy's
     * current player lives in an object that outlives a test here, so it is read again from this
     * application's (fresh) Realm, as QpApplication does at start; no sync of an earlier test (its
     * server gone) still counts as running, and no speech engine of an earlier test is kept. AppRate
     * keeps its instance in a static too: bound to this application, it counts this process's start.
     */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val rate = AppRate.with(app)
        val rateContext = AppRate::class.java.getDeclaredField("context").apply { isAccessible = true }
        if (rateContext.get(rate) !== app.applicationContext) { rateContext.set(rate, app.applicationContext); rate.monitor() }
        (ApiManager::class.java.getDeclaredField("pendingSync").apply { isAccessible = true }.get(ApiManager) as MutableLong).value = 0
        TtsManager::class.java.getDeclaredField("ttsEngine").apply { isAccessible = true }.set(TtsManager, null)
        CurrentPlayerWrapper.notifyNoPlayer(false)
        CurrentPlayerWrapper.initialize(Realm.getDefaultInstance())
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Creates, starts and resumes the activity an intent names. */
    fun start(intent: Intent): Activity {
        // RxAndroid keeps its main-thread scheduler in a static: bind it to this test's main looper
        RxAndroidPlugins.setMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        val name = ownActivity(intent) ?: throw AssertionError("not an activity of legacy: $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        // as on a device, the extras reach the activity through a parcel: a copy, not the caller's objects
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val delivered = Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
        val activity = Robolectric.buildActivity(type, delivered).setup().get()
        idle(Duration.ZERO)
        return activity
    }

    /** Runs the main looper, letting background calls answer, until [from] (or the application) starts another activity. */
    fun next(from: Activity, timeout: Duration = Duration.ofSeconds(20)): Activity {
        val end = System.nanoTime() + timeout.toNanos()
        while (System.nanoTime() < end) {
            idle(Duration.ofMillis(100))
            // intents for other apps (web pages, store, mail) are passed over
            generateSequence { shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { ownActivity(it) != null }?.let { return start(it) }
            Thread.sleep(10)
        }
        throw AssertionError("${from.javaClass.simpleName} started no activity")
    }

    /** Goes on with [next] until MainActivity opens (the walkthrough needs no choice on the way). */
    fun toMain(from: Activity): Activity {
        var screen = from
        while (screen.javaClass.simpleName != "MainActivity") screen = next(screen)
        return screen
    }

    /**
     * Leaves an account of the previous app version in the preferences, encrypted as that version
     * stored it: at launch legacy restores it (token login) before anything else.
     * E.g. storeAccount(501, "legacy-token-giulia-501") for the sample user of the stub server.
     */
    fun storeAccount(id: Long, token: String, dbType: String = "B") {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("PREFS_ACCOUNT_STORED__ID", CryptUtils.encryptString("$id"))
            .putString("PREFS_ACCOUNT_STORED__TOKEN$id", CryptUtils.encryptString(token))
            .putString("PREFS_ACCOUNT_STORED__DBTYPE$id", CryptUtils.encryptString(dbType))
            .commit()
    }

    /** The class name of legacy's activity that the intent opens (named or resolved by the manifest), or null. */
    private fun ownActivity(intent: Intent): String? {
        val app = RuntimeEnvironment.getApplication()
        return (intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
            ?.takeIf { app.packageManager.queryIntentActivities(Intent().setClassName(app, it), 0).isNotEmpty() }
    }

    fun idle(time: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(time)
    }

    /** The texts a person sees on the activity's screen, in layout order. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Clicks the shown view with this text (or the first clickable view holding it), as a finger would. */
    fun click(activity: Activity, text: String) {
        fun find(view: View): View? {
            if (!view.isShown) return null
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View? = find(activity.window.decorView) ?: throw AssertionError("no \"$text\" on ${activity.javaClass.simpleName}")
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        idle(Duration.ZERO)
    }
}
