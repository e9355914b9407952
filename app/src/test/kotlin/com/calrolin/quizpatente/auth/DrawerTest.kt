/*
 * Tests the registration sheet a guest gets on the home screen, with GoogleSignIn standing in for
 * the credential manager. Each test stores a guest with consents and opens home. It then shows the
 * sheet through openDrawer and walks one flow by tapping and typing through AuthUi. Last, it reads
 * the stored user back from UserManager. Comparing that user with the guest loaded before the flow
 * shows whether the account kept the guest's uid.
 */
package com.calrolin.quizpatente.auth

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.utils.managers.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The in-app registration drawer a guest gets on the home screen (BottomSheetRegistration, as HomeFragment opens it). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GoogleSignIn::class])
class DrawerTest {

    /**
     * The listener dismisses the sheet when it reports dismissal, so it stops showing and later
     * taps and texts no longer search it. The idle lets the fragment transaction run so the
     * sheet's views exist before the first tap.
     */
    private fun openDrawer(home: Activity) {
        val sheet = BottomSheetRegistration.newInstance("home", false, false)
        sheet.setBottomSheetDismissListener(object : BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isHome: Boolean) = sheet.dismiss()
        })
        sheet.show((home as AppCompatActivity).supportFragmentManager, null)
        AppDriver.idle(Duration.ofMillis(100))
    }

    /** In the drawer: the guest signs up with e-mail (merge token: the account is the guest's), then the consents. */
    @Test
    fun signUpWithEmail() {
        val server = AuthUi.startServer()
        try {
            val home = AuthUi.guestAtHome(server, consents = true)
            // Loaded before the flow so the uid after sign-up can be compared with the guest's.
            val guest = UserManager.instance.loadUser(home)!!
            openDrawer(home)
            AuthUi.tap(home, "Registrati con email")
            AuthUi.tap(home, "Privacy policy")
            // nextStartedActivity takes the intent the privacy link started off Robolectric's
            // queue; its data must name the privacy page.
            assertTrue(shadowOf(home).nextStartedActivity.dataString!!.contains("page=privacy"))
            AuthUi.type(home, "Nome e cognome", "Sara Gialli")
            AuthUi.type(home, "Email", "sara.gialli@example.it")
            AuthUi.type(home, "Password", "volante2024")
            AuthUi.acceptAll(home)
            AuthUi.tap(home, "Registrati")
            // The sign-up answer comes back on the main looper, so waitFor polls until the consent
            // sheet shows.
            AuthUi.waitFor(home, "Comunicazioni")
            AuthUi.tap(home, "Acconsento")
            AuthUi.tap(home, "Salva")
            assertTrue("La tua privacy" !in AppDriver.texts(home))
            val user = UserManager.instance.loadUser(home)!!
            assertEquals(guest.uid, user.uid)
            assertEquals("sara.gialli@example.it", user.email)
        } finally {
            server.stop()
        }
    }

    /** In the drawer: the guest recovers the password, then logs in; the guest's coins move into the account. */
    @Test
    fun recoverThenLogIn() {
        val server = AuthUi.startServer()
        try {
            val home = AuthUi.guestAtHome(server, consents = true)
            openDrawer(home)
            // The first "Accedi" opens the login form; the one tapped later submits it. tap
            // searches the topmost sheet first.
            AuthUi.tap(home, "Accedi")
            AuthUi.tap(home, "Hai dimenticato la password?")
            AuthUi.type(home, "Email", "mario.rossi@example.it")
            AuthUi.tap(home, "Invia")
            AuthUi.waitFor(home, "Controlla la tua email")
            AuthUi.tap(home, "Indietro")
            AuthUi.type(home, "Email", "mario.rossi@example.it")
            AuthUi.type(home, "Password", "patente2024")
            AuthUi.tap(home, "Accedi")
            // A stored guest has type 0, so polling until the type changes waits for the logged-in
            // account to replace it.
            AppDriver.until("the account stored") { UserManager.instance.loadUser(home)!!.type != 0 }
            val user = UserManager.instance.loadUser(home)!!
            assertEquals("mario.rossi@example.it", user.email)
            assertEquals(350, user.currentCoinsAmount)
        } finally {
            server.stop()
        }
    }

    /** In the drawer: an unknown Google account (−121) signs up on BottomSheetGoogleSignupFragment, keeping the guest's account. */
    @Test
    fun signUpWithGoogle() {
        val server = AuthUi.startServer()
        try {
            // Set before the tap because the shadow reads it only when getCredential is called.
            GoogleSignIn.account = Triple("google-paolo", "paolo.blu@example.it", "Paolo Blu")
            val home = AuthUi.guestAtHome(server, consents = true)
            val guest = UserManager.instance.loadUser(home)!!
            openDrawer(home)
            AuthUi.tap(home, "Continua con Google")
            AuthUi.waitFor(home, "paolo.blu@example.it")
            AuthUi.acceptAll(home)
            AuthUi.tap(home, "Registrati")
            AppDriver.until("the account stored") { UserManager.instance.loadUser(home)!!.type != 0 }
            // "Registrati" no longer among the texts means the sign-up sheet has closed.
            assertTrue("Registrati" !in AppDriver.texts(home))
            val user = UserManager.instance.loadUser(home)!!
            assertEquals(guest.uid, user.uid)
            assertEquals("paolo.blu@example.it", user.email)
        } finally {
            server.stop()
        }
    }
}
