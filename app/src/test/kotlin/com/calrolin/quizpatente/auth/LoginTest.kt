/*
 * Logs in from the registration screen in two ways: by e-mail, first with a wrong password and
 * then the right one, and by Facebook, whose login activity is answered by facebookAnswers. Each
 * test ends when next finds the home screen started, then checks the name stored for the user.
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

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /** Log in with e-mail; a wrong password first gets the −420 message. */
    @Test
    fun logInWithEmail() {
        val server = AuthUi.startServer()
        try {
            val registration = AuthUi.registration()
            // This tap opens the login form; the one at the next "Accedi" submits it.
            AuthUi.tap(registration, "Accedi")
            AuthUi.type(registration, "Email", "mario.rossi@example.it")
            AuthUi.type(registration, "Password", "patente")
            AuthUi.tap(registration, "Accedi")
            AuthUi.waitFor(registration, "Credenziali non valide, controlla l'email e la password inserite")
            // setText replaces the wrong password still in the field.
            AuthUi.type(registration, "Password", "patente2024")
            AuthUi.tap(registration, "Accedi")
            val home = AppDriver.next(registration)
            assertTrue(home is HomeActivity)
            assertEquals("Mario", UserManager.instance.loadUser(home)!!.name)
        } finally {
            server.stop()
        }
    }

    /** Log in with Facebook; the SDK's login result carries the access token the server knows. */
    @Test
    fun logInWithFacebook() {
        val server = AuthUi.startServer()
        try {
            val registration = AuthUi.registration()
            AuthUi.tap(registration, "Accedi")
            AuthUi.tap(registration, "Accedi con Facebook")
            // Must follow the tap that started the SDK's login activity, because facebookAnswers
            // reads that activity's request from the next started intent.
            AuthUi.facebookAnswers(registration, "fb-giulia-bianchi")
            val home = AppDriver.next(registration)
            assertTrue(home is HomeActivity)
            assertEquals("Giulia", UserManager.instance.loadUser(home)!!.name)
        } finally {
            server.stop()
        }
    }
}
