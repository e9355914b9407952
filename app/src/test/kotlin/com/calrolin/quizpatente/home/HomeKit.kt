package com.calrolin.quizpatente.home

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.models.home.Consensus
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.ConsensusSkipManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import sun.misc.Unsafe
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Test helpers of the home jobs: a stored guest, the home screen, taps by visible text. */
object HomeKit {
    /**
     * Starts the stub server (files in [dataDir] override its data) with Retrofit answering on the main
     * thread as on a device: Retrofit 2.9 takes its Android platform only when java.vm.name is "Dalvik",
     * which Robolectric's JVM is not, so the platform object is swapped in.
     */
    fun startServer(dataDir: File? = null): StubServer {
        val field = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM")
        val android = Class.forName("retrofit2.Platform\$Android").getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), android)
        return AppDriver.startServer(dataDir?.toPath())
    }

    /** A guest registered at the server (course 1, Italian) who has answered the privacy consents and
     *  chosen ads over the trial (J8, J9 done), stored as the program stores it. */
    fun guest(server: StubServer): User {
        val user = store(http(server, null, "POST", "users/register-guest", """{"course_id":1,"language_id":1}"""))
        val ids = Regex(""""id":\s*(\d+)""").findAll(http(server, user, "GET", "privacy/items")).map { it.groupValues[1] }
        http(server, user, "PUT", "users/privacy", ids.joinToString(",", "[", "]") { """{"id":$it,"allowed":false}""" })
        ConsensusSkipManager.getInstance().saveConsensusSkip(RuntimeEnvironment.getApplication(), Consensus(true))
        return user
    }

    fun store(json: String): User = Gson().fromJson(json, User::class.java).also {
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), it)
    }

    /** One call to the server's v5 API (JSON body, or a form body). */
    fun http(server: StubServer, user: User?, method: String, path: String, body: String? = null): String {
        val c = URL("${server.baseUrl()}/v5/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        user?.let { c.setRequestProperty("Authorization", "Bearer ${it.authToken}") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", if (body[0] in "{[") "application/json" else "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    /** The screen the program opens for a stored user, after the manifest's content providers start as at process start. */
    fun home(): Activity {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        return AppDriver.start(Intent(app, HomeActivity::class.java))
    }

    /** Lets the main looper and the server's answers run until [done] holds. */
    fun until(what: String, timeout: Duration = Duration.ofSeconds(20), done: () -> Boolean) {
        val end = System.nanoTime() + timeout.toNanos()
        while (!done()) {
            if (System.nanoTime() > end) throw AssertionError("never: $what")
            AppDriver.idle(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    fun shows(activity: Activity, text: String) = text in all(activity)

    /** Waits for [text] on screen, then taps the nearest clickable view holding it. */
    fun tap(activity: Activity, text: String) {
        until("'$text' on screen; shown: ${all(activity)}") { shows(activity, text) }
        var view: View = views(activity).first { it is TextView && it.text.toString() == text }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        AppDriver.idle(Duration.ofMillis(100))
    }

    /** The texts of the activity and of the sheets over it. */
    fun all(activity: Activity): List<String> = views(activity).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    private fun views(activity: Activity): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { walk(it.window!!.decorView) }
        return out
    }

    /**
     * The fused location provider as Play services would answer it, from the device's last GPS fix
     * (which a test sets through ShadowLocationManager): there are no Play services under Robolectric.
     * zzbp is play-services-location 21.0.1's FusedLocationProviderClient.
     */
    @Implements(className = "com.google.android.gms.internal.location.zzbp", isInAndroidSdk = false)
    class FusedLocation {
        @Implementation
        fun getLastLocation(): Task<Location> = Tasks.forResult(
            RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER)
        )
    }
}
