package com.calrolin.quizpatente.shop

import android.app.Activity
import android.view.View
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.AppDriver.views
import com.calrolin.quizpatente.AppDriver.http
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** Test helpers for the garage and shop screens: a stored user, the home screen, taps by visible text. */
object ShopKit {

    /** A guest (or, with [email], a registered user) made at the server, who has answered the privacy
     *  consents and chosen ads over the trial, stored as the program stores it. */
    fun user(server: StubServer, email: String? = null): User {
        val user = store(if (email == null) http(server, null, "POST", "users/register-guest", """{"course_id":1,"language_id":1}""")
            else http(server, null, "POST", "users/signup", """{"email":"$email","fullname":"Anna Neri","password_sha512":"00","course_id":1,"language_id":1}"""))
        AppDriver.consent(server, user)
        return user
    }

    /** Stores a user's JSON as the program does after login. */
    fun store(json: String): User = Gson().fromJson(json, User::class.java).also {
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), it)
    }

    /** The user's coins at the server. */
    fun coins(server: StubServer, user: User) =
        JsonParser.parseString(http(server, user, "GET", "users/data")).asJsonObject["current_coins_amount"].asInt

    /** The view with [id] on the topmost sheet, or on the screen. */
    fun view(activity: Activity, id: Int): View = views(activity).last { it.id == id }
}
