/*
 * Runs Google sign-in from the registration screen, with the GoogleSignIn shadow answering for the
 * credential manager. An account the server doesn't know leads to the sign-up screen and, once the
 * boxes are ticked, to home with its e-mail stored. With no account the shadow answers with
 * TYPE_NO_CREDENTIAL and the screen shows its error.
 */
package com.calrolin.quizpatente.auth

import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.utils.managers.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GoogleSignIn::class])
class GoogleTest {

    /** A Google account the server does not know (−121) goes on to the Google sign-up screen. */
    @Test
    fun signUpWithGoogle() {
        val server = AuthUi.startServer()
        try {
            // Set before the tap; the shadow builds the ID token from it when the request comes.
            GoogleSignIn.account = Triple("google-luca", "luca.neri@example.it", "Luca Neri")
            val registration = AuthUi.registration()
            AuthUi.tap(registration, "Continua con Google")
            AuthUi.waitFor(registration, "luca.neri@example.it")
            // The name shown comes from the name claim of the token the shadow built.
            assertTrue("Luca Neri" in AppDriver.texts(registration))
            AuthUi.acceptAll(registration)
            AuthUi.tap(registration, "Registrati")
            val home = AppDriver.next(registration)
            assertTrue(home is HomeActivity)
            assertEquals("luca.neri@example.it", UserManager.instance.loadUser(home)!!.email)
        } finally {
            server.stop()
        }
    }

    /** With no Google account on the device the request fails and the screen says so. */
    @Test
    fun noGoogleAccount() {
        val server = AuthUi.startServer()
        try {
            // With null, the shadow calls onError with TYPE_NO_CREDENTIAL instead of onResult.
            GoogleSignIn.account = null
            val registration = AuthUi.registration()
            AuthUi.tap(registration, "Continua con Google")
            AuthUi.waitFor(registration, "Errore di comunicazione con Google, riprova più tardi")
        } finally {
            server.stop()
        }
    }
}
