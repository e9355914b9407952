/*
 * Runs the licence B ministerial quiz from its home card to the correction and checks the pass or
 * fail count, the timer and the side effects: a lost liter on a fail and, for a user with a token,
 * the quiz and kilometres synced to the stub server. answerQuiz answers every question, the first
 * N wrongly, and returns the pre-correction screen; correct goes through the confirmation popup to
 * the correction. Results are read from each screen's visible texts.
 */
package eu.brilavel.quizpatente.home

import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.idle
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.home.HomeKit.answerQuiz
import eu.brilavel.quizpatente.home.HomeKit.correct
import eu.brilavel.quizpatente.home.HomeKit.home
import eu.brilavel.quizpatente.home.HomeKit.serverSets
import eu.brilavel.quizpatente.home.HomeKit.waitFor
import eu.brilavel.quizpatente.home.HomeKit.withServer
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** The ministerial quiz from its home card, its correction and the pass/fail rule (licence B: 40 questions, at most 4 errors, 30 minutes). */
@RunWith(RobolectricTestRunner::class)
class QuizTest {

    @Test
    fun quizCardToCorrectionAndExplanation() = withServer {
        val main = home("quiz_ministeriale")
        click(main, "Inizia il quiz")
        val quiz = next(main)
        // 40 questions are left and the clock shows one second less than 30 minutes.
        assertTrue(texts(quiz).containsAll(listOf("Mancano 40 domande", "29:59")))
        val asked = ArrayList<String>()
        // 4 wrong answers is still a pass: 40 minus 4 gives 36 correct.
        val pre = answerQuiz(quiz, wrong = 4, asked = asked)
        assertTrue("Hai risposto a tutte le domande!" in texts(pre))
        val correction = correct(pre)
        assertTrue(texts(correction).containsAll(listOf("Promosso!", "36 risposte corrette")))
        // Tapping the first asked question in the correction opens a screen that shows it.
        click(correction, asked[0])
        assertTrue(asked[0] in texts(next(correction)))
    }

    @Test
    fun quizOfAServerUserReachesTheServer() = withServer { server ->
        val token = "legacy-token-giulia-501"
        // With a token, home stores that account for user 501 and skips the licence choice.
        val main = home("quiz_ministeriale", token)
        click(main, "Inizia il quiz")
        // An error-free quiz earns 5 km, shown on the correction.
        assertTrue("5 km" in texts(correct(answerQuiz(next(main)))))
        // the correction's sync uploads the quiz and its kilometres
        waitFor { serverSets(server, token)["quizs"].asJsonObject["toSync"].asJsonArray.size() > 0 }
        val quiz = serverSets(server, token)["quizs"].asJsonObject["toSync"].asJsonArray.single().asJsonObject
        assertEquals(0, quiz["errors"].asInt)
        assertEquals(5, quiz["km"].asInt)
        assertTrue(serverSets(server, token)["kilometers"].asJsonObject["toSync"].asJsonArray.any { it.asJsonObject["amount"].asInt == 5 })
    }

    @Test
    fun fiveErrorsFail() = withServer {
        val main = home("quiz_ministeriale")
        click(main, "Inizia il quiz")
        // 5 wrong answers is one over the limit: 35 correct, a fail, and one liter less.
        val pre = answerQuiz(next(main), wrong = 5)
        val liters = CurrentVehicleWrapper.get().availableLiters
        assertTrue(texts(correct(pre)).containsAll(listOf("Bocciato", "35 risposte corrette")))
        assertEquals(liters - 1, CurrentVehicleWrapper.get().availableLiters)
    }

    @Test
    fun timerEndCorrectsTheQuiz() = withServer {
        val main = home("quiz_ministeriale")
        click(main, "Inizia il quiz")
        val quiz = next(main)
        // Advancing 30 minutes of looper time runs the timer out with nothing answered.
        idle(Duration.ofMinutes(30))
        // the pre-correction screen goes straight on to the correction
        val correction = next(next(quiz))
        // Unanswered questions count as wrong, so 0 are correct.
        assertTrue(texts(correction).containsAll(listOf("Bocciato", "0 risposte corrette")))
    }
}
