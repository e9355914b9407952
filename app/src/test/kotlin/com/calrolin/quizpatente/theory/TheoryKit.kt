package com.calrolin.quizpatente.theory

import com.calrolin.quizpatente.AppDriver
import android.app.Activity
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.AppDriver.until
import com.calrolin.quizpatente.AppDriver.http
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** Test helpers for the theory, ranking and stats screens: users made at the server, the home screen, taps by visible text. */
object TheoryKit {

    /** A guest (or, with [fullname], a user signed up with e-mail) on course 1 who has answered the privacy consents. */
    fun user(server: StubServer, fullname: String? = null, store: Boolean = true): User {
        val json = if (fullname == null) http(server, null, "POST", "users/register-guest", """{"course_id":1,"language_id":1}""")
        else http(server, null, "POST", "users/signup", """{"fullname":"$fullname","email":"${fullname.replace(' ', '.')}@example.it",
            "course_id":1,"language_id":1,"password_sha512":"00"}""")
        val user = Gson().fromJson(json, User::class.java)
        AppDriver.consent(server, user)
        if (store) UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user)
        return user
    }

    /** Waits until all [texts] are on screen. */
    fun see(activity: Activity, vararg wanted: String) = until("${wanted.toList()} on screen; shown: ${texts(activity)}") { texts(activity).containsAll(wanted.toList()) }
}
