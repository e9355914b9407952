/*
 * Drives the school screens end to end under Robolectric, against a stub server that reads its
 * fixture files from a per-test temporary folder. Each test first stores a user connected to
 * school 2 through SchoolKit, then walks the UI by visible text. The flows covered are the lesson
 * calendar and list, the live classroom quiz and its timer, the teacher's quiz, chat, tickets, the
 * phone call, QR check-in and disconnection. Every step waits with AppDriver.until on what the
 * screen shows, so a tap only happens once the previous screen has rendered.
 */
package com.calrolin.quizpatente.school

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.ministerial.QuizKit
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetRegister
import com.calrolin.quizpatente.fragments.quiz.MinisterialQuizFragment
import com.calrolin.quizpatente.fragments.school.SchoolHomeFragment
import com.calrolin.quizpatente.fragments.school.SearchSchoolControllerFragment
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import com.calrolin.quizpatente.utils.managers.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The area of the connected school (Autoscuola Navigli). */
@RunWith(RobolectricTestRunner::class)
class SchoolAreaTest {
    /**
     * Each test gets a fresh directory, so a tickets.json written by one test is never seen by
     * another.
     */
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Lazy because folder.root throws until the rule has run; the server is built on first use
     * inside the test, once the folder exists.
     */
    private val server by lazy { AppDriver.startServer(folder.root) }

    /**
     * Referencing server here triggers the lazy start, so stop always has a server to stop.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun lessonsLiveQuizAndTeacherQuiz() {
        // Registers the user, connects them to school 2 and stores the result, so the home screen
        // opens as a connected user.
        SchoolKit.connected(server)
        val home = SchoolKit.schoolTab()
        tap(home, "Calendario lezioni")
        // Waits for a calendar day that carries the lesson background, then clicks that
        // background's parent view to select the day.
        AppDriver.until("a day with lessons") { SchoolKit.views(home).any { it.id == R.id.calendarBackground } }
        (SchoolKit.views(home).first { it.id == R.id.calendarBackground }.parent as View).performClick()
        // Either lesson title is accepted, because the first marked day may hold either kind of
        // lesson.
        AppDriver.until("the day's lessons; shown: ${AppDriver.texts(home)}") { shows(home, "Lezione di teoria") || shows(home, "Guida pratica") }
        tap(home, "Elenco")
        // The list view must show both time slots, the evening one and the morning one.
        AppDriver.until("the lesson list") { shows(home, "19:00 - 20:00") && shows(home, "10:00 - 11:00") }

        // Returns to the school home through the program's own navigation (Helper.startFragment),
        // not through the back stack.
        SchoolKit.open(home, SchoolHomeFragment())
        tap(home, "Quiz in aula")
        AppDriver.until("the live question") { shows(home, "La carreggiata è la parte della strada destinata allo scorrimento dei veicoli.") }
        // Advances the clock a full minute, so the reloaded quiz has real elapsed time to keep.
        AppDriver.idle(Duration.ofMinutes(1))
        tap(home, "Aggiorna") // the quiz reloaded keeps the time already spent
        AppDriver.until("the live question again") { shows(home, "La carreggiata è la parte della strada destinata allo scorrimento dei veicoli.") }
        val left = home.findViewById<TextView>(R.id.timerText).text.toString()
        // Splits the timer text at the colon into minutes and seconds; any other format throws and
        // fails the test.
        val (minutes, seconds) = left.split(":").map { it.toInt() }
        // At least one minute of the twenty must be gone. For example, 18:59 gives 18*60+59 = 1139
        // ≤ 1140 and passes, while a timer reset to 19:30 gives 1170 and fails.
        assertTrue("$left left of 20:00", minutes * 60 + seconds <= 19 * 60)
        AppDriver.idle(Duration.ofSeconds(1))
        tap(home, "Vero")
        // The end sheet's text contains a line break, so the match uses the same break.
        AppDriver.until("the end sheet; shown: ${AppDriver.texts(home)}") { shows(home, "Hai risposto alla\ndomanda!") }
        tap(home, "Torna all'autoscuola")

        // The teacher's quiz is listed on the school page under its title.
        tap(home, "Ripasso segnali di pericolo")
        // Both the quiz fragment, searched through the child fragment managers as well, and the
        // question text must be present.
        AppDriver.until("the teacher's quiz") { SchoolKit.shown<MinisterialQuizFragment>(home) != null && shows(home, "La carreggiata è la parte della strada destinata allo scorrimento dei veicoli.") }
        // Answers the quiz through QuizKit; Verifica then submits it, and the saved result must
        // read Promosso.
        QuizKit.answer(home, 30)
        tap(home, "Verifica")
        AppDriver.until("the teacher's quiz saved and scored") { shows(home, "Promosso") }
    }

    @Test
    fun chatTicketsCallCheckInAndDisconnect() {
        // The ticket fixture is written before any ticket screen opens, because the server reads
        // it at the first ticket call.
        SchoolKit.tickets(folder.root, SchoolKit.connected(server))
        val home = SchoolKit.schoolTab()
        tap(home, "Messaggi")
        AppDriver.until("the welcome message") { shows(home, "Ciao, benvenuto in Autoscuola Navigli! Per qualsiasi domanda scrivici qui.") }
        // send waits until the typed text shows, so closing the chat afterwards cannot race the
        // send.
        send(home, "A che ora è la teoria?")
        SchoolKit.tapIcon(home, "Chiudi")

        tap(home, "Ticket")
        AppDriver.until("the open ticket") { shows(home, "All'incrocio si dà la precedenza a destra.") }
        // The closed tab lists the answered ticket by its question text, and tapping that text
        // opens it.
        tap(home, "Chiusi")
        tap(home, "La banchina fa parte della carreggiata.")
        AppDriver.until("the school's answer") { shows(home, "Ticket chiuso") && shows(home, "La banchina sta fuori dalla carreggiata: serve per le soste di emergenza.") }

        SchoolKit.open(home, SchoolHomeFragment())
        tap(home, "Chiama")
        // Robolectric records the started activity instead of launching it; nextStartedActivity
        // takes that record.
        val dial = shadowOf(home).nextStartedActivity
        // Action and number are compared as one pair, so a single assertion covers both.
        assertEquals(Intent.ACTION_DIAL to "tel:02 5555 0102", dial.action to dial.data.toString())

        checkIn(home, "QPAULA-NAVIGLI-1")
        AppDriver.until("check-in done") { shows(home, "Presenza registrata") }

        // Disconnecting needs a second confirming tap before it takes effect.
        tap(home, "Scollega autoscuola")
        tap(home, "Sì, scollegati")
        AppDriver.until("the school search") { SchoolKit.shown<SearchSchoolControllerFragment>(home) != null }
        // After disconnection the stored user must have no school id; the !! fails the test if no
        // user is stored at all.
        assertNull(UserManager.getInstance().loadUser(home)!!.schoolId)
    }

    /** A closed ticket on a question that has no theory paragraph opens with the school's answer and no explanation. */
    @Test
    fun aTicketOnAQuestionWithoutExplanationOpens() {
        val user = SchoolKit.connected(server)
        // A single closed ticket whose question has paragraph null, which is the case under test.
        File(folder.root, "tickets.json").writeText("""[
            {"id":1,"school_id":2,"uid":${user.uid},"user_answer":false,"request":"Quando si usano le luci di posizione?",
             "response":"Quando si sosta di notte fuori dai centri abitati.","closed":true,"open_at":"2026-12-01T10:00:00",
             "question":{"text":"Le luci di posizione vanno accese in sosta notturna.","image":null,"correct_answer":true,
               "comment":{"text":"Fuori dai centri abitati.","image":null},"paragraph":null}}]""")
        val home = SchoolKit.schoolTab()
        tap(home, "Ticket")
        tap(home, "Chiusi")
        tap(home, "Le luci di posizione vanno accese in sosta notturna.")
        AppDriver.until("the school's answer") { shows(home, "Quando si sosta di notte fuori dai centri abitati.") }
        // Checked once the answer is on screen: the explanation label must be absent.
        assertFalse(shows(home, "Spiegazione: "))
    }

