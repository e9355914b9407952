/*
 * Drives the registration screen under Robolectric against a local server that each test starts
 * first and stops in finally, finding fields and buttons by their visible labels through AuthUi.
 * The first test opens the terms and comes back, fills the form and saves the consents, then
 * checks the new activity, the stored user and the server's privacy state. The second test walks
 * the form's errors: an empty form, then a complete form whose e-mail the server already holds.
 */
package com.calrolin.quizpatente.auth

import android.webkit.WebView
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.utils.managers.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignupTest {

    /** On the full screen: sign up with e-mail, read the terms, set the consents (profile.BottomSheetPrivacy). */
    @Test
    fun signUpWithEmail() {
        val server = AuthUi.startServer()
        try {
            val registration = AuthUi.registration()
            AuthUi.tap(registration, "Registrati con email")
            AuthUi.tap(registration, "Termini e condizioni")
            // Robolectric's WebView shadow renders nothing, so the page is checked through the
            // last URL the app loaded into it.
            val page = registration.findViewById<WebView>(com.calrolin.quizpatente.R.id.webView)
            assertTrue(shadowOf(page).lastLoadedUrl.contains("note_legali"))
            registration.onBackPressed()
            // The short idle lets the back navigation settle before the form fields are looked up
            // again.
            AppDriver.idle(java.time.Duration.ofMillis(100))
            AuthUi.type(registration, "Nome e cognome", "Anna Verdi")
            AuthUi.type(registration, "Email", "anna.verdi@example.it")
            AuthUi.type(registration, "Password", "volante2024")
            AuthUi.acceptAll(registration)
            AuthUi.tap(registration, "Registrati")
            AuthUi.waitFor(registration, "Comunicazioni")
            AuthUi.tap(registration, "Acconsento")
            AuthUi.tap(registration, "Salva")
            val home = AppDriver.next(registration)
            assertTrue(home is HomeActivity)
            // Reads the user the app saved on signup; !! fails the test if none was stored.
            val user = UserManager.instance.loadUser(home)!!
            assertEquals("anna.verdi@example.it", user.email)
            // Asks the server, as that user, whether privacy settings still need setting; after
            // Salva the answer must be false.
            assertEquals("""{"needToSet":false}""", AuthUi.call(server, user, "GET", "extras/privacy-settings/check"))
        } finally {
            server.stop()
        }
    }

    /** The form's checks: a name left empty, then an e-mail already in use (−421). */
    @Test
    fun signUpErrors() {
        val server = AuthUi.startServer()
        try {
            val registration = AuthUi.registration()
            AuthUi.tap(registration, "Registrati con email")
            AuthUi.tap(registration, "Registrati")
            AuthUi.waitFor(registration, "Nome non valido")
            AuthUi.type(registration, "Nome e cognome", "Mario Rossi")
            AuthUi.type(registration, "Email", "mario.rossi@example.it")
            AuthUi.type(registration, "Password", "volante2024")
            AuthUi.acceptAll(registration)
            AuthUi.tap(registration, "Registrati")
            AuthUi.waitFor(registration, "Email già in uso. Scegli un account diverso.")
        } finally {
            server.stop()
        }
    }
}
