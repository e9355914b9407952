package com.calrolin.quizpatente

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.nio.file.Path
import java.time.Duration

/** Drives program app under Robolectric the way a person would: from the launcher, screen by screen. */
object AppDriver {

    /** Starts the stub server (data files in [dataDir] override its samples) and points the app at it. */
    fun startServer(dataDir: Path? = null): StubServer {
        val server = StubServer.start(0, dataDir)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("api_endpoint" to server.baseUrl()))
        return server
    }

    /** Creates the manifest's content providers, as Android does at process start, then launches
     *  the activity of the manifest's launcher intent. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    /** Creates, starts and resumes the activity an intent names. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle(Duration.ZERO)
        return activity
    }

    /** Runs the main looper, letting background calls answer, until [from] starts another activity. */
    fun next(from: Activity, timeout: Duration = Duration.ofSeconds(20)): Activity {
        val end = System.nanoTime() + timeout.toNanos()
        while (System.nanoTime() < end) {
            idle(Duration.ofMillis(100))
            shadowOf(from).nextStartedActivity?.let { return start(it) }
            Thread.sleep(10)
        }
        throw AssertionError("${from.javaClass.simpleName} started no activity")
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
}