    @Test
    fun aTicketThatCannotBeLoadedSaysSo() {
        SchoolKit.tickets(folder.root, SchoolKit.connected(server))
        val home = SchoolKit.schoolTab()
        tap(home, "Ticket")
        tap(home, "Chiusi")
        AppDriver.until("the closed ticket") { shows(home, "La banchina fa parte della carreggiata.") }
        // The list has already loaded, so only the ticket's detail request meets a stopped server.
        server.stop()
        tap(home, "La banchina fa parte della carreggiata.")
        AppDriver.until("the error; shown: ${AppDriver.texts(home)}") { shows(home, "Si è verificato un errore, riprova") }
    }

    @Test
    fun aWrongCheckInCodeIsRefused() {
        SchoolKit.connected(server)
        val home = SchoolKit.schoolTab()
        // A code the server does not know must be refused with the invalid-QR message.
        checkIn(home, "AULA-SCONOSCIUTA")
        AppDriver.until("refused") { shows(home, "QRCode non valido.") }
    }

    private fun send(home: Activity, text: String) {
        // Types into the first shown text field, then taps the send icon found by its description.
        SchoolKit.views(home).filterIsInstance<EditText>().first { it.isShown }.setText(text)
        SchoolKit.tapIcon(home, "Invia")
        AppDriver.until("'$text' sent") { shows(home, text) }
    }

    /** Points the camera at the classroom's QR code, opens the check-in sheet, and confirms once the code is read. */
    private fun checkIn(home: Activity, code: String) {
        // The code is set before the sheet opens, so the scanner reads it as soon as it starts.
        AppDriver.camera(code)
        tap(home, "Registra la presenza")
        // The confirm tap waits until the register sheet's fragment has been added.
        AppDriver.until("the QR sheet") { SchoolKit.shown<BottomSheetRegister>(home) != null }
        tap(home, "Conferma presenza")
    }
}
