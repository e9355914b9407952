package com.calrolin.quizpatente.auth

import androidx.appcompat.app.AppCompatActivity
import com.calrolin.quizpatente.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecoverTest {

    /** Recover the password; an unknown e-mail is refused, a Facebook account is told to log in there. */
    @Test
    fun recoverPassword() {
        val server = AuthUi.startServer()
        try {
            val registration = AuthUi.registration()
            AuthUi.tap(registration, "Accedi")
            AuthUi.tap(registration, "Hai dimenticato la password?")
            AuthUi.type(registration, "Email", "nessuno@example.it")
            AuthUi.tap(registration, "Invia")
            AuthUi.waitFor(registration, "L'utente non esiste")
            AuthUi.type(registration, "Email", "giulia.bianchi@example.it")
            AuthUi.tap(registration, "Invia")
            AuthUi.waitFor(registration, "Ti sei registrato con Facebook: accedi da lì")
            // after a rotation the system rebuilds the shown screen by its class name alone
            val manager = (registration as AppCompatActivity).supportFragmentManager
            manager.fragmentFactory.instantiate(registration.classLoader, manager.fragments.single().javaClass.name)
            AuthUi.tap(registration, "Indietro")
            AuthUi.waitFor(registration, "Hai dimenticato la password?")
            assertTrue("Controlla la tua email" !in AppDriver.texts(registration))
        } finally {
            server.stop()
        }
    }
}
