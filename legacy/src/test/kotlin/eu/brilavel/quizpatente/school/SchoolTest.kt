/*
 * Covers the school features against the stub server: finding and joining a school by deep link or
 * by code, the school tab, the chat, message polling and tickets asked from a question's
 * explanation. Each test signs in as one of two server players through SchoolKit.signedIn and then
 * waits with shows/tap/until, which poll the main looper while background calls answer.
 * joinByQrScreen runs the QR screen and hands its result to MainActivity, and it reports the
 * school the player ends up with, or null.
 */
package eu.brilavel.quizpatente.school

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.LegacyDriver
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.barcode.startQRcodeActivity
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.http.message.HttpGetMessagesRs
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Find a driving school and join it, the school tab, the
 * chat, tickets on questions, the QR code screen. Players of the stub server: Giulia (501) has no
 * school, Marco (502) is in the Autoscuola Centrale with messages and an answered ticket.
 */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so the lists lay out all their rows
@Config(qualifiers = "h2000dp")
class SchoolTest : SchoolKit() {
    /**
     * These tokens must match the stub server's accounts, and signedIn stores each one with its
     * uid (501 or 502).
     */
    private val giulia = "legacy-token-giulia-501"
    private val marco = "legacy-token-marco-502"

    @Test
    fun deepLinkFindsSchoolsAndJoinsWithTheCodeTheSchoolOffers() {
        signedIn(501, giulia)
        // The link is opened as an external view intent, and the finder is the activity that the
        // link's activity starts.
        val finder = next(LegacyDriver.start(Intent(Intent.ACTION_VIEW, Uri.parse("patente://autoscuola"))))
        assertEquals("SchoolFinderActivity", finder.javaClass.simpleName)
        // no location: the schools around the default centre
        tap(finder, "Non ora")
        // "Non ora" declines location, and "Chiudi" closes the next popup, so the finder falls
        // back to the default centre.
        tap(finder, "Chiudi")
        // "Elenco" switches to the list, and waiting for another school confirms that the list has
        // loaded before a row is tapped.
        tap(finder, "Elenco")
        shows(finder, "Autoscuola Stella")
        tap(finder, "Autoscuola Centrale")

        val found = next(finder)
        shows(found, "Connettiti gratis")
        // The texts are passed as the message, so a failure shows what was on screen.
        assertTrue(texts(found).toString(), texts(found).containsAll(listOf("Via Roma 10 - Roma", "06 1234567", "Lezioni di teoria", "Marco Bianchi")))
        tap(found, "06 1234567")
        // Tapping the phone number starts a dial intent, which the shadow records instead of
        // running.
        assertEquals(Intent.ACTION_DIAL, shadowOf(found).nextStartedActivity.action)
        tap(found, "Connettiti gratis")
        shows(found, "Benvenuto nell'Autoscuola Centrale!")
        // Joining updates the local player's school, not only the screen.
        assertEquals("Autoscuola Centrale", CurrentPlayerWrapper.get().school?.name)
    }

    @Test
    fun schoolTabShowsTheStateAndLeavesTheSchool() {
        // schoolTab only selects the bottom navigation item, and it returns the same activity.
        val main = schoolTab(signedIn(502, marco))
        shows(main, "Lezione: la precedenza")
        assertTrue(texts(main).containsAll(listOf("Autoscuola Centrale", "La patente, senza pensieri", "Esame di teoria")))

        tap(main, "Cambia autoscuola")
        // Confirming the change leaves the school and opens the finder.
        tap(main, "Sì")
        assertEquals("SchoolFinderActivity", next(main).javaClass.simpleName)
        // The local player has no school as soon as the finder opens.
        assertFalse(CurrentPlayerWrapper.get().hasSchool())
        // without a school the tab lists the players connected to a school
        shows(main, "Sara Verdi")
    }

