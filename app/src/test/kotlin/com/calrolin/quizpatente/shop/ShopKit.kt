package com.calrolin.quizpatente.shop

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import sun.misc.Unsafe
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Test helpers of the garage and shop jobs: a stored user, the home screen, taps by visible text. */
object ShopKit {
    /** Starts the stub server with Retrofit answering on the main thread as on a device (Retrofit 2.9
     *  takes its Android platform only on a "Dalvik" VM, so the platform object is swapped in). */
    fun startServer(): StubServer {
        val field = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM")
        val android = Class.forName("retrofit2.Platform\$Android").getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), android)
        return AppDriver.startServer()
    }

    /** A guest (or, with [email], a registered user) made at the server, who has answered the privacy
     *  consents, stored as the program stores it. */
    fun user(server: StubServer, email: String? = null): User {
        val user = store(if (email == null) http(server, null, "POST", "users/register-guest", """{"course_id":1,"language_id":1}""")
            else http(server, null, "POST", "users/signup", """{"email":"$email","fullname":"Anna Neri","password_sha512":"00","course_id":1,"language_id":1}"""))
        val ids = Regex(""""id":\s*(\d+)""").findAll(http(server, user, "GET", "privacy/items")).map { it.groupValues[1] }
        http(server, user, "PUT", "users/privacy", ids.joinToString(",", "[", "]") { """{"id":$it,"allowed":false}""" })
        return user
    }

    /** Stores a user's JSON as the program does after login. */
    fun store(json: String): User = Gson().fromJson(json, User::class.java).also {
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), it)
    }

    /** One call to the server's v5 API (JSON body, or form body when it does not start with a bracket). */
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

    /** The user's coins at the server. */
    fun coins(server: StubServer, user: User) =
        JsonParser.parseString(http(server, user, "GET", "users/data")).asJsonObject["current_coins_amount"].asInt

    /** The screen the program opens after login, after the manifest's content providers (as at process start). */
    fun home(): Activity {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        return AppDriver.start(Intent(app, HomeActivity::class.java))
    }

    fun until(what: String, timeout: Duration = Duration.ofSeconds(20), done: () -> Boolean) {
        val end = System.nanoTime() + timeout.toNanos()
        while (!done()) {
            if (System.nanoTime() > end) throw AssertionError("never: $what")
            AppDriver.idle(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    fun shows(activity: Activity, text: String) = text in texts(activity)

    /** Waits for [text] on screen, then taps the nearest clickable view holding it. */
    fun tap(activity: Activity, text: String) {
        until("'$text' on screen; shown: ${texts(activity)}") { shows(activity, text) }
        var view: View = views(activity).last { it is TextView && it.text.toString() == text }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        AppDriver.idle(Duration.ofMillis(100))
    }

    /** The view with [id] on the topmost sheet, or on the screen. */
    fun view(activity: Activity, id: Int): View = views(activity).last { it.id == id }

    /** Taps the view with [id] on the topmost sheet, or on the screen. */
    fun click(activity: Activity, id: Int) {
        view(activity, id).performClick()
        AppDriver.idle(Duration.ofMillis(100))
    }

    /** The texts of the activity and of the sheets over it. */
    fun texts(activity: Activity): List<String> = views(activity).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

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
}
