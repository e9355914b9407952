/*
 * Checks the statistics screens of a Pro user after one exam simulation that the test sends
 * straight to the stub server. It creates a 30-question quiz, answers the first ten questions
 * right and the rest wrong, and saves the answers. Then it opens the home screen and walks from
 * the summary to the detail and on to the per-chapter view. Each step waits in see for its texts
 * before the next tap, because the screens fill in from server answers.
 */
package com.calrolin.quizpatente.theory

import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.theory.TheoryKit.see
import com.calrolin.quizpatente.AppDriver.tap
import com.github.mikephil.charting.charts.BarChart
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A Pro user's stats after one exam simulation (10 right, 20 wrong): summary and charts, history and topics, stats by chapter. */
@RunWith(RobolectricTestRunner::class)
class StatsTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun summaryHistoryAndChapters() {
        // The users of this test start with Pro set, which is why no subscription offer is
        // expected on the summary.
        AppDriver.newUsers(folder.root, "pro" to true)
        val server = AppDriver.startServer(folder.root)
        try {
            val user = TheoryKit.user(server)
            val quiz = JsonParser.parseString(AppDriver.http(server, user, "POST", "quizzes/ministerial/courses/1/type/2", """{"question_count":30,"topics":[]}""")).asJsonObject
            // Each answer equals the question's correct answer exactly when the index is below 10.
            // For example, i = 3 with a correct answer of true gives true == true, so it is right;
            // i = 12 gives true == false, so it is wrong. That makes 10 right and 20 wrong.
            val answers = quiz.getAsJsonArray("questions").mapIndexed { i, q ->
                """{"question_id":${q.asJsonObject["id"]},"answer":${q.asJsonObject["correct_answer"].asBoolean == i < 10}}"""
            }
            AppDriver.http(server, user, "PUT", "quizzes/ministerial/${quiz["id"]}/save", """{"answers":$answers}""")

            val home = AppDriver.home()
            tap(home, "Statistiche")
            see(home, "Riepilogo", "Dettaglio", "Giuste: ", "10", "Sbagliate: ", "20", "Simulazioni svolte: ", "1", "Errori in media: ")
            assertFalse("Abbonati" in texts(home)) // Pro: no offer
            // The first bar is the error rate in percent: 20 wrong out of 30 gives 66.67, checked
            // within 0.01.
            assertEquals(20f / 30 * 100, home.findViewById<BarChart>(R.id.barChart).data.dataSets[0].entries[0].y, 0.01f)
            tap(home, "Dettaglio")
            see(home, "Statistiche per capitolo", "Capitolo 1", "Quiz svolti", "Simulazione d'esame", "Bocciato", "20 errori")
            tap(home, "Statistiche per capitolo")
            see(home, "Capitolo 1", "Definizioni stradali e di traffico", "Capitolo 2", "Mettiti alla prova")
            assertFalse(texts(home).first { it.startsWith("Corrette ") }.startsWith("Corrette 0 | Sbagliate 0")) // chapter 1 has 20 of the 45 questions
        } finally {
            server.stop()
        }
    }
}