    @Test
    fun chatShowsTheMessagesAndSendsOne() {
        // Marco is in a school, so the tab offers the chat.
        val main = schoolTab(signedIn(502, marco))
        tap(main, "Chat con l'autoscuola")
        val chat = next(main)
        shows(chat, "Ricordati il documento.")
        assertTrue(texts(chat).containsAll(listOf("Ciao Marco, la lezione di giovedì è confermata.", "Grazie, ci sarò!")))

        type(chat, R.id.input, "A che ora è l'esame?")
        tap(chat, "Invia")
        shows(chat, "A che ora è l'esame?")
        // only the new message came after the first load
        assertEquals(4, chat.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
    }

    @Test
    fun messagesSinceAGivenTime() {
        signedIn(502, marco)
        var answer: HttpGetMessagesRs? = null
        // Asks for messages after this Unix time in seconds. The callback fills answer later, so
        // until polls for it.
        ApiManager.message_getMessages(1700003600).subscribe { answer = it }
        until({ "messages" }) { answer != null }
        assertEquals(listOf("Ricordati il documento."), answer!!.messages.map { it.text })
        // lastUpdate is the server's time for the newest message returned, for use in the next
        // call.
        assertEquals(1700007200L, answer!!.lastUpdate)
    }

    @Test
    fun ticketsAreListedAndAskedFromTheExplanation() {
        val main = schoolTab(signedIn(502, marco))
        tap(main, "Le mie domande")
        val list = next(main)
        // Tapping a ticket opens its answer in the next activity.
        tap(list, "Il marciapiede fa parte della carreggiata.")
        shows(next(list), "Perché è riservato ai pedoni.")

        // The explanation of question 3 is built from the downloaded database, as the correction
        // screen opens it.
        val explanation = explanation(3)
        askTicket(explanation, "Non capisco la risposta")
        shows(explanation, "Non capisco la risposta")
        // The new ticket is shown as addressed to the player's school.
        assertTrue(texts(explanation).any { it.contains("Autoscuola Centrale") })
    }

    @Test
    fun ticketWithoutASchoolOffersToFindOne() {
        // Giulia has no school, so the ticket cannot go to one.
        signedIn(501, giulia)
        val explanation = explanation(3)
        askTicket(explanation, "Perché?")
        shows(explanation, "Collegati a un'autoscuola o chiedi a un nostro esperto.")
        tap(explanation, "Cerca un'autoscuola")
        assertEquals("SchoolFinderActivity", next(explanation).javaClass.simpleName)
    }

    @Test
    fun typedQrCodeJoinsItsSchool() {
        // A lowercase code still joins. With the camera allowed, no permission prompt comes before
        // the input.
        assertEquals("Autoscuola Stella", joinByQrScreen("au2222", camera = true))
    }

    @Test
    fun wrongSchoolCodeJoinsNothing() {
        // An unknown code leaves the player with no school and shows an error toast.
        assertEquals(null, joinByQrScreen("AU0000"))
        assertEquals("Si è verificato un errore.", ShadowToast.getTextOfLatestToast())
        // the code stays, to be offered again
        assertEquals("AU0000", CurrentPlayerWrapper.get().schoolCode)
    }

    /** Types the code on the QR screen (the camera allowed or not) and hands its result back to MainActivity; the player's school then. */
    private fun joinByQrScreen(code: String, camera: Boolean = false): String? {
        // Giulia starts with no school, so any school found afterwards comes from the code.
        val main = signedIn(501, giulia)
        if (camera) shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.startQRcodeActivity()
        val qr = next(main)
        // Without the camera permission the screen asks first, and "No grazie" declines and leaves
        // the typed input.
        if (!camera) tap(qr, "No grazie")
        type(qr, R.id.input, code)
        tap(qr, "Invia")
        // "Invia" finishes the QR screen with its result.
        assertTrue(qr.isFinishing)
        // Clearing toasts ensures the wait below only sees a toast caused by this code.
        ShadowToast.reset()
        // The QR screen's result code and intent are handed to MainActivity as the answer to its
        // request.
        shadowOf(main).receiveResult(qr.intent, shadowOf(qr).resultCode, shadowOf(qr).resultIntent)
        // Waits for either outcome: a school joined, or any toast such as the error.
        until({ "an answer to the code" }) { CurrentPlayerWrapper.get().hasSchool() || ShadowToast.getTextOfLatestToast() != null }
        return CurrentPlayerWrapper.get().school?.name
    }
}
