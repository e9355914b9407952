package com.calrolin.quizpatente.theory

import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.theory.TheoryKit.see
import com.calrolin.quizpatente.AppDriver.tap
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The leaderboards of today, of all time and of the school (sample accounts: Mario Rossi 1200 km, Giulia Bianchi 300 km). */
@RunWith(RobolectricTestRunner::class)
class RankingTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** 20 km driven today: a theory paragraph verified with 2 right answers. */
    private fun drive(server: StubServer, user: User) = AppDriver.http(server, user, "PUT", "quizzes/theory/save",
        """{"course_id":1,"chapter_id":1,"paragraph_id":11,"correct_answers_count":2,"wrong_answers_count":0,"time_left":30,"paragraph_verified":true}""")

    /** Anna drives 20 km: first today, third of all time; without a school the school board asks to connect. */
    @Test
    fun todayAllTimeAndSchoolBoards() {
        val server = AppDriver.startServer()
        try {
            drive(server, TheoryKit.user(server, "Anna Verdi"))
            val home = AppDriver.home()
            home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_quiz
            tap(home, "Classifica")
            see(home, "1°", "Anna Verdi", "20 km")
            assertFalse("Mario Rossi" in texts(home))
            tap(home, "Di sempre")
            see(home, "3°", "Mario Rossi", "1200 km", "Giulia Bianchi", "300 km", "Anna Verdi")
            tap(home, "Scuola")
            see(home, "Collegati")
        } finally {
            server.stop()
        }
    }

    /** All in school 1: ranked by km, equal km share a place, guests are not ranked. */
    @Test
    fun rankedByKmWithTiesSharingAPlace() {
        AppDriver.newUsers(folder.root, "school_id" to 1)
        val server = AppDriver.startServer(folder.root)
        try {
            val anna = TheoryKit.user(server, "Anna Verdi")
            drive(server, anna)
            drive(server, TheoryKit.user(server, "Bruno Neri", store = false))
            drive(server, TheoryKit.user(server, store = false))
            val home = AppDriver.home()
            home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_quiz
            tap(home, "Classifica")
            tap(home, "Scuola")
            see(home, "3°", "Bruno Neri")
            val names = listOf("Mario Rossi", "Giulia Bianchi", "Anna Verdi", "Bruno Neri")
            val rows = texts(home).dropWhile { it != "Classifica" }
            assertEquals(names, rows.filter { it in names })
            assertEquals(listOf("1", "2", "3", "3"), rows.filter { it.matches(Regex("\\d")) })
            assertFalse("null null" in rows)
        } finally {
            server.stop()
        }
    }
}
