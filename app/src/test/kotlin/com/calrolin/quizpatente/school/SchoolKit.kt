package com.calrolin.quizpatente.school

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.home.HomeKit
import com.calrolin.quizpatente.models.user.User
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.time.Duration

/** Test helpers for the school screens (HomeKit does the server, taps and waits). */
object SchoolKit {
    /** A registered user, Mario Rossi, stored as the program stores it. */
    fun registered(server: StubServer): User {
        val guest = HomeKit.guest(server)
        return HomeKit.store(AppDriver.http(server, null, "POST", "users/signup",
            """{"course_id":1,"language_id":1,"email":"mario@example.it","fullname":"Mario Rossi","password_sha512":"ab","merge_token":"${guest.authToken}"}"""))
    }

    /** [registered], connected to Autoscuola Navigli (id 2). */
    fun connected(server: StubServer): User {
        val user = registered(server)
        val link = AppDriver.http(server, user, "POST", "users/schools/2/connect")
        return HomeKit.store(JsonParser.parseString(link).asJsonObject["user"].toString())
    }

    fun user(home: Activity): User = com.calrolin.quizpatente.utils.managers.UserManager.getInstance().loadUser(home)!!

    /** The stored user's home screen, on the School tab. */
    fun schoolTab(): Activity {
        val home = AppDriver.home()
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        AppDriver.until("tabs enabled") { tabs.menu.findItem(R.id.navigation_school).isEnabled }
        tabs.selectedItemId = R.id.navigation_school
        AppDriver.idle(Duration.ofMillis(500))
        return home
    }

    /** Opens a screen the way the program's own navigation does. */
    fun open(home: Activity, fragment: Fragment, vararg args: Pair<String, Any>) {
        com.calrolin.quizpatente.utils.Helper.startFragment(home as AppCompatActivity, fragment, R.id.fragmentContainerView,
            androidx.core.os.bundleOf(*args), null, null, true)
        AppDriver.idle(Duration.ofMillis(500))
    }

    /** Taps the view (an icon) that a person knows by its description. */
    fun tapIcon(home: Activity, description: String) {
        AppDriver.until("icon '$description'") { icon(home, description) != null }
        icon(home, description)!!.performClick()
        AppDriver.idle(Duration.ofMillis(300))
    }

    private fun icon(home: Activity, description: String): View? = views(home).firstOrNull { it.contentDescription?.toString() == description }

    /** The shown views of the screen and of the sheets over it. */
    fun views(home: Activity): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            out.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        (listOf(home.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }).forEach(::walk)
        return out
    }

    /** The added fragment of the type, searched through every fragment manager of the screen. */
    inline fun <reified T : Fragment> shown(home: Activity): T? = fragments((home as AppCompatActivity).supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull()

    fun fragments(list: List<Fragment>): List<Fragment> = list + list.flatMap { fragments(it.childFragmentManager.fragments) }

    /** Writes data/tickets.json into [dir] (read by the server at the first ticket call): the user's two tickets to
     *  Autoscuola Navigli, one answered and closed, one open. */
    fun tickets(dir: File, user: User) = File(dir, "tickets.json").writeText("""[
        {"id":1,"school_id":2,"uid":${user.uid},"user_answer":true,"request":"Perché la banchina non è carreggiata?",
         "response":"La banchina sta fuori dalla carreggiata: serve per le soste di emergenza.","closed":true,"open_at":"2026-12-01T10:00:00",
         "question":{"text":"La banchina fa parte della carreggiata.","image":null,"correct_answer":false,
           "comment":{"text":"La banchina è esterna alla carreggiata.","image":null},"paragraph":{"id":1,"text":"La strada si divide in carreggiata e banchina.","image":null,"video":[]}}},
        {"id":2,"school_id":2,"uid":${user.uid},"user_answer":null,"request":"Non capisco la precedenza a destra.","response":null,"closed":false,"open_at":"2026-12-02T10:00:00",
         "question":{"text":"All'incrocio si dà la precedenza a destra.","image":null,"correct_answer":true,
           "comment":{"text":"Salvo segnali diversi.","image":null},"paragraph":{"id":2,"text":"I segnali di precedenza.","image":null,"video":[]}}}]""")
}
