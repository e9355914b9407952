/*
 * Checks that the school's unread chat message and its closed-ticket reply appear as cards on the
 * home screen, and that reading them clears them at the stub server. The first test answers from
 * the home card's chat, goes back, opens the ticket reply and asks the server for unread tickets.
 * The second test reads the chat from the school page, then reopens that page to check that both
 * the badge and the server's unread list are empty.
 */
package com.calrolin.quizpatente.school

import com.calrolin.quizpatente.AppDriver
import android.widget.EditText
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.fragments.home.MessageFragment
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The school's unread message and ticket reply on the home screen; reading marks them read. */
@RunWith(RobolectricTestRunner::class)
class SchoolMessagesTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Lazy because folder.root is only usable after the rule has run.
     */
    private val server by lazy { AppDriver.startServer(folder.root) }
    /**
     * Must match the welcome message the stub server sends to a newly connected user.
     */
    private val welcome = "Ciao, benvenuto in Autoscuola Navigli! Per qualsiasi domanda scrivici qui."
    /**
     * Must match the response text written by SchoolKit.tickets.
     */
    private val reply = "La banchina sta fuori dalla carreggiata: serve per le soste di emergenza."

    @After
    fun stop() = server.stop()

    @Test
    fun answerTheSchoolAndReadItsTicketReplyFromHome() {
        // The tickets are written before home opens, so the first load already includes the reply
        // card.
        SchoolKit.tickets(folder.root, SchoolKit.connected(server))
        val home = AppDriver.home()
        AppDriver.until("the unread cards; shown: ${AppDriver.texts(home)}") { shows(home, welcome) && shows(home, "Autoscuola Navigli ha commentato") && shows(home, reply) }

        tap(home, "Rispondi")
        AppDriver.until("the chat") { SchoolKit.shown<MessageFragment>(home) != null && shows(home, welcome) }
        SchoolKit.views(home).filterIsInstance<EditText>().first().setText("Grazie, a presto!")
        SchoolKit.tapIcon(home, "Invia")
        AppDriver.until("the answer sent") { shows(home, "Grazie, a presto!") }

        // Back to home, where the ticket card with Mostra is still shown.
        home.findViewById<android.view.View>(R.id.btnBack).performClick()
        tap(home, "Mostra")
        AppDriver.until("the ticket's reply") { shows(home, "Ticket chiuso") && shows(home, reply) }
        // An empty JSON array means the server holds no unread tickets once the reply has been
        // read.
        assertEquals("[]", AppDriver.http(server, SchoolKit.user(home), "GET", "tickets/unread"))
    }

    @Test
    fun readingTheChatMarksTheMessagesRead() {
        SchoolKit.connected(server)
        val home = SchoolKit.schoolTab()
        // A freshly connected user starts with exactly the welcome message unread.
        AppDriver.until("one unread message") { badge(home) == "1" }
        tap(home, "Messaggi")
        AppDriver.until("the message") { shows(home, welcome) }
        SchoolKit.tapIcon(home, "Chiudi")

        // Opens the school tab again, so the badge is read from a freshly loaded page.
        val again = SchoolKit.schoolTab()
        AppDriver.until("the school page") { shows(again, "Calendario lezioni") }
        // null here means the badge view is absent or hidden.
        assertEquals(null, badge(again))
        assertEquals("[]", AppDriver.http(server, SchoolKit.user(again), "GET", "schools/unread-messages"))
    }

    /** The number on the school page's message button, when shown. */
    private fun badge(home: android.app.Activity) = home.findViewById<android.widget.TextView>(R.id.messageNumberText)?.takeIf { it.isShown }?.text?.toString()
}
