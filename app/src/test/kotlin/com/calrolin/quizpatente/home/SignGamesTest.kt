/*
 * Plays the timed sign games and checks the result screen, the totals saved at the server and the
 * review request. Each test starts a guest and opens the home screen; the expected answers come
 * from the same signs file the server reads, in the order its first quiz asks them. One test plays
 * Indovina il segnale to the end with one wrong answer, one stops the server mid-game so saving
 * the result fails, and one lets Quattro segnali time out after a single answer.
 */
package com.calrolin.quizpatente.home

import android.content.Context
import android.view.View
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.time.Duration

/** The timed sign games from the home screen, each answer costing 1 kW. */
@RunWith(RobolectricTestRunner::class)
class SignGamesTest {
    /** The sample signs' names; a server's first quiz asks them in this order. */
    private val signs = JsonParser.parseString(StubServer::class.java.getResource("/data/signs.json")!!.readText())
        .asJsonArray.map { it.asJsonObject["name"].asString }

    @Test
    fun guessTheSignSavesEachAnswerThenTheResultAndAsksForAReview() {
        val server = AppDriver.startServer()
        try {
            val user = HomeKit.guest(server)
            val home = AppDriver.home()
            tap(home, "Indovina il segnale")
            for (i in 0 until 10) {
                AppDriver.until("question ${i + 1}") { shows(home, "Domanda ${i + 1}") }
                // Question i asks signs[i], so the first nine taps are right and the tenth, on
                // signs[0], is wrong: 9 right answers at 10 km each give the 90 km and 90/100
                // checked below.
                tap(home, signs[if (i < 9) i else 0]) // the last one wrong
            }
            AppDriver.until("the result; shown: ${AppDriver.texts(home)}") { shows(home, "+ 90 km") }
            assertTrue(AppDriver.texts(home).toString(), AppDriver.texts(home).containsAll(listOf("9", "Risposte giuste", "1", "Risposte sbagliate", "90/100")))
            val saved = AppDriver.http(server, user, "GET", "users/data")
            // 10 kW left: 20 less ten answers at 1 kW each.
            assertTrue(saved, "\"current_km_amount\":90" in saved && "\"available_liters\":10" in saved)
            tap(home, "Chiudi")
            AppDriver.until("home again") { shows(home, "Quiz veloce") }
            // Idles past the review prompt's delay; asking for a review stamps LAST_REVIEW_TIME.
            AppDriver.idle(Duration.ofSeconds(11))
            val reviews = RuntimeEnvironment.getApplication().getSharedPreferences("reviewRequestDatesSharedPreferences", Context.MODE_PRIVATE)
            assertTrue(reviews.getLong("LAST_REVIEW_TIME", 0) > 0)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aResultThatCannotBeSavedSaysSo() {
        val server = AppDriver.startServer()
        try {
            HomeKit.guest(server)
            val home = AppDriver.home()
            tap(home, "Quattro segnali")
            AppDriver.until("question 1") { shows(home, "Domanda 1") }
            server.stop()
            // Sixty seconds let the game's timer end, so the result is sent to a stopped server.
            AppDriver.idle(Duration.ofSeconds(60))
            AppDriver.until("the error") { shows(home, "Si è verificato un errore, riprova") }
        } finally {
            server.stop()
        }
    }

    @Test
    fun fourSignsEndsWhenTheTimeRunsOut() {
        val server = AppDriver.startServer()
        try {
            HomeKit.guest(server)
            val home = AppDriver.home()
            tap(home, "Quattro segnali")
            AppDriver.until("question 1") { shows(home, "Domanda 1") && shows(home, signs[0]) }
            // The result below expects 1 right and 0 wrong, so this first button must hold the
            // right sign.
            home.findViewById<View>(R.id.btnFourSigns1).performClick()
            AppDriver.until("question 2") { shows(home, "Domanda 2") }
            AppDriver.idle(Duration.ofSeconds(60))
            AppDriver.until("the result") { shows(home, "+ 10 km") }
            assertTrue(AppDriver.texts(home).containsAll(listOf("1", "0", "10/100")))
        } finally {
            server.stop()
        }
    }
}
