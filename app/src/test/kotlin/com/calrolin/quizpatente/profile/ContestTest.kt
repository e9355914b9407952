/*
 * Tests the contest screen opened from the home card: its missions, the join form, the completed
 * screen, a load error and a contest that ends while the card is shown. Each test starts its own
 * stub server on a temporary folder, so a test can write a changed data file there before the
 * server reads it. Every test stops its server in a finally block, so a failed assertion still
 * shuts it down.
 */
package com.calrolin.quizpatente.profile

import androidx.appcompat.app.AppCompatActivity
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.AppDriver.http
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.AppDriver.until
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.profile.ProfileKit.type
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.io.File
import java.time.Duration
import java.time.Instant

/** The contest a registered user opens from the home card. */
@RunWith(RobolectricTestRunner::class)
class ContestTest {
    /**
     * TemporaryFolder makes a new folder for each test and deletes it afterwards; its root is the
     * data directory handed to the server.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each call starts a new server on the same folder, so any file endingAt wrote is picked up.
     */
    private fun server() = AppDriver.startServer(folder.root)

    /** data/contest.json's contest, ending at [end] (the server reads its data files at their first use). */
    private fun endingAt(end: Instant) = File(folder.root, "contest.json").writeText(
        StubServer::class.java.getResource("/data/contest.json")!!.readText().replace("\"ends_at\": null", "\"ends_at\": \"$end\""))

    @Test
    fun enterTheContestWithTheForm() {
        val server = server()
        try {
            ProfileKit.user(server)
            val home = ProfileKit.home()
            tap(home, "Concorso di primavera")
            // The first mission's distance appears once the contest has loaded.
            until("missions; shown: ${texts(home)}") { shows(home, "Percorri 20 km") }
            // Before joining, only the registration requirement shows Fatto, while the join
            // requirement is still open.
            assertTrue(texts(home).toString(), texts(home).containsAll(listOf("Fatto", "Registrati all'app", "Missione 2", "Iscrizione al concorso", "Iscriviti al concorso", "Missione 3")))

            tap(home, "Iscriviti al concorso")
            until("form") { shows(home, "Partecipa") }
            type(home, R.id.nameEditText, "Anna")
            type(home, R.id.surnameEditText, "Neri")
            type(home, R.id.emailEditText, "anna@example.org")
            type(home, R.id.emailConfirmationEditText, "anna@example.org")
            type(home, R.id.phoneEditText, "3331234567")
            AppDriver.click(home, R.id.checkImageView1)
            tap(home, "Partecipa")
            // After sending, both requirements show Fatto and the form is gone; the next mission's
            // 50 km target then appears.
            until("both requirements done; shown: ${texts(home)}") { texts(home).count { it == "Fatto" } == 2 && !shows(home, "Partecipa") }
            assertTrue(texts(home).contains("Percorri 50 km"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun allMissionsDoneOpensTheCompletedScreen() {
        val server = server()
        try {
            val user = ProfileKit.user(server)
            // The user joins at the server directly, skipping the form, so the test can go
            // straight to the missions.
            http(server, user, "POST", "contest/active/subscribe", """{"name":"Anna","surname":"Neri","email":"anna@example.org","phone_number":"3331234567","parent_email":null}""")
            for (id in listOf(101, 103, 105, 107, 109)) { // 5 right answers: 50 km
                http(server, user, "PUT", "quizzes/true-false/save", """{"course_id":1,"question_id":$id,"user_answer":true}""")
            }
            val home = ProfileKit.home()
            tap(home, "Concorso di primavera")
            until("completed; shown: ${texts(home)}") { shows(home, "Missioni completate!") }
        } finally {
            server.stop()
        }
    }

    @Test
    fun aContestThatCannotBeLoadedSaysSo() {
        val server = server()
        try {
            ProfileKit.user(server)
            val home = ProfileKit.home()
            until("contest card") { shows(home, "Concorso di primavera") }
            // The card has loaded, so stopping the server now makes only the contest request fail.
            server.stop()
            tap(home, "Concorso di primavera")
            until("the error; shown: ${texts(home)}") { shows(home, "Si è verificato un errore, riprova") }
        } finally {
            server.stop()
        }
    }

    @Test
    fun aContestOverWhenOpenedGoesBackHome() {
        val server = server()
        try {
            ProfileKit.user(server)
            // The end is set eight seconds ahead and written before the home loads, so the card
            // shows while the contest is still running.
            val end = Instant.now().plusSeconds(8)
            endingAt(end)
            val home = ProfileKit.home() as AppCompatActivity
            until("contest card") { shows(home, "Concorso di primavera") }
            // Sleeps until 100 ms past the end; coerceAtLeast(0) covers a home that took longer
            // than eight seconds to load.
            Thread.sleep(Duration.between(Instant.now(), end).toMillis().coerceAtLeast(0) + 100)
            tap(home, "Concorso di primavera")
            // the contest screen, then home again (-1000: no active contest)
            until("home again; shown: ${texts(home)}") { home.supportFragmentManager.backStackEntryCount == 2 && shows(home, "Obiettivo giornaliero") }
        } finally {
            server.stop()
        }
    }
}
