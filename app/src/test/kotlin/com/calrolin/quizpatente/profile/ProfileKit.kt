package com.calrolin.quizpatente.profile

import android.app.Activity
import android.widget.EditText
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.models.home.Consensus
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.ConsensusSkipManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import stubserver.StubServer
import java.time.Duration

/** Test helpers for the contest, bills and profile screens and the push registration: a stored user, the home screen, forms and drop-downs. */
object ProfileKit {
    /** A registered user (by default course 1, Italian) who has set the privacy consents and skipped the ad choice,
     *  stored as the program stores it after login. */
    fun user(server: StubServer, course: Int = 1, language: Int = 1): User {
        val json = AppDriver.http(server, null, "POST", "users/signup",
            """{"email":"anna@example.org","fullname":"Anna Neri","password_sha512":"00","course_id":$course,"language_id":$language}""")
        val user = Gson().fromJson(json, User::class.java)
        val ids = Regex(""""id":\s*(\d+)""").findAll(AppDriver.http(server, user, "GET", "privacy/items")).map { it.groupValues[1] }
        AppDriver.http(server, user, "PUT", "users/privacy", ids.joinToString(",", "[", "]") { """{"id":$it,"allowed":false}""" })
        ConsensusSkipManager.getInstance().saveConsensusSkip(RuntimeEnvironment.getApplication(), Consensus(true))
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user)
        return user
    }

    /** The user as the server has it. */
    fun serverUser(server: StubServer, user: User) = JsonParser.parseString(AppDriver.http(server, user, "GET", "users/data")).asJsonObject

    /** The screen the program opens for a stored user; [dashboard]: once it shows the home dashboard. */
    fun home(dashboard: Boolean = true): Activity =
        AppDriver.home().also { a -> if (dashboard) AppDriver.until("home") { AppDriver.shows(a, "Obiettivo giornaliero") } }

    /** Types into the field with [id] on the topmost sheet, or on the screen. */
    fun type(activity: Activity, id: Int, text: String) = (AppDriver.views(activity).last { it.id == id } as EditText).setText(text)

    /** Picks [item] in the drop-down list that is open. */
    fun pick(item: String) {
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        val entry = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title.toString() == item }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(entry)
        AppDriver.idle(Duration.ofMillis(100))
    }
}
