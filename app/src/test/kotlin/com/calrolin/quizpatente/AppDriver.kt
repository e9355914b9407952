package com.calrolin.quizpatente

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.models.home.Consensus
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.ConsensusSkipManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import sun.misc.Unsafe
import java.awt.image.BufferedImage
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO

/** Drives program app under Robolectric the way a person would: from the launcher, screen by screen. */
object AppDriver {

    /**
     * Starts the stub server (data files in [dataDir] override its samples) and points the app at it, in a
     * fresh process's state: the managers' singletons and FileProvider's roots of an earlier test are gone,
     * and Retrofit answers on the main thread as on a device (Retrofit 2.9 takes its Android platform only
     * when java.vm.name is "Dalvik", which Robolectric's JVM is not, so the platform object is swapped in).
     * The camera films nothing until [camera] gives it a picture.
     */
    fun startServer(dataDir: File? = null): StubServer {
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        fun setStatic(field: Field, value: Any?) = unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
        val managers = File(UserManager::class.java.getResource("UserManager.class")!!.toURI()).parentFile
        for (type in managers.list()!!.filter { '$' !in it }.map { Class.forName(UserManager::class.java.packageName + "." + it.removeSuffix(".class")) }) {
            type.declaredFields.filter { Modifier.isStatic(it.modifiers) }.forEach {
                if (it.name == "instance") setStatic(it, null)
                // a lazy singleton stays (its field is final), with new live data that no earlier screen observes
                if (it.name == "instance\$delegate") (it.apply { isAccessible = true }.get(null) as Lazy<*>).value!!.let { manager ->
                    type.declaredFields.filter { f -> f.type == MutableLiveData::class.java }.forEach { f -> f.isAccessible = true; f.set(manager, MutableLiveData<Any>()) }
                }
            }
        }
        System.clearProperty(ProcessCameraProvider.PICTURE)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        setStatic(Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM"),
            Class.forName("retrofit2.Platform\$Android").getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        val server = StubServer.start(0, dataDir?.toPath())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("api_endpoint" to server.baseUrl()))
        return server
    }

    /** Grants the CAMERA permission and puts before the camera a picture (a PNG file) of a QR code holding [text]. */
    fun camera(text: String) {
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val picture = BufferedImage(code.width, code.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until code.width) for (y in 0 until code.height) picture.setRGB(x, y, if (code[x, y]) 0 else 0xFFFFFF)
        val file = File.createTempFile("qrcode", ".png").apply { deleteOnExit() }
        ImageIO.write(picture, "png", file)
        System.setProperty(ProcessCameraProvider.PICTURE, file.path)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    /** Creates the manifest's content providers, as Android does at process start, then launches
     *  the activity of the manifest's launcher intent. */
    fun launch(): Activity {
        val app = providers()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** The screen the program opens for a stored user, after the manifest's content providers (as at process start). */
    fun home(): Activity = start(Intent(providers(), HomeActivity::class.java))

    fun providers() = RuntimeEnvironment.getApplication().also { app ->
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    /** Writes into [dir] the shipped data/new-user.json with [fields] changed (for pro users, users with a school, ...). */
    fun newUsers(dir: File, vararg fields: Pair<String, Any>) {
        val user = JsonParser.parseString(StubServer::class.java.getResource("/data/new-user.json")!!.readText()).asJsonObject
        fields.forEach { (k, v) -> user.add(k, Gson().toJsonTree(v)) }
        File(dir, "new-user.json").writeText(user.toString())
    }

    /** [user] has answered the privacy consents (all refused) and chosen ads over the trial. */
    fun consent(server: StubServer, user: User) {
        val ids = Regex(""""id":\s*(\d+)""").findAll(http(server, user, "GET", "privacy/items")).map { it.groupValues[1] }
        http(server, user, "PUT", "users/privacy", ids.joinToString(",", "[", "]") { """{"id":$it,"allowed":false}""" })
        ConsensusSkipManager.getInstance().saveConsensusSkip(RuntimeEnvironment.getApplication(), Consensus(true))
    }

    /** One call to the server's v5 API as [user] (JSON body, or a form body when it does not start with a bracket). */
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

    /** Lets the main looper and the server's answers run until [done] holds. */
    fun until(what: String, timeout: Duration = Duration.ofSeconds(20), done: () -> Boolean) {
        val end = System.nanoTime() + timeout.toNanos()
        while (!done()) {
            if (System.nanoTime() > end) throw AssertionError("never: $what")
            idle(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    fun shows(activity: Activity, text: String) = text in texts(activity)

    /** Waits for [text] in an enabled clickable view (on the topmost sheet first, then in layout order), then taps it. */
    fun tap(activity: Activity, text: String) {
        fun target(): View? = roots(activity).reversed().firstNotNullOfOrNull { root ->
            var view: View = walk(root).firstOrNull { it is TextView && it.text.toString() == text } ?: return@firstNotNullOfOrNull null
            while (!view.isClickable) view = view.parent as View
            view.takeIf { it.isEnabled }
        }
        until("'$text' on screen; shown: ${texts(activity)}") { target() != null }
        target()!!.performClick()
        idle(Duration.ofMillis(100))
    }

    /** Taps the view with [id] on the topmost sheet, or on the screen. */
    fun click(activity: Activity, id: Int) {
        views(activity).last { it.id == id }.performClick()
        idle(Duration.ofMillis(100))
    }

    /** The texts a person sees on the activity's screen and the dialogs and sheets over it, in layout order. */
    fun texts(activity: Activity): List<String> = views(activity).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    fun views(activity: Activity): List<View> = roots(activity).flatMap { walk(it) }

    /** The activity's window and the dialogs (sheets, alerts) showing over it, bottom to top. */
    private fun roots(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun walk(root: View): List<View> = if (!root.isShown) emptyList()
        else listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { walk(root.getChildAt(it)) } else emptyList()
}
