package com.calrolin.quizpatente.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.AppDriver.until
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** What a person does on the registration screens: read, tap, type; also on the dialogs and sheets over them. */
object AuthUi {

    /** Starts the stub server with [AppDriver.startServer]. */
    fun startServer(): StubServer {
        // Facebook can't be reached here: the SDK's Graph calls fail at once instead of going out.
        FacebookSdk.setFacebookDomain("facebook.invalid:offline")
        return AppDriver.startServer()
    }

    /** The registration screen, as the launcher opens it once the onboarding (course 1, Italian) is stored. */
    fun registration(): Activity {
        OnboardingManager.instance.saveOnboarding(RuntimeEnvironment.getApplication(), Onboarding(1, 1))
        return AppDriver.next(AppDriver.launch())
    }

    /** One call to the server's v5 API as [user], for what the screens don't show (JSON answer). */
    fun call(server: StubServer, user: User?, method: String, path: String, body: String? = null): String {
        val c = URL("${server.baseUrl()}/v5/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        user?.let { c.setRequestProperty("Authorization", "Bearer ${it.authToken}") }
        body?.let { b -> c.doOutput = true; c.outputStream.use { it.write(b.toByteArray()) } }
        return c.inputStream.bufferedReader().readText()
    }

    /** A guest registered at the server (course 1, Italian) and stored, on the home screen the program opens for
     *  a stored user (started directly, after the manifest's content providers as at process start). */
    fun guestAtHome(server: StubServer, consents: Boolean): Activity {
        storeGuest(server, consents)
        return AppDriver.home()
    }

    /** A new guest (course 1, Italian), stored as the program stores it; with [consents] the consents are set. */
    fun storeGuest(server: StubServer, consents: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val guest = Gson().fromJson(call(server, null, "POST", "users/register-guest", """{"course_id":1,"language_id":1}"""), User::class.java)
        if (consents) call(server, guest, "PUT", "users/privacy", """[{"id":2,"allowed":false},{"id":3,"allowed":false}]""")
        OnboardingManager.instance.saveOnboarding(app, Onboarding(1, 1))
        UserManager.instance.saveUser(app, guest)
    }

    /** The roots on screen: the activity's window and every dialog (sheet, alert) showing over it. */
    private fun roots(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun views(root: View): Sequence<View> = sequence {
        if (!root.isShown) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** Taps the text (or the icon described so), topmost sheet first: the nearest view around it that answers a tap. */
    fun tap(activity: Activity, text: String) {
        val target = roots(activity).reversed().flatMap { views(it) }
            .filter { (it is TextView && it.text.toString() == text) || it.contentDescription?.toString() == text }
            .mapNotNull { generateSequence<View>(it) { v -> v.parent as? View }.firstOrNull { v -> v.hasOnClickListeners() } }
            .firstOrNull() ?: throw AssertionError("no \"$text\" to tap in ${texts(activity)}")
        target.performClick()
        AppDriver.idle(Duration.ofMillis(100))
    }

    /** Ticks the three boxes of a sign-up form: terms, privacy policy, age. */
    fun acceptAll(activity: Activity) {
        for (box in listOf("Accetto i", "Accetto la", "Confermo di avere almeno 16 anni")) tap(activity, box)
    }

    /** Types into the field whose hint is [hint]. */
    fun type(activity: Activity, hint: String, value: String) {
        val field = roots(activity).flatMap { views(it) }.filterIsInstance<EditText>().firstOrNull { it.hint?.toString() == hint }
            ?: throw AssertionError("no field \"$hint\"")
        field.setText(value)
    }

    /**
     * The Facebook SDK's login activity answers (it can't reach Facebook here): a successful login whose
     * access token is [token], returned to the screen that started it.
     */
    fun facebookAnswers(activity: Activity, token: String) {
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        val request = started.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")!!
        val accessToken = AccessToken(token, request.applicationId, "10001", request.permissions, null, null, null, null, null, null)
        val result = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, accessToken))
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result)
        AppDriver.idle(Duration.ofMillis(100))
    }

    /** Lets the main looper run (server answers come back on it) until [text] shows. */
    fun waitFor(activity: Activity, text: String) = try {
        until("\"$text\" on screen") { texts(activity).any { it.contains(text) } }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; it shows ${texts(activity)}")
    }
}
