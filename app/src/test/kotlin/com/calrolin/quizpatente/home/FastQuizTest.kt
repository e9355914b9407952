/*
 * Plays the quick true/false quiz from the home screen and checks what the server saved. The first
 * test serves two questions of its own and answers Vero to both, getting one right and one wrong,
 * then reads the explanation and the user's totals. The second empties the guest's kW first and
 * expects the refill sheet instead of a saved answer.
 */
package com.calrolin.quizpatente.home

import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The quick true/false quiz from the home screen. */
@RunWith(RobolectricTestRunner::class)
class FastQuizTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun quickQuizSavesEachAnswerAndExplainsAWrongOne() {
        // The first question's correct answer is true and the second's false, so two taps on Vero
        // give one right and one wrong answer.
        File(folder.root, "questions.json").writeText(
            """[{"id":1,"chapter_id":1,"text":"Il semaforo rosso impone di fermarsi.","image":null,"correct_answer":true,"comment":{"text":"Con il rosso ci si ferma.","image":null}},
               {"id":2,"chapter_id":1,"text":"Il casco è facoltativo in ciclomotore.","image":null,"correct_answer":false,"comment":{"text":"Il casco è obbligatorio.","image":null}}]"""
        )
        val server = AppDriver.startServer(folder.root)
        try {
            val user = HomeKit.guest(server)
            val home = AppDriver.home()
            tap(home, "Quiz veloce")
            AppDriver.until("first card") { shows(home, "Il semaforo rosso impone di fermarsi.") }
            tap(home, "Vero")
            // Without this wait the next tap could land on the first card's Vero again.
            AppDriver.until("first card answered and gone") { !shows(home, "Il semaforo rosso impone di fermarsi.") }
            tap(home, "Vero")
            AppDriver.until("explanation of the wrong answer") { shows(home, "Il casco è obbligatorio.") }
            assertTrue(AppDriver.texts(home).containsAll(listOf("Risposta sbagliata", "La tua risposta", "Vero", "Risposta giusta", "Falso")))
            // two answers saved: 2 kW spent, one right answer drove 10 km and earned 1 coin
            val saved = AppDriver.http(server, user, "GET", "users/data")
            // 101 is the starting 100 coins plus 1; 18 is 20 kW less the two answers, 20 being the
            // amount the other test's decrease empties.
            assertTrue(saved, listOf("\"current_km_amount\":10", "\"current_coins_amount\":101", "\"available_liters\":18").all { it in saved })
        } finally {
            server.stop()
        }
    }

    @Test
    fun noKwLeftOpensTheRefillSheetInsteadOfSaving() {
        val server = AppDriver.startServer()
        try {
            val user = HomeKit.guest(server)
            // The response is the updated user, stored so the app also reads zero kW.
            HomeKit.store(AppDriver.http(server, user, "PUT", "vehicle/kw/decrease", "quantity=20"))
            val home = AppDriver.home()
            tap(home, "Quiz veloce")
            tap(home, "Vero")
            AppDriver.until("refill sheet") { shows(home, "Ricarica al 100% con 20 QuizCoin") }
            assertFalse(AppDriver.http(server, user, "GET", "users/data").contains("\"current_km_amount\":10"))
        } finally {
            server.stop()
        }
    }
}
