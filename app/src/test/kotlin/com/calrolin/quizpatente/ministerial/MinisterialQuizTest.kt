/*
 * Exercises the ministerial quiz flows through the app's screens against a local server, with
 * QuizKit supplying the user, the quiz tab, the question bank and an answer helper that returns
 * the asked question texts in order. Exam tests cover audio playback, the result screen and its
 * filters, the pass limit, the timer handing in an incomplete exam and a hand-in with the server
 * down. Others check the error review and topic quiz, retrying a past quiz from the stats, and the
 * three ways an expert question ends: a ticket to the school, the registration sheet for a guest,
 * or an offer to connect a school.
 */
package com.calrolin.quizpatente.ministerial

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.quiz.QuestionDetailFragment
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import com.calrolin.quizpatente.AppDriver.until
import com.calrolin.quizpatente.utils.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.net.URL
import java.time.Duration

/** Ministerial exams, topic and error quizzes, past quizzes, explanations and tickets. */
@RunWith(RobolectricTestRunner::class)
class MinisterialQuizTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Chapters of the question bank, each with its question texts and explanation paragraph;
     * bank[0].questions[0] is the question that explanation opens.
     */
    private val bank = QuizKit.bankChapters

    @Test
    fun examSimulationToResultAndExplanation() {
        val server = AppDriver.startServer()
        try {
            QuizKit.user(server)
            val home = QuizKit.quizTab()
            until("exam card") { texts(home).containsAll(listOf("20 min", "30 domande")) }
            tap(home, "Simulazione d'esame")
            until("first question") { shows(home, "Domanda 1") }
            assertEquals(31, home.findViewById<RecyclerView>(R.id.questionIndexRV).adapter!!.itemCount) // 30 numbers and "Verifica"
            var played: ShadowMediaPlayer? = null
            // Every data source reports 500 ms and no preparation delay; the shadow player needs
            // media info for a source before it can play it.
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
            // Captures the shadow of the player the app creates, for the checks below.
            ShadowMediaPlayer.setCreateListener { _, shadow -> played = shadow }
            AppDriver.idle(Duration.ofSeconds(1))
            tap(home, "Ascolta la domanda")
            val audio = "${server.baseUrl()}/media/question-audio.wav"
            assertEquals(DataSource.toDataSource(audio), played!!.dataSource)
            assertEquals(ShadowMediaPlayer.State.STARTED, played!!.state)
            // The audio URL itself serves a WAV file, whose header starts with RIFF.
            assertEquals("RIFF", String(URL(audio).readBytes(), 0, 4))

            // With wrong = 1 the first asked question is the wrong one, as the checks below show.
            val asked = QuizKit.answer(home, 30, wrong = 1)
            assertTrue(texts(home).containsAll(listOf("30 di 30", "Tempo rimasto", "Verifica", "Ricontrolla")))
            tap(home, "Verifica") // the interstitial stand-in fails to load, so the result follows
            until("result") { shows(home, "Promosso") }
            // 290 km is 29 right answers at 10 km; the wrong question shows the opposite of its
            // correct answer as the user's.
            assertTrue(texts(home).containsAll(listOf("Hai percorso 290 km", asked[0], "Hai risposto ${if (QuizKit.answers.getValue(asked[0])) "FALSO" else "VERO"}")))
            tap(home, "Giuste")
            // The Giuste filter keeps the right second question and drops the wrong first one.
            assertTrue(texts(home).contains(asked[1]) && !texts(home).contains(asked[0]))
            tap(home, "Sbagliate")
            tap(home, asked[0])
            until("explanation") { shows(home, "Chiedi all'esperto") }
            val chapter = bank.first { asked[0] in it.questions }
            assertTrue(texts(home).containsAll(listOf("Spiegazione", asked[0], chapter.paragraph, "Risposta esatta: ")))
            AppDriver.idle(Duration.ofSeconds(10)) // the review prompt is asked 10 s after the result
            val reviews = RuntimeEnvironment.getApplication().getSharedPreferences("reviewRequestDatesSharedPreferences", Context.MODE_PRIVATE)
            assertTrue(reviews.getLong("LAST_REVIEW_TIME", 0) > 0)
        } finally {
            server.stop()
        }
    }

    @Test
    fun anExamPassesWithTheCoursesMaxErrorsAndFailsWithOneMore() {
        val server = AppDriver.startServer()
        try {
            QuizKit.user(server)
            val home = QuizKit.quizTab()
            // Three errors still pass and four fail, the course's limit lying at three.
            for ((wrong, result) in listOf(3 to "Promosso", 4 to "Bocciato")) {
                tap(home, "Simulazione d'esame")
                QuizKit.answer(home, 30, wrong)
                tap(home, "Verifica")
                until(result) { shows(home, result) }
                // Counts of right and wrong answers, e.g. 27 and 3 in the first round.
                assertTrue(texts(home).containsAll(listOf("${30 - wrong}", "$wrong")))
                // The arrow leaves the result so the loop can start the next exam.
                home.findViewById<View>(R.id.arrow).performClick()
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun theTimersEndHandsInAnIncompleteExam() {
        val server = AppDriver.startServer()
        try {
            QuizKit.user(server)
            val home = QuizKit.quizTab()
            tap(home, "Simulazione d'esame")
            QuizKit.answer(home, 2)
            // Reads the mm:ss timer as seconds, e.g. 19:30 gives 1170.
            val left = { home.findViewById<TextView>(R.id.timerText).text.split(":").let { it[0].toInt() * 60 + it[1].toInt() } }
            val before = left()
            AppDriver.idle(Duration.ofMinutes(1))
            // A minute of idling takes exactly 60 s off, so the timer follows the idled time.
            assertEquals(before - 60, left())
            // Twenty more minutes run past the 20 min exam, which is then handed in unfinished.
            AppDriver.idle(Duration.ofMinutes(20))
            until("result") { shows(home, "Quiz incompleto") }
            tap(home, "Senza risposta")
            assertTrue(texts(home).containsAll(listOf("Quiz incompleto", "2", "Non hai risposto")))
            // 28 is the 30 questions less the 2 answered.
            assertEquals(28, home.findViewById<RecyclerView>(R.id.answersRV).adapter!!.itemCount)
        } finally {
            server.stop()
        }
    }

    @Test
    fun anExamHandedInWithoutNetworkSaysSo() {
        val server = AppDriver.startServer()
        try {
            QuizKit.user(server)
            val home = QuizKit.quizTab()
            tap(home, "Simulazione d'esame")
            QuizKit.answer(home, 2)
            server.stop()
            // With the server down after two answers, 21 minutes let the timer hand the exam in,
            // and the failed request must show the error.
            AppDriver.idle(Duration.ofMinutes(21))
            until("the error") { shows(home, "Si è verificato un errore, riprova") }
        } finally {
            server.stop()
        }
    }

    @Test
    fun errorsReviewAndTopicQuiz() {
        val server = AppDriver.startServer()
        try {
            // failedExam saves a failed exam for the user and gives back its question texts; the
            // stats later show it with 30 errors.
            val failed = QuizKit.failedExam(server, QuizKit.user(server))
            val home = QuizKit.quizTab()
            tap(home, "Ripassa i tuoi errori")
            until("a review question") { shows(home, "Domanda 1") }
            // The review draws from the questions answered wrongly.
            assertTrue(QuizKit.question(home) in failed)
            home.findViewById<View>(R.id.btnBack).performClick()
            tap(home, "Esci dal quiz")
            tap(home, "Capitolo 1")
            tap(home, "Capitolo 2")
            tap(home, "Inizia il quiz")
            val asked = QuizKit.answer(home, 30)
            // After the two chapter taps, none of the 30 questions may come from bank[2], and none
            // may repeat.
            assertTrue(asked.none { it in bank[2].questions })
            assertEquals(30, asked.toSet().size)
        } finally {
            server.stop()
        }
    }

    @Test
    fun tooFewErrorsToReviewShowTheSheet() {
        val server = AppDriver.startServer()
        try {
            QuizKit.user(server)
            val home = QuizKit.quizTab()
            tap(home, "Ripassa i tuoi errori")
            until("the sheet") { shows(home, "Non hai abbastanza errori") }
            tap(home, "Torna ai quiz")
            until("the quiz tab") { shows(home, "Simulazione d'esame") && !shows(home, "Non hai abbastanza errori") }
        } finally {
            server.stop()
        }
    }

    @Test
    fun pastQuizFromTheStatsIsRetried() {
        // newUsers writes a user with pro set to true into the folder, which the server then
        // serves.
        AppDriver.newUsers(folder.root, "pro" to true)
        val server = AppDriver.startServer(folder.root)
        try {
            val failed = QuizKit.failedExam(server, QuizKit.user(server))
            val home = AppDriver.home()
            until("home") { home.findViewById<View>(R.id.statsLayout)?.isShown == true }
            home.findViewById<View>(R.id.statsLayout).performClick()
            tap(home, "Dettaglio")
            until("history") { texts(home).containsAll(listOf("Simulazione d'esame", "Bocciato", "30 errori")) }
            tap(home, "Simulazione d'esame")
            until("the past result") { shows(home, "Bocciato") && shows(home, failed[0]) }
            tap(home, "Riprova il quiz")
            until("the retry") { shows(home, "Domanda 1") && shows(home, "0 di 30") }
            // The retry asks the same questions as the failed exam, in any order.
            assertEquals(failed.toSet(), QuizKit.answer(home, 30).toSet())
        } finally {
            server.stop()
        }
    }

    @Test
    fun anExpertQuestionGoesToTheSchool() {
        // A user with school_id 1, so the expert question has a school to go to.
        AppDriver.newUsers(folder.root, "school_id" to 1)
        val server = AppDriver.startServer(folder.root)
        try {
            val user = QuizKit.user(server)
            val home = AppDriver.home()
            explanation(home)
            tap(home, "Chiedi all'esperto")
            until("the ticket form") { shows(home, "Domanda all'esperto") }
            // The ticket field lives in the dialog, not in the activity's views.
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.ticketEditText).setText("Perché la banchina non fa parte della carreggiata?")
            tap(home, "Invia")
            until("sent") { shows(home, "Hai inviato il ticket con successo.") }
            // The ticket must reach the server as an open ticket with the typed text.
            assertTrue(AppDriver.http(server, user, "GET", "tickets?open=1").contains("Perché la banchina non fa parte della carreggiata?"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun askingAnExpertAsAGuestOpensTheRegistration() {
        val server = AppDriver.startServer()
        try {
            // An unregistered guest, so asking an expert first offers registration.
            QuizKit.user(server, registered = false)
            val home = AppDriver.home()
            val detail = explanation(home)
            tap(home, "Chiedi all'esperto")
            tap(home, "Registrati")
            // The sheet is a child of the detail fragment, not of the activity.
            until("the registration sheet") { detail.childFragmentManager.fragments.any { it is BottomSheetRegistration } }
        } finally {
            server.stop()
        }
    }

    @Test
    fun askingAnExpertWithoutASchoolOffersToConnectOne() {
        val server = AppDriver.startServer()
        try {
            QuizKit.user(server)
            val home = AppDriver.home()
            explanation(home)
            tap(home, "Chiedi all'esperto")
            // Without a school, the sheet asks to connect one before assistance.
            until("the school sheet") { texts(home).any { it.contains("per richiedere assistenza") } }
            assertTrue(shows(home, "Collegati a un'autoscuola"))
        } finally {
            server.stop()
        }
    }

    /** The explanation of the bank's first question, opened as the result screen opens it (answered "Vero"). */
    private fun explanation(home: android.app.Activity): QuestionDetailFragment {
        // Quiz 1, question 1001 answered true: the arguments the result screen passes, naming the
        // bank's first question.
        val args = Bundle().apply {
            putLong("idQuiz", 1)
            putString("previousFragment", "QuizControllerFragment")
            putInt("idQuestion", 1001)
            putString("userAnswer", "true")
        }
        val detail = QuestionDetailFragment()
        Helper.startFragment(home as AppCompatActivity, detail, R.id.fragmentContainerView, args, R.anim.fade_in, R.anim.fade_out, true)
        // Waits for the explanation paragraph and the expert button before the checks.
        until("the explanation") { shows(home, bank[0].paragraph) && shows(home, "Chiedi all'esperto") }
        assertTrue(texts(home).containsAll(listOf(bank[0].questions[0], "Vero", "Risposta esatta: ")))
        return detail
    }
}
